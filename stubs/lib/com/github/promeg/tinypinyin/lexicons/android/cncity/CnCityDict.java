// Stand-in for TinyPinyin's Android lexicon tinypinyin-lexicons-android-cncity (not served): hands on to the
// served Java lexicon com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict (Chinese city names).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

public final class CnCityDict {

    private CnCityDict() {
    }

    public static PinyinDict getInstance(Context context) {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance();
    }
}
