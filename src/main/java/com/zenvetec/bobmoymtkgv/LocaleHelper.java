package com.zenvetec.bobmoymtkgv;

import android.content.Context;
import android.content.res.Configuration;

import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Returns the context set to the language saved under "language", or the device's language
     * when none is saved.
     */
    public static Context onAttach(Context context) {
        // A null value means no language was saved, so the device locale is used.
        String language = ShareprefManager.getExamData("language", context);
        Locale locale = language != null ? new Locale(language) : Locale.getDefault();
        // The configuration is copied, so only the locale changes and the resources' own
        // configuration stays as it was.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
