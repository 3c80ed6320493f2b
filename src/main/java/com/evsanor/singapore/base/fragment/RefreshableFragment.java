package com.evsanor.singapore.base.fragment;

import com.evsanor.singapore.interfaces.Refreshable;

/**
 * A page of the discover pager that reloads its content when its tab is tapped again.
 */
public abstract class RefreshableFragment extends BaseFragment implements Refreshable {
}
