/*
 * Checks app-wide behaviour under Robolectric: push messages turning into a notification that
 * opens the main screen, and the app's language following the saved setting. Each test runs on a
 * fresh application, so stored values start out empty.
 */
package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageShowsOneNotificationOpeningTheMainScreen() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel must already exist before any message arrives, so it is expected to be
        // created when the application starts.
        assertNotNull(manager.getNotificationChannel("EDUHUB"));
        ZENVETECMessagingService service = Robolectric.setupService(ZENVETECMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Results", "body", "KALYAN 123-68-459")));
        // Neither message carries click, type or id, so both reach the builder with those values
        // as null.
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Withdraw", "body", "Your withdraw is paid")));

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two messages leave only one notification, because the second replaces the first.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("EDUHUB", notification.getChannelId());
        assertEquals("Withdraw", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your withdraw is paid", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ZENVETECMain_Screen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private String appLanguage() {
        MyApp app = new MyApp();
        // A new app instance is attached on every call, so each call sees the stored language as
        // it is at that moment.
        app.attachBaseContext(context);
        return app.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void appTakesTheSavedLanguageElseTheDevices() {
        // With nothing stored yet, the app must match the device's language.
        assertEquals(context.getResources().getConfiguration().getLocales().get(0).getLanguage(), appLanguage());
        ShareprefManager.setExamData("language", "hi", context);
        assertEquals("hi", appLanguage());
    }
}
