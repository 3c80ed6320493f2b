package com.evsanor.singapore.main.update;

import com.evsanor.singapore.bean.Version;

/**
 * The app's version check.
 */
public class UpdateManager {

    /**
     * Told the newest version once a check has found one.
     */
    public interface UpdateListener {
        void onVersionChecked(Version version);
    }
}
