package com.evsanor.singapore.base.activities;

/**
 * Window switches of the home screens that the tab fragments read: whether the host is active,
 * a general flag and whether the status bar is translucent (the tabs then colour their own
 * status bar strip).
 */
public abstract class BaseActivity2 extends BaseActivity {
    public static boolean isActive;
    public static boolean sFlag;
    public static boolean translucentStatusBar;
}
