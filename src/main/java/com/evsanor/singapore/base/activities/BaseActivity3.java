package com.evsanor.singapore.base.activities;

/**
 * Base of screens that host one full-screen fragment (e.g. the post editor); navigating up
 * closes the screen.
 */
public abstract class BaseActivity3 extends BaseActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
