package com.evsanor.singapore.base.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.Date;

/**
 * List adapter whose rows are created for a host (screen or fragment) that gives the context,
 * the image loader and the current date (AdapterCallback).
 */
public abstract class BaseRecyclerAdapter<T> extends BaseRecyclerAdapter2<T> {

    /** What the host gives its adapters. */
    public interface AdapterCallback {
        Context getContext();

        RequestManager getImgLoader();

        Date getDate();
    }

    protected AdapterCallback mCallback;

    public BaseRecyclerAdapter(AdapterCallback callback, int mode) {
        super(callback.getContext(), mode);
        this.mCallback = callback;
    }
}
