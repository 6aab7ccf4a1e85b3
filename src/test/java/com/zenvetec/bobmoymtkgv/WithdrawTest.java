package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Formatted in the default time zone, the same pattern that LAST_W_DATE is expected to match.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // A second bind on port 8080 throws BindException, which startServer swallows, so the
        // first server started keeps serving with the withdrawals already recorded.
        TestSupport.startServer();
        // MW and MAW give the minimum 500 and the maximum 10000 that the messages below quote;
        // WOPEN and WCLOSE span the whole day, so the time rule fires only when a test narrows it.
        String[][] settings = {{"MW", "500"}, {"MAW", "10000"}, {"WOPEN", "00:00"}, {"WCLOSE", "23:59"}, {"wallet", "2500"}};
        for (String[] setting : settings) ShareprefManager.setExamData(setting[0], setting[1], context);
    }

    private ZENVETECWithdrawPoint open() {
        // Each call builds a fresh screen, which loads the history from the server again.
        return Robolectric.buildActivity(ZENVETECWithdrawPoint.class).setup().get();
    }

    private String submit(ZENVETECWithdrawPoint screen, String amount) throws Exception {
        // Clearing the last toast keeps waitFor from returning the message left by the previous
        // submit.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.name)).setText(amount);
        screen.findViewById(R.id.submit).performClick();
        // The toast may come from the server's answer, so the main looper is idled until one
        // appears.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the history list and returns its first row. */
    private TextView[] firstRow(ZENVETECWithdrawPoint screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list has no children until the server's history answer is bound.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // The amount and type views are read from the first row only.
        return new TextView[]{list.getChildAt(0).findViewById(R.id.amount), list.getChildAt(0).findViewById(R.id.type)};
    }

    @Test
    public void requestIsSentAndListedBackAsPending() throws Exception {
        ShareprefManager.setExamData("USERNAME", "withdraw-user", context);
        ZENVETECWithdrawPoint screen = open();
        // The seeded wallet of 2500, shown with the rupee sign and no decimals.
        assertEquals("\u20b9 2500", ((TextView) screen.findViewById(R.id.tv_balance_amount)).getText().toString());
        // The server builds this message from the amount: "Withdraw request of " + "600" + "
        // received".
        assertEquals("Withdraw request of 600 received", submit(screen, "600"));
        // A successful request stores today's date under LAST_W_DATE.
        assertEquals(today, ShareprefManager.getExamData("LAST_W_DATE", context));

        // A new screen is opened so that the history is fetched after the request was stored.
        TextView[] row = firstRow(open());
        assertEquals("- 600", row[0].getText().toString());
        // The amount is shown as "- 600" in #FFC107, the colour this pending entry gets.
        assertEquals(Color.parseColor("#FFC107"), row[0].getCurrentTextColor());
        // With no payout button clicked, the mode listed back is paytm.
        assertEquals("paytm", row[1].getText().toString());
    }

    @Test
    public void screenRulesAndPayoutMode() throws Exception {
        ShareprefManager.setExamData("USERNAME", "withdraw-rules", context);
        ZENVETECWithdrawPoint screen = open();
        assertEquals("Fill Points", submit(screen, ""));
        // A decimal amount is refused before the limits are checked.
        assertEquals("Invalid Points", submit(screen, "10.5"));
        // 499 is one below MW, and 10001 below is one above MAW.
        assertEquals("Minimum Withdraw 500", submit(screen, "499"));
        assertEquals("Maximum Withdraw 10000", submit(screen, "10001"));
        ShareprefManager.setExamData("WCLOSE", "00:00", context);
        // Closing at the opening time leaves no time of day inside the window; WCLOSE is restored
        // before the valid submits.
        assertEquals("Withdraw Time 00:00 to 00:00", submit(screen, "700"));
        ShareprefManager.setExamData("WCLOSE", "23:59", context);

        // pay3 selects the gpay mode, as the history row read at the end shows.
        screen.findViewById(R.id.pay3).performClick();
        assertTrue(submit(screen, "700").endsWith("received"));
        // A second request by the same user on the same day is refused.
        assertEquals("Only one withdraw allowed per day", submit(screen, "700"));
        assertEquals("gpay", firstRow(open())[1].getText().toString());
    }
}
