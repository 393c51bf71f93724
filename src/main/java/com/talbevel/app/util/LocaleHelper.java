package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language and keeps it in the "selectedLanguage" preferences, the same place the
 * launch screen reads it from.
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "selectedLanguage";
    private static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * Applies the stored language, or defaultLanguage when none is stored yet.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        String language = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, defaultLanguage);
        return setLocale(context, language);
    }

    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language, switches the given context's resources to it and returns a context
     * configured for it.
     */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
