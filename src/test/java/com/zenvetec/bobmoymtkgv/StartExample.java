package com.zenvetec.bobmoymtkgv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (not part of the tests): launches the app as Android would, against the
 * running server stand-in, and prints the texts that its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the launcher entry from the manifest. It is null if the app declares none, which
        // makes the next line throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Either rows or a toast ends the wait; if neither appears within the wait, the test fails
        // instead of printing.
        TestSupport.waitFor(() -> list.getChildCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        System.out.println(screen.getTitle() + "\n" + String.join("\n", TestSupport.texts(screen.getWindow().getDecorView())));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
