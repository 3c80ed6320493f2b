package com.evsanor.singapore.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a list menu (shown as a dialog) from items that are each shown only when their condition
 * holds; tapping an item runs its action.
 */
public class PopupMenuBuilder {
    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<Runnable> actions = new ArrayList<>();

    private PopupMenuBuilder(Context context) {
        this.context = context;
    }

    public static PopupMenuBuilder from(Context context) {
        return new PopupMenuBuilder(context);
    }

    public PopupMenuBuilder addItem(boolean visible, int titleRes, Runnable action) {
        if (visible) {
            titles.add(context.getString(titleRes));
            actions.add(action);
        }
        return this;
    }

    public void show() {
        if (titles.isEmpty()) return;
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }
}
