package com.zenvetec.bobmoymtkgv;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context before any component is created, so the locale from LocaleHelper
        // applies app-wide.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
