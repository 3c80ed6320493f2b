// Stand-in for SmartRefreshLayout 2.x RefreshComponent, repackaged as com.bx.chatroom.ui.layout (not served): a
// header or footer view that follows the layout's state.
package com.bx.chatroom.ui.layout.api;

import android.view.View;

import com.bx.chatroom.ui.layout.constant.RefreshState;

public interface RefreshComponent {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
