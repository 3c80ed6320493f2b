/*
 * Shows weather in a small inflated layout with a text view. It keeps one static table mapping
 * lowercase condition phrases to drawable ids, which the first instance fills. loadWeather
 * receives the coordinates passed on by the home menu panel.
 */
package com.evsanor.singapore.widget.homemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;

import java.util.HashMap;

public class HomeMenuWeather extends FrameLayout {
    /**
     * Shared by all instances; lookups must match these exact lowercase keys, and HashMap.get
     * returns null for any other phrase.
     */
    private static final HashMap<String, Integer> WEATHER_ICONS = new HashMap<>();

    private TextView weatherText;

    public HomeMenuWeather(Context context) {
        this(context, null);
    }

    public HomeMenuWeather(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with null attributes and style 0.
     */
    public HomeMenuWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_home_menu_weather, this);
        // Looked up after inflate, which has already added tv_weather under this view.
        weatherText = findViewById(R.id.tv_weather);
        // The isEmpty check fills the table only on the first construction; later instances reuse
        // the same entries.
        if (WEATHER_ICONS.isEmpty()) {
            WEATHER_ICONS.put("cloudy", R.drawable.ic_weather_cloudy);
            WEATHER_ICONS.put("fair", R.drawable.ic_weather_fair);
            WEATHER_ICONS.put("fair warm", R.drawable.ic_weather_fair_warm);
            WEATHER_ICONS.put("hazy", R.drawable.ic_weather_hazy);
            WEATHER_ICONS.put("heavy rain", R.drawable.ic_weather_heavy_rain);
            WEATHER_ICONS.put("heavy showers", R.drawable.ic_weather_heavy_showers);
            WEATHER_ICONS.put("heavy thundery showers", R.drawable.ic_weather_heavy_thundery_showers);
            WEATHER_ICONS.put("light rain", R.drawable.ic_weather_light_rain);
            WEATHER_ICONS.put("light showers", R.drawable.ic_weather_light_showers);
            WEATHER_ICONS.put("mist", R.drawable.ic_weather_mist);
            WEATHER_ICONS.put("moderate rain", R.drawable.ic_weather_moderate_rain);
            WEATHER_ICONS.put("partly cloudy", R.drawable.ic_weather_partly_cloudy);
            WEATHER_ICONS.put("passing showers", R.drawable.ic_weather_passing_showers);
            WEATHER_ICONS.put("showers", R.drawable.ic_weather_showers);
            WEATHER_ICONS.put("slightly hazy", R.drawable.ic_weather_slightly_hazy);
            WEATHER_ICONS.put("thundery showers", R.drawable.ic_weather_thundery_showers);
            WEATHER_ICONS.put("thundery showers with gusty winds", R.drawable.ic_weather_thundery_showers_with_gusty_winds);
            WEATHER_ICONS.put("windy", R.drawable.ic_weather_windy);
        }
    }

    public void loadWeather(Double lng, Double lat) {
    }
}
