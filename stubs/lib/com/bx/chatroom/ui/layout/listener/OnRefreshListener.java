// Stand-in for SmartRefreshLayout 2.x OnRefreshListener, repackaged as com.bx.chatroom.ui.layout (not served).
package com.bx.chatroom.ui.layout.listener;

import com.bx.chatroom.ui.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
