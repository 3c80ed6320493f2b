package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The forum settings (getSettings); the app reads the area code list from it.
 */
public class SettingsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<AreaCodeBean> member_area_data;

    public List<AreaCodeBean> getMember_area_data() {
        return member_area_data;
    }
}
