/*
 * Shows a searchable list of area-code entries and hands the chosen code back to the hosting
 * activity. A caller passes the full list to showAreaCodes, which builds the adapter and attaches
 * it to the RecyclerView. Typed text then goes through filterAreaCodes. Text typed before the list
 * arrives is kept in pendingQuery and applied once the list is shown. The adapter's Filter matches
 * against the full list, replaces the visible rows, toggles the no-result label and refreshes the
 * list. Tapping a row sets RESULT_OK with the code on the activity and finishes it.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AreaCodeBean;
import com.evsanor.singapore.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 区号搜索结果列表
 */
public class AreaCodeSearchFragment extends BaseFragment {


    /**
     * showAreaCodes configures this view, so that method may only run after ButterKnife has bound
     * the layout.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Stays null until showAreaCodes creates it and is rebuilt on each call. filterAreaCodes
     * checks areaCodes first so it never reaches this field while it is still null.
     */
    private AreaCodeAdapter areaCodeAdapter;
    /**
     * The full, unfiltered list. performFiltering always searches this list rather than the rows
     * on screen, so a narrower or a wider query both start from the same source. A null value
     * means the data has not arrived yet.
     */
    private List<AreaCodeBean> areaCodes;

    /**
     * The new adapter copies datas into its own items, so datas must not be null. A query stored
     * earlier is run straight away, so the first list shown already matches what the user typed.
     */
    public void showAreaCodes(List<AreaCodeBean> datas) {
        this.areaCodes = datas;
        areaCodeAdapter = new AreaCodeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(areaCodeAdapter);
        // pendingQuery is never cleared, so a later showAreaCodes call reapplies the same stored
        // query.
        if (pendingQuery != null) {
            areaCodeAdapter.getFilter().filter(pendingQuery);
        }
    }

    // 数据未到时先记下查询内容
    private String pendingQuery;

    /**
     * The text is lowercased before use, so "Sing" becomes "sing". Before the data arrives the
     * text is only stored. After that, an empty string is ignored and the previous results stay on
     * screen. newText must not be null, because toLowerCase is called on it.
     */
    public void filterAreaCodes(String newText) {
        if (areaCodes == null) {
            pendingQuery = newText.toLowerCase();
            return;
        }
        if (!TextUtils.isEmpty(newText)) {
            areaCodeAdapter.getFilter().filter(newText.toLowerCase());
        }
    }

    /**
     * Made visible when a filter run finds no match, and set INVISIBLE (still taking its space)
     * otherwise.
     */
    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;

    /**
     * Keeps its own copy of the rows in items, and publishResults replaces that copy after each
     * filter run. It reads the fragment's areaCodes both when it is built and when it filters.
     */
    private class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeAdapter.CityViewHolder> implements Filterable {
        private java.util.List<AreaCodeBean> items = new ArrayList<>();

        public AreaCodeAdapter() {
            items.clear();
            items.addAll(areaCodes);
        }

        /**
         * Created on the first getFilter call and reused after that, so every query goes through
         * one Filter instance.
         */
        private Filter filter;

        @Override
        public Filter getFilter() {
            if (filter == null) filter = new Filter() {
                // Runs on the Filter's worker thread, so it only builds a new list and leaves
                // items alone. A row matches when its pinyin starts with the query or its country
                // contains it. For example, with pinyin "abc", the query "ab" matches by prefix,
                // while "bc" matches only if the country text contains "bc".
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<AreaCodeBean> tempList = new ArrayList<>();
                    for (AreaCodeBean areaCode : areaCodes) {
                        if (areaCode.getPinyin().startsWith(constraint.toString())
                                || areaCode.getCountry().contains(constraint)) {
                            tempList.add(areaCode);
                        }

                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                    return filterResults;
                }

                // Runs on the main thread after performFiltering and is the only place where items
                // changes. notifyDataSetChanged redraws every row.
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast holds because performFiltering always stores an ArrayList in
                    // values.
                    ArrayList<AreaCodeBean> list = (ArrayList<AreaCodeBean>) results.values;
                    items.clear();
                    items.addAll(list);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The code is shown with a leading plus, so area code 44 is displayed as "+44".
         */
        @Override
        public void onBindViewHolder(AreaCodeAdapter.CityViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getCountry());
            holder.codeView.setText("+" + items.get(position).getAreacode());
        }

        @Override
        public AreaCodeAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The click listener is attached once per holder here rather than on each bind. It
            // reads the position at click time, so the position stays correct after the list is
            // re-filtered.
            final AreaCodeAdapter.CityViewHolder viewHolder = new CityViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_city, parent, false));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // NO_POSITION is returned when the row was removed, or the data changed and
                    // layout has not yet run. The click is then dropped rather than reading a
                    // stale index.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The code is turned into a string by concatenating it with an empty string
                    // and is sent under the "quhao" key in the result Intent.
                    intent.putExtra("quhao", "" + items.get(adapterPosition).getAreacode());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            return viewHolder;
        }

        /**
         * Looks up the two TextViews of item_city once, so binding a row does not search the row's
         * views again.
         */
        class CityViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView codeView;

            public CityViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                codeView = (TextView) itemView.findViewById(R.id.tv_code);
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_areacode_search_city;
    }
}
