package com.evsanor.singapore.widget;

import android.app.Dialog;
import android.content.Context;

import net.oschina.common.widget.Loading;

/**
 * A small modal dialog showing only a spinner while something loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new Loading(context));
    }
}
