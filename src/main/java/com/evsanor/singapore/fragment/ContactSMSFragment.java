package com.evsanor.singapore.fragment;

import android.support.v4.app.Fragment;

/**
 * The "短信" (SMS invitation) page of the contacts pager; it has no content.
 */
public class ContactSMSFragment extends Fragment {
}
