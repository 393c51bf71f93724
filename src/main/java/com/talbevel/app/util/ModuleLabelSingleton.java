/*
 * Builds a static table of UI label texts keyed by label key, choosing each row's text in the
 * device's system language from a LabelDTO. setModuleLabel reads the language code, takes the
 * matching column ("en", "ar", "zu", "es" or "fr") for every row, and then publishes the same map
 * object through moduleLabelHashMap. The getter returns null until setModuleLabel has run at least
 * once.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.talbevel.app.bean.LabelDTO;

import java.util.HashMap;
import java.util.Locale;

public class ModuleLabelSingleton {

    /**
     * Created on the first getInstance call and returned unchanged on later calls.
     */
    private static ModuleLabelSingleton labeInstance;
    /**
     * Entries build up across calls and are never removed, so keys from an earlier call stay, and
     * a repeated key has its text overwritten.
     */
    private static HashMap<String, String> hashmapLabel = new HashMap<>();

    /**
     * Assigned the very map object held in hashmapLabel, not a copy, so later puts show up here
     * too.
     */
    public static HashMap<String, String> moduleLabelHashMap;

    private ModuleLabelSingleton() {
        // Throws when an instance already exists, so the constructor can only succeed once.
        if (labeInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ModuleLabelSingleton getInstance() {

        if (labeInstance == null) {
            labeInstance = new ModuleLabelSingleton();
        }
        return labeInstance;
    }

    public static HashMap<String, String> getModuleLabelHashMap() {
        return moduleLabelHashMap;
    }

    public static void setModuleLabel(LabelDTO labelDTO, Context context) {
        String currentLocale = getCurrentLocale(context);
        // A row is added only when the language is one of the five codes; for any other language
        // the map is left as it was. A null label array throws here.
        for (int index = 0; index < labelDTO.getLabelData().length; index++) {

            if (currentLocale != null)
                if (currentLocale.equals("en")) {
                    hashmapLabel.put(labelDTO.getLabelData()[index].getLablekey(), labelDTO.getLabelData()[index].getEn());
                } else if (currentLocale.equals("ar")) {
                    hashmapLabel.put(labelDTO.getLabelData()[index].getLablekey(), labelDTO.getLabelData()[index].getAr());
                } else if (currentLocale.equals("zu")) {
                    hashmapLabel.put(labelDTO.getLabelData()[index].getLablekey(), labelDTO.getLabelData()[index].getZu());
                } else if (currentLocale.equals("es")) {
                    hashmapLabel.put(labelDTO.getLabelData()[index].getLablekey(), labelDTO.getLabelData()[index].getEs());
                } else if (currentLocale.equals("fr")) {
                    hashmapLabel.put(labelDTO.getLabelData()[index].getLablekey(), labelDTO.getLabelData()[index].getFr());
                }
        }
        moduleLabelHashMap = hashmapLabel;

    }

    /**
     * Reads the first system locale, or the older single locale field below API 24, from
     * Resources.getSystem(), so the context argument is not used. Returns only the language code,
     * for example "fr" for French in France.
     */
    public static String getCurrentLocale(Context context) {
        Locale current;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            current = Resources.getSystem().getConfiguration().locale;
        }
        return current.getLanguage();
    }


}
