// Stand-in for SmartRefreshLayout 2.x RefreshLayout, repackaged as com.bx.chatroom.ui.layout (not served): the
// layout as its listeners and components see it.
package com.bx.chatroom.ui.layout.api;

import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshState getState();
}
