package com.evsanor.singapore.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * A list fragment fed by a presenter (P): recyclerView (R.id.recyclerView) inside listView
 * (R.id.refreshLayout). onViewCreated(root) creates the presenter parts (createPresenter) and
 * the adapter (createAdapter); the presenter hands itself over with setPresenter. refresh (also
 * on pull) starts onRefreshStart; the presenter answers with onLoadSuccess, onDataAppended,
 * onEmpty or showError.
 */
public abstract class BaseListFragment<P, T> extends BaseFragment implements RecyclerRefreshLayout.OnRefreshListener {
    protected P presenter;
    protected BaseRecyclerAdapter2<T> adapter;
    protected RecyclerView recyclerView;
    protected RecyclerRefreshLayout listView;
    protected FirebaseAnalytics analytics;

    protected abstract BaseRecyclerAdapter2<T> createAdapter();

    /** Creates what the presenter works with, before the adapter is made. */
    protected void createPresenter() {
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        analytics = mAnalytics;
        onViewCreated(root);
    }

    /** Sets up the list: presenter parts, adapter, layout and pull to refresh. */
    protected void onViewCreated(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        listView = root.findViewById(R.id.refreshLayout);
        createPresenter();
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                T item = adapter.getItem(position);
                if (item != null) BaseListFragment.this.onItemClick(item, position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(adapter);
        listView.setSuperRefreshLayoutListener(this);
    }

    protected void onItemClick(T item, int position) {
    }

    /** The context, also after the fragment was detached (then the application). */
    protected Context getSafeContext() {
        Context ctx = getContext();
        return ctx != null ? ctx : MainApplication.getInstance();
    }

    // ---- loading ----

    /** Pull to refresh. */
    @Override
    public void onRefresh() {
        refresh();
    }

    public void refresh() {
        onRefreshStart();
    }

    /** A reload starts (the presenter is asked for the first page here). */
    protected void onRefreshStart() {
    }

    /** The first page arrived: it replaces the list. */
    public void onLoadSuccess(List<T> data) {
        adapter.resetItem(data);
        listView.onComplete();
    }

    /** A further page arrived: it is appended. */
    public void onDataAppended(List<T> data) {
        adapter.addAll(data);
        listView.onComplete();
    }

    /** Nothing to show. */
    public void onEmpty() {
        listView.onComplete();
    }

    /** A load failed; error is the text resource of the reason. */
    public void showError(int error) {
        listView.onComplete();
    }

    /** The user asked to try again after an error. */
    public void onRetry() {
        refresh();
    }
}
