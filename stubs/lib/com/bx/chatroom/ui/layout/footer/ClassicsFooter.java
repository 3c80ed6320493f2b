// Stand-in for SmartRefreshLayout 2.x ClassicsFooter, repackaged as com.bx.chatroom.ui.layout (not served): a
// progress spinner shown below the content while more items load.
package com.bx.chatroom.ui.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bx.chatroom.ui.layout.api.RefreshFooter;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.util.SmartUtil;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight(SmartUtil.dp2px(60));
        addView(new ProgressBar(context));
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
    }
}
