package com.evsanor.singapore.activity;

import android.support.v4.app.FragmentActivity;

import com.evsanor.singapore.utils.CSYAcyncResultInterface;

/**
 * Base of the tab host (support FragmentActivity). Like BaseActivity, subclasses take replies in
 * PostHandleResult and GetHandleResult.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
CSYAcyncResultInterface {
}
