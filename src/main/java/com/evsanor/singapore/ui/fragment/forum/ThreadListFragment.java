package com.evsanor.singapore.ui.fragment.forum;

/**
 * A discover tab listing the threads of one forum (containerId); group names the tab's
 * category.
 */
public class ThreadListFragment extends ForumFragment2 {

    public static ThreadListFragment newInstance(int containerId, String group) {
        ThreadListFragment fragment = new ThreadListFragment();
        fragment.setArguments(args("forum", containerId));
        return fragment;
    }
}
