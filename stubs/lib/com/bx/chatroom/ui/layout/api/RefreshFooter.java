// Stand-in for SmartRefreshLayout 2.x RefreshFooter, repackaged as com.bx.chatroom.ui.layout (not served): the
// component below the content.
package com.bx.chatroom.ui.layout.api;

public interface RefreshFooter extends RefreshComponent {
}
