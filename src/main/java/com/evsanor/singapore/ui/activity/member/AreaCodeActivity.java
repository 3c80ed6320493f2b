/*
 * Lets the user pick an area code from an indexed, searchable list and returns it to the caller as
 * an activity result. Codes come from loadAreaCodes, and the one list feeds the main adapter, a
 * header section of entries with code 86 or 65, and the search fragment. When the list is empty,
 * an error layout replaces the content, and tapping it fetches settings from the server, saves
 * member_area_data into AppConfig and reloads. Callers open it through start with REQUEST_CODE and
 * read EXTRA_AREA_CODE from the returned intent.
 */
package com.evsanor.singapore.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.AreaCodeBean;
import com.evsanor.singapore.bean.SettingsBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.AreaCodeUtils;
import com.evsanor.singapore.ui.adapter.member.AreaCodeAdapter;
import com.evsanor.singapore.ui.fragment.member.AreaCodeSearchFragment;
import com.evsanor.singapore.widget.EmptyLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class AreaCodeActivity extends BaseActivity {
    /**
     * Key under which the chosen code is put into the result intent, as a String built by
     * appending getAreacode() to an empty string.
     */
    public static final String EXTRA_AREA_CODE = "quhao";
    @BindView(R.id.indexableLayout)
    IndexableLayout mIndexableLayout;
    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.fl_content)
    LinearLayout mLinerContent;
    @BindView(R.id.searchview)
    SearchView mSearchView;
    /**
     * mAdapter backs the indexable list; it is created in initWidget and given new data after a
     * successful request.
     */
    private AreaCodeAdapter mAdapter, mSecondaryAdapter;
    private AreaCodeSearchFragment mSearchFragment;
    /**
     * Passed to every startActivityForResult call in start, so callers can match it in their own
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * Current list shared by the adapter and the search fragment; each load replaces the reference
     * instead of changing the old list.
     */
    private List<AreaCodeBean> mAreaCodes = new ArrayList<>();

    /**
     * Accepts an Activity, an AndroidX Fragment or a framework Fragment; anything else, null
     * included, does nothing. With a fragment, the result goes back to that fragment, and a
     * fragment with no context or activity returns without starting anything.
     */
    public static void start(Object object) {
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            activity.startActivityForResult(new Intent(activity, AreaCodeActivity.class), REQUEST_CODE);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Context context = fragment.getContext();
            if (context == null) return;
            fragment.startActivityForResult(new Intent(context, AreaCodeActivity.class), REQUEST_CODE);
        } else if (object instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) object;
            Activity activity = fragment.getActivity();
            if (activity == null) return;
            fragment.startActivityForResult(new Intent(activity, AreaCodeActivity.class), REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_areacode;
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        // Restyles the text field inside the SearchView, which is reached through the appcompat
        // search_src_text id.
        if (null != mSearchView) {
            SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
            theTextArea.setTextColor(getResources().getColor(R.color.grey_500));
            theTextArea.setHintTextColor(getResources().getColor(R.color.grey_300));
            theTextArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        // The search fragment is declared in the layout; it must be found here before initSearch
        // hides it and the callbacks below use it.
        mSearchFragment = (AreaCodeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // Configures the global Pinyin converter with the city lexicon before any data reaches the
        // adapter.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this))
        );
        mIndexableLayout.setCompareMode(0);
        mAdapter = new AreaCodeAdapter(this);
        mIndexableLayout.setAdapter(mAdapter);
        //加载区号列表
        mAreaCodes = loadAreaCodes();
        // A tap retries the request unless getErrorState() returns 2; a retry first shows the
        // loading state.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    requestAreaCodes();
                }
            }
        });
        // setDatas indexes the list and calls onFinished when it is done. The callback hands the
        // same list to the search fragment and hides the empty layout only if there is at least
        // one entry.
        mAdapter.setDatas(mAreaCodes, new IndexableAdapter.IndexCallback<AreaCodeBean>() {
            @Override
            public void onFinished(List<EntityWrapper<AreaCodeBean>> datas) {
                mSearchFragment.showAreaCodes(mAreaCodes);
                if (mAreaCodes.size() > 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }
        });
        mIndexableLayout.setOverlayStyle_Center();
        // Whatever the position, the tapped entity's code is returned with RESULT_OK and the
        // activity finishes.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AreaCodeBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AreaCodeBean entity) {
                if (originalPosition >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AREA_CODE, "" + entity.getAreacode());
                    AreaCodeActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_AREA_CODE, "" + entity.getAreacode());
                    AreaCodeActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Builds the hot section from a fresh load, keeping only codes equal to "86" or "65" in
        // list order.
        SimpleHeaderAdapter hotSection = new SimpleHeaderAdapter<>(mAdapter, "热", "热门国家/地区", getHotAreaCodes());
        mIndexableLayout.addHeaderAdapter(hotSection);
        initSearch();
        // Runs after all setup, so an empty first load hides the content and shows the error state
        // that the tap listener above can retry from.
        if (mAreaCodes == null || mAreaCodes.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLinerContent.setVisibility(View.GONE);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Fetches settings with argument "1". A parse error, a null bean or a failed result all fall
     * through to the empty check after the try block.
     */
    private void requestAreaCodes() {
        ApiClient.getSettings("1", new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<SettingsBean> bean = (ResultBean) JsonParser.getParser().fromJson(responseString, new com.google.gson.reflect.TypeToken<ResultBean<SettingsBean>>() {
                    }.getType());
                    if (null != bean) {
                        if (bean.isSuccess()) {
                            SettingsBean settingsBean = bean.getResult();
                            // Saves the server's member_area_data under this key, then reloads the
                            // list through loadAreaCodes.
                            AppConfig.getInstance(AreaCodeActivity.this).set("member_area_data", settingsBean.getMember_area_data());
                            mAreaCodes = loadAreaCodes();
                            // An empty response keeps the empty layout shown. notifyDataSetChanged() is still called
                            // whenever the result is a success.
                            if (mAreaCodes.size() > 0) {
                                // Undoes the error-state swap made in initWidget: content visible,
                                // empty layout gone.
                                mEmptyLayout.setVisibility(View.GONE);
                                mLinerContent.setVisibility(View.VISIBLE);
                                //加载区号列表
                                mAdapter.setDatas(mAreaCodes, new IndexableAdapter.IndexCallback<AreaCodeBean>() {
                                    @Override
                                    public void onFinished(List<EntityWrapper<AreaCodeBean>> datas) {
                                        mSearchFragment.showAreaCodes(mAreaCodes);
                                    }
                                });
                                // Rebuilds the hot section from the new data and adds it to the
                                // layout.
                                SimpleHeaderAdapter hotSection = new SimpleHeaderAdapter<>(mAdapter, "热", "热门国家/地区", getHotAreaCodes());
                                mIndexableLayout.addHeaderAdapter(hotSection);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mAreaCodes == null || mAreaCodes.size() == 0) {
                    // leave the loading state so that a tap can retry
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // leave the loading state so that a tap can retry
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    /**
     * Every load in this class, getHotAreaCodes included, goes through AreaCodeUtils.getAreaCodes.
     */
    private List<AreaCodeBean> loadAreaCodes() {
        return AreaCodeUtils.getAreaCodes(this);
    }

    /**
     * The search fragment starts hidden. On each query change it is shown when the trimmed text is
     * non-empty and hidden otherwise, and the raw query is always passed to filterAreaCodes. For
     * example, "  " trims to empty, so the fragment is hidden but still filters on "  ".
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (s.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.filterAreaCodes(s);
                return false;
            }
        });
    }

    /**
     * Loads a fresh list instead of using mAreaCodes. An entry with a null code throws a
     * NullPointerException at the equals call.
     */
    private List<AreaCodeBean> getHotAreaCodes() {
        List<AreaCodeBean> list = loadAreaCodes();
        List<AreaCodeBean> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AreaCodeBean areaCodeBean = list.get(i);
            if (areaCodeBean.getAreacode().equals("86") || areaCodeBean.getAreacode().equals("65")) {
                datas.add(areaCodeBean);
            }
        }
        return datas;
    }

    /**
     * While search is open, Back clears the query and hides the fragment without leaving; a second
     * Back runs the normal handling.
     */
    @Override
    public void onBackPressed() {
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        super.onBackPressed();
    }
}
