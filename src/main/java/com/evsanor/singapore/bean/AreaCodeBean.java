package com.evsanor.singapore.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A country or region with its dialling code (getSettings member_area_data), indexed in the area
 * code list by the pinyin of its name.
 */
public class AreaCodeBean implements IndexableEntity, Serializable {
    private static final long serialVersionUID = 1L;
    private String areacode;
    private String country;
    private String pinyin;

    public String getAreacode() {
        return areacode;
    }

    public String getCountry() {
        return country;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return country;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin.toLowerCase();
    }
}
