// Stand-in for SmartRefreshLayout 2.x RefreshHeader, repackaged as com.bx.chatroom.ui.layout (not served): the
// component above the content.
package com.bx.chatroom.ui.layout.api;

public interface RefreshHeader extends RefreshComponent {

    /**
     * The user let go of a pull long enough to refresh. Returns true when the header handles it
     * itself, in which case the layout starts no refresh of its own.
     */
    boolean onRefreshReleased(RefreshLayout refreshLayout);
}
