/*
 * Reads the area code list stored as JSON under "member_area_data" and fetches it from getSettings
 * when nothing is stored yet. Separately, it keeps a set of "type:id" strings in the "shield"
 * preferences, which addShield adds to and isShielded checks.
 */
package com.evsanor.singapore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.AreaCodeBean;
import com.evsanor.singapore.bean.SettingsBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

/**
 * The area code list kept in AppConfig ("member_area_data", from getSettings), and the users or
 * posts the member chose not to see (kept in the preferences "shield").
 */
public class AreaCodeUtils {

    /**
     * The stored area codes, empty when none are stored yet.
     */
    public static List<AreaCodeBean> getAreaCodes(Context context) {
        // A missing or empty value means no area codes are stored yet.
        String json = AppConfig.getInstance(context).get("member_area_data");
        List<AreaCodeBean> list = TextUtils.isEmpty(json) ? null
                : JsonParser.getGson().<List<AreaCodeBean>>fromJson(json, new TypeToken<List<AreaCodeBean>>() {
                }.getType());
        // A null parse, for example of the JSON text "null", also gives an empty, modifiable list,
        // so callers never get null.
        return list == null ? new ArrayList<AreaCodeBean>() : list;
    }

    /**
     * The stored area codes; when none are stored yet they are fetched (getSettings) and stored for
     * the next time.
     */
    public static List<AreaCodeBean> loadAreaCodes(final Context context) {
        List<AreaCodeBean> list = getAreaCodes(context);
        // The empty list is returned right away; the fetched codes are stored in the background
        // and only show up on a later call.
        if (list.isEmpty()) {
            // The application context is kept so the callback does not hold on to the caller's
            // activity.
            final Context app = context.getApplicationContext();
            ApiClient.getSettings("1", new TextHttpResponseHandler() {
                // A failure stores nothing, so the next call with an empty store asks again.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ResultBean<SettingsBean> result = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<SettingsBean>>() {
                            }.getType());
                    // Only a successful answer with a result is stored; otherwise the store stays
                    // empty.
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        AppConfig.getInstance(app).set("member_area_data", result.getResult().getMember_area_data());
                    }
                }
            });
        }
        return list;
    }

    private static SharedPreferences shields() {
        return MainApplication.getInstance().getSharedPreferences("shield", Context.MODE_PRIVATE);
    }

    public static void addShield(String type, long id) {
        // The set is copied first, because a set returned by getStringSet must not be changed in
        // place.
        Set<String> set = new HashSet<>(shields().getStringSet("items", new HashSet<String>()));
        // Entries join type and id; for example, ("user", 42) is stored as "user:42".
        set.add(type + ":" + id);
        shields().edit().putStringSet("items", set).apply();
    }

    public static boolean isShielded(String type, long id) {
        // With no set stored yet, the empty default makes every check return false.
        return shields().getStringSet("items", new HashSet<String>()).contains(type + ":" + id);
    }
}
