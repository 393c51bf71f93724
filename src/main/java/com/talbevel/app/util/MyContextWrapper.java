/*
 * Produces a context wrapper whose resources use a requested language. wrapper copies the current
 * configuration. Only when the language is non-empty and differs from the configured one, it sets
 * that language as the JVM default locale and puts it on the copy. On API 17 and up it then
 * derives a new configuration context; below that it updates the given context's resources in
 * place. Every result is wrapped in a MyContextWrapper.
 */
package com.talbevel.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {


    public MyContextWrapper(Context base) {
        super(base);
    }


    public static ContextWrapper wrapper(Context context, String language) {

        // Working on a copy leaves the base context's own configuration object untouched on the
        // createConfigurationContext path.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale sysLocale = null;

        sysLocale = getSystemLocaleLegacy(configuration);

        // An empty language, or one that already matches, skips all changes, and the original
        // context is still wrapped and returned.
        if (!language.equals("") && !sysLocale.getLanguage().equals(language)) {
            Locale locale = new Locale(language);
            // Changes the process-wide default locale, so later default-locale formatting also
            // uses this language.
            Locale.setDefault(locale);


            setSystemLocalLegacy(configuration, locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = context.createConfigurationContext(configuration);
            } else {
                // Before API 17 there is no createConfigurationContext, so the passed context's
                // shared resources are changed directly.
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            }


        }
        return new MyContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    private static void setSystemLocalLegacy(Configuration configuration, Locale locale) {
        configuration.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void setSystemLocal(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocaleLegacy(Configuration configuration) {
        return configuration.locale;
    }
}
