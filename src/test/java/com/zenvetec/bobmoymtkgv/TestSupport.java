package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the server stand-in once, waits for its answers on the main thread, reads shown texts. */
class TestSupport {
    static void startServer() throws IOException {
        try {
            // The path is resolved against the working directory of the test run.
            BackendServer.start(8080, "stubs/backend/data.json");
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /**
     * Polls up to 500 times at 10 ms each, about 5 s, idling the main looper each time so posted
     * callbacks run. The final assert fails the test on timeout.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of every TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // EditText and Button are TextViews too, so their texts are included.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
