/*
 * Sets up the app process: LocaleHelper.onAttach wraps the base context before the framework uses
 * it, and onCreate registers the "EDUHUB" notification channel, named after the app, that
 * NotificationBuilder posts to.
 */
package com.zenvetec.bobmoymtkgv;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class MyApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // The context LocaleHelper returns becomes the application's base, so resources the
        // application loads are resolved through it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel that NotificationBuilder posts to.
        NotificationChannel channel = new NotificationChannel("EDUHUB", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
