package com.lanralix.parentapp.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the UI language ("ar" or "en") to a context and tells which one is in use.
 */
public class LocalHelper {

    /**
     * Makes the language the default one and returns the context to attach, whose resources use it.
     */
    public static Context onAttach(Context context, String language) {
        Configuration configuration = configuration(context, language);
        Context attached = context.createConfigurationContext(configuration);
        // Contexts of one configuration share their resources, which setLocale may have switched
        // since: put them back to the language asked for.
        if (!configuration.locale.equals(attached.getResources().getConfiguration().locale)) {
            attached.getResources().updateConfiguration(configuration, attached.getResources().getDisplayMetrics());
        }
        return attached;
    }

    /**
     * Switches the language of an existing context's resources and the default locale at once.
     */
    public static void setLocale(Context context, String language) {
        context.getResources().updateConfiguration(configuration(context, language),
                context.getResources().getDisplayMetrics());
    }

    /**
     * True while Arabic is the default locale; the DTOs' localised getters rely on it.
     */
    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    private static Configuration configuration(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return configuration;
    }
}
