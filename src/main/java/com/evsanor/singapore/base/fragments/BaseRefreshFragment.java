package com.evsanor.singapore.base.fragments;

import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.interfaces.Refreshable;

/**
 * A page of the tweet pager that reloads its content when its tab is tapped again.
 */
public abstract class BaseRefreshFragment extends BaseFragment implements Refreshable {
}
