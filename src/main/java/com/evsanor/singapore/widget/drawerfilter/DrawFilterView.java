/*
 * Shows a filter panel with a list of option groups, backed by FilterOptionAdapter, plus an
 * optional pair of linked spinners for an area and its sub-choices. setMenuData supplies the data,
 * fills the list adapter and builds the spinners. The spinner listeners keep a single "mrt"
 * key/value entry in selectedResults. Confirm rebuilds that list from the selected group items,
 * keeps the area entry and hands the list to SearchCallback. Reset deselects everything and
 * selects each group's "-1" item. Both actions read filterInfo, so setMenuData must run first;
 * otherwise they throw inside their try blocks and only log.
 */
package com.evsanor.singapore.widget.drawerfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.GoodsFilterInfoBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;

import java.util.ArrayList;
import java.util.List;

public class DrawFilterView extends FrameLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private FilterOptionAdapter adapter;
    private LinearLayout mrtLayout;
    private Spinner firstSpinner,secondSpinner;
    private SearchCallback callback;

    /**
     * Holds the key/value pairs sent on confirm: group entries are rebuilt on each submit, and at
     * most one entry with key "mrt" is kept for the area spinners.
     */
    private List<GoodsFilterResultBean> selectedResults = new ArrayList<>();
    /**
     * Records the first spinner's current position; the second spinner's listener uses it to pick
     * the matching area's sub-choices.
     */
    private int selectedAreaIndex = 0;
    private GoodsFilterInfoBean filterInfo;
    private Context context;

    public DrawFilterView(Context context) {
        super(context);
        init(context);
    }

    public DrawFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Field initializers have already run by this point, so selectedResults exists before the
     * layout is inflated into this frame.
     */
    private void init(Context context){
        this.context = context;
        View view = inflate(context, R.layout.goods_filter_menu,this);
        bindViews(view);
    }

    private void bindViews(View view){
        mrtLayout = view.findViewById(R.id.ll_mrt);
        firstSpinner = view.findViewById(R.id.spin_first);
        secondSpinner = view.findViewById(R.id.spin_second);
        recyclerView = view.findViewById(R.id.rv_content);
        // filterInfo is still null at construction; the real data reaches the adapter later
        // through setData in setMenuData.
        adapter = new FilterOptionAdapter(getContext(),filterInfo);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llManager);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.reset_btn).setOnClickListener(this);
        view.findViewById(R.id.confirm_btn).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void resetFilter(){
        try {
            // Clearing also drops the "mrt" area entry; it comes back only when a spinner listener
            // reports a selection.
            this.selectedResults.clear();
            List<GoodsFilterInfoBean.SpecBean> spec = this.filterInfo.getFilter_spec();
            int specSize = spec.size();
            for (int i = 0; i < specSize; i++) {
                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> beans = spec.get(i).getItem();
                if(beans != null && beans.size() >0 ){
                    int specItemSize = beans.size();

                    for (int j = 0; j < specItemSize; j++) {

                        GoodsFilterInfoBean.SpecBean.SpecItemBean bean = beans.get(j);
                        // Deselecting before the "-1" check means the "-1" item always ends up
                        // selected, even if it was already selected before.
                        if(bean.isSelected()){
                            bean.setSelected(false);
                        }

                        if(bean.getValue().equals("-1")){
                            bean.setSelected(true);
                        }
                    }
                }
            }
            // Both spinners go back to their first entries, matching a fresh panel.
            this.firstSpinner.setSelection(0,true);
            this.secondSpinner.setSelection(0,true);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getSupplierFilter(){
        String supplier = "";
        return supplier;
    }

    private void submitFilter(){
        // Snapshot taken before the clear, so the area entry set by the spinners can be restored
        // after the group entries are rebuilt.
        List<GoodsFilterResultBean> selectedResultTmp = new ArrayList<>();
        selectedResultTmp.addAll(this.selectedResults);
        try {
            this.selectedResults.clear();
            List<GoodsFilterInfoBean.SpecBean> spec = this.filterInfo.getFilter_spec();
            int specSize = spec.size();
            for (int i = 0; i < specSize; i++) {
                GoodsFilterInfoBean.SpecBean itemBean = spec.get(i);
                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> beans = itemBean.getItem();
                if(beans != null && beans.size() >0 ){
                    int specItemSize = beans.size();

                    for (int j = 0; j < specItemSize; j++) {

                        GoodsFilterInfoBean.SpecBean.SpecItemBean bean = beans.get(j);
                        // Only selected items count, and the "-1" item is left out. For example, a
                        // group with identifier "color" whose selected item has value "3" yields
                        // key "color", value "3".
                        if(bean.isSelected() && !bean.getValue().equals("-1")){
                            GoodsFilterResultBean resultBean = new GoodsFilterResultBean();
                            resultBean.setValue(bean.getValue());
                            resultBean.setKey(itemBean.getIdentifier());
                            this.selectedResults.add(resultBean);
                        }
                    }
                }
            }
            // keep the earlier area ("mrt") choice, which is not part of the spec list
            if(selectedResultTmp.size() >0 ){
                for (int k = 0; k < selectedResultTmp.size(); k++) {
                    // Only the first "mrt" entry is carried over; the listeners keep no more than
                    // one in the list.
                    if(selectedResultTmp.get(k).getKey().equals("mrt")){
                        this.selectedResults.add(selectedResultTmp.get(k));
                        break;
                    }
                }
            }

            // The callback receives this view's own list rather than a copy, so later spinner or
            // reset changes also alter what the caller holds.
            if(this.callback != null){
                this.callback.onSearch(this.selectedResults);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupAreaFilter(){
        // Hides the area row when the list is null or empty; otherwise it builds the spinners from
        // filterInfo, which must already be set.
        if(this.filterInfo.getFilter_area() != null && this.filterInfo.getFilter_area().size()>0){
            this.mrtLayout.setVisibility(View.VISIBLE);
            List<String> areaList = new ArrayList<>();
            List<List<String>> dataSet = new ArrayList<>();
            // Builds two lists in step: the area names for the first spinner, and at the same
            // index each area's sub-choice names for the second spinner.
            for(int j=0;j<this.filterInfo.getFilter_area().size();j++){
                List<String> mrtList = new ArrayList<>();
                areaList.add(this.filterInfo.getFilter_area().get(j).getName());
                if(this.filterInfo.getFilter_area().get(j).getSub_choice().size()>0){
                    for (int k=0;k<this.filterInfo.getFilter_area().get(j).getSub_choice().size();k++){
                        mrtList.add(this.filterInfo.getFilter_area().get(j).getSub_choice().get(k).getName());
                    }
                }
                dataSet.add(mrtList);
            }

            ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(context, R.layout.layout_option_spinner_item, areaList);
            firstSpinner.setAdapter(areaAdapter);
            // The copy matters because ArrayAdapter.clear and addAll change the list they were
            // given; without it, dataSet.get(0) would be emptied the first time the area changes.
            ArrayAdapter<String> secondAdapter = new ArrayAdapter<>(context, R.layout.layout_option_spinner_item, new ArrayList<>(dataSet.get(0)));
            secondSpinner.setAdapter(secondAdapter);
            // Assigned on every setMenuData call, replacing any earlier listeners.
            firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedAreaIndex = position;
                    // Refills the second spinner with the new area's sub-choices and moves it back
                    // to the first one.
                    secondAdapter.clear();
                    secondAdapter.addAll(dataSet.get(position));
                    secondAdapter.notifyDataSetChanged();
                    secondSpinner.setSelection(0,true);

                    boolean isExist = false;
                    for (int i = 0; i < selectedResults.size(); i++) {
                        if(selectedResults.get(i).getKey().equals("mrt")){
                            // An area with sub-choices contributes its first sub-choice's value;
                            // an area without any contributes its own value. The existing "mrt"
                            // entry is updated in place so no duplicate appears.
                            if(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().size()>0){
                                selectedResults.get(i).setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(0).getValue());
                            }else {
                                selectedResults.get(i).setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getValue());
                            }
                            isExist = true;
                            break;
                        }
                    }

                    if(!isExist){
                        GoodsFilterResultBean resultBean = new GoodsFilterResultBean();
                        resultBean.setKey("mrt");

                        if(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().size()>0){
                            resultBean.setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(0).getValue());
                        }else {
                            resultBean.setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getValue());
                        }


                        selectedResults.add(resultBean);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    boolean isExist = false;
                    for (int i = 0; i < selectedResults.size(); i++) {
                        if(selectedResults.get(i).getKey().equals("mrt")){
                            // The position indexes the sub_choice list of the area at
                            // selectedAreaIndex, which lines up with the names added to the second
                            // adapter because both lists were built in the same order.
                            selectedResults.get(i).setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(position).getValue());
                            isExist = true;
                            break;
                        }
                    }

                    if(!isExist){
                        GoodsFilterResultBean resultBean = new GoodsFilterResultBean();
                        resultBean.setKey("mrt");
                        resultBean.setValue(filterInfo.getFilter_area().get(selectedAreaIndex).getSub_choice().get(position).getValue());
                        selectedResults.add(resultBean);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else {
            this.mrtLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Must be called before reset or confirm can do anything, since both read filterInfo.
     */
    public void setMenuData(GoodsFilterInfoBean filterInfo){
        this.filterInfo = filterInfo;
        // The adapter receives the data first; setupAreaFilter then reads the same filterInfo to
        // build the spinners.
        this.adapter.setData(this.filterInfo);
        setupAreaFilter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reset_btn:
                resetFilter();
                break;
            case R.id.confirm_btn:
                submitFilter();
                break;
            case R.id.iv_back:
                // The back button only notifies the callback, and does nothing when none is set.
                if(this.callback != null){
                    this.callback.onBack();
                }
                break;
        }
    }

    public void setSearchCallbackListener(SearchCallback callbackListener){
        this.callback = callbackListener;
    }

    /**
     * Implemented by the host to react to the panel's back and confirm actions.
     */
    public interface SearchCallback{
        public void onBack();
        public void onSearch(List<GoodsFilterResultBean> searchResults);
    }
}
