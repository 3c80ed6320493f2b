// Stand-in for SmartRefreshLayout 2.x RefreshState, repackaged as com.bx.chatroom.ui.layout (not served): the
// layout's state.
package com.bx.chatroom.ui.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading
}
