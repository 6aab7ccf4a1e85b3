/*
 * Drives the main screen against the server started by TestSupport and checks the rows each list
 * shows, the screens its buttons open, and the toasts shown when a button refuses. Views are read
 * only after their row is scrolled into place and the main looper is idled, since rows off screen
 * have no view holder.
 */
package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bobmoymtkgv.storage.ShareprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ZENVETECMain_Screen screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, because onCreate sends the first
        // dashboard request at once.
        TestSupport.startServer();
        screen = Robolectric.buildActivity(ZENVETECMain_Screen.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // The first market list has three rows, which the tests read as running, closed and
        // holiday.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    /** Clicks a button of the main screen and waits for the list that it loads. */
    private void show(int button) throws Exception {
        // The old adapter is kept so that the wait ends only once the click's own reply has
        // replaced it and laid out a row.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.findViewById(button).performClick();
        TestSupport.waitFor(() -> list.getAdapter() != before && list.getChildCount() > 0);
    }

    /** A view of a row, scrolled into sight. */
    private TextView text(int row, int id) {
        return (TextView) view(row, id);
    }

    private View view(int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled to and the main looper idled first.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private void assertStatus(int row, String word, String colour, String open, String close) {
        assertEquals(word, text(row, R.id.availble).getText().toString());
        assertEquals(Color.parseColor(colour), text(row, R.id.availble).getCurrentTextColor());
        assertEquals(List.of(open, close), List.of(text(row, R.id.timer1).getText().toString(), text(row, R.id.timer2).getText().toString()));
    }

    @Test
    public void marketsShowStatusTimesChartAndPlay() throws Exception {
        assertEquals("500", ShareprefManager.getExamData("MW", screen));
        assertStatus(0, "Market Running", "#088E0C", "Open : 09:00", "Close : 23:59");
        assertStatus(1, "Market Closed", "#971307", "Open : 09:40", "Close : 10:45");
        // Each status has its own word and text colour, while the open and close times are
        // labelled the same way in every state.
        assertStatus(2, "Holiday", "#BD2014", "Open : 10:00", "Close : 11:00");
        Object speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        list.getAdapter().notifyDataSetChanged();
        assertStatus(0, "Market Running", "#088E0C", "Open : 09:00", "Close : 23:59");
        // Rebinding after notifyDataSetChanged must reuse the adapter's text-to-speech instance
        // rather than create another.
        assertSame(speech, ShadowTextToSpeech.getLastTextToSpeechInstance());

        view(0, R.id.imgIcon).performClick();
        // The chart screen is built from the very intent the icon click started, so its title and
        // rows come only from that intent's extras.
        ZENVETECChart chart = Robolectric.buildActivity(ZENVETECChart.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("KALYAN", chart.getTitle().toString());
        // Two chart rows, each read as four texts in order: the date and the three result parts.
        TestSupport.waitFor(() -> TestSupport.texts(chart.findViewById(R.id.recycler_view))
                .equals(List.of("2026-12-01", "1\n2\n3", "68", "4\n5\n9", "2026-12-02", "2\n5\n0", "77", "3\n4\n0")));

        view(0, R.id.btnPlay).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZENVETECGameStage.class.getName(), play.getComponent().getClassName());
        // The play screen gets the market's name, plus the list's type "0" as "para".
        assertEquals(List.of("KALYAN", "0"), List.of(play.getStringExtra("gamename"), play.getStringExtra("para")));

        view(1, R.id.btnPlay).performClick();
        assertEquals("Market Closed", ShadowToast.getTextOfLatestToast());
        // A closed market only shows a toast, and no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void otherMarketsOpenTheirPlayScreen() throws Exception {
        show(R.id.markets1);
        assertEquals("Market Running", text(0, R.id.availble).getText().toString());
        text(0, R.id.playGame).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZENVETECGameStage.class.getName(), play.getComponent().getClassName());
        assertEquals(List.of("STAR 10AM", "1"), List.of(play.getStringExtra("gamename"), play.getStringExtra("para")));

        show(R.id.markets2);
        text(0, R.id.playGame).performClick();
        // The third list opens the other play screen instead.
        assertEquals(MMAPPSGGameStage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletAndNotifications() throws Exception {
        show(R.id.wallet);
        assertEquals("+ 1000", text(0, R.id.amount).getText().toString());
        // The first wallet row shows a plus sign in green, and the second row a minus sign.
        assertEquals(Color.parseColor("#349738"), text(0, R.id.amount).getCurrentTextColor());
        assertEquals("- 200", text(1, R.id.amount).getText().toString());

        show(R.id.notifications);
        // A notification row holds two texts, its message and its date.
        assertEquals(List.of("Results are out", "2026-12-02"), TestSupport.texts(list.getChildAt(0)));
    }

    @Test
    public void addPointsAndWithdrawOpenTheirScreens() {
        screen.findViewById(R.id.addpoints).performClick();
        // An empty amount is refused with a toast and starts nothing.
        assertEquals("Fill Points", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.amount)).setText("750");
        screen.findViewById(R.id.addpoints).performClick();
        PointView deposit = Robolectric.buildActivity(PointView.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The entered amount reaches the deposit screen with the rupee sign in front.
        assertEquals("\u20b9 750", ((TextView) deposit.findViewById(R.id.paymenttext)).getText().toString());

        screen.findViewById(R.id.withdraw).performClick();
        ZENVETECWithdrawPoint withdraw = Robolectric.buildActivity(ZENVETECWithdrawPoint.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The withdraw screen is built from the started intent and shows its balance after setup.
        assertEquals("\u20b9 2500", ((TextView) withdraw.findViewById(R.id.tv_balance_amount)).getText().toString());
    }
}
