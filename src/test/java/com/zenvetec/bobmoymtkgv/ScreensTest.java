/*
 * Checks in Robolectric that each screen shows the extras its caller puts in the launching Intent:
 * a chart's title and rows, a game stage's detail text, the titles of the payment and bank
 * screens, and the formatted amounts on the points and withdraw screens. Every screen is built
 * through open, so its views exist before the assertions read them. The chart part also binds a
 * second row into a holder already used by the first, to check that no text is carried over.
 */
package com.zenvetec.bobmoymtkgv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvetec.bobmoymtkgv.model.DashboardGameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The Intent's component is set to the screen class, so extras put on a bare Intent reach
        // the activity as if another screen had started it; setup drives the activity through
        // create, start and resume before get returns it.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void eachScreenShowsWhatItsCallerHandsIt() throws Exception {
        // Gson builds one result from the keys date, one, two and three, each number held as a
        // string.
        ArrayList<DashboardGameResult> chart = new Gson().fromJson("[{date: '2026-12-01', one: '123', two: '68', three: '459'}]",
                new TypeToken<ArrayList<DashboardGameResult>>() {}.getType());
        ZENVETECChart chartScreen = open(ZENVETECChart.class, new Intent().putExtra("gamename", "KALYAN").putExtra("list", chart).putExtra("ins", "1"));
        assertEquals("KALYAN", chartScreen.getTitle().toString());
        // Rows are filled only after layout, so waitFor idles the main looper until they appear;
        // the column value "123" is shown with one digit per line, giving "1\n2\n3".
        TestSupport.waitFor(() -> TestSupport.texts(chartScreen.findViewById(R.id.recycler_view)).contains("1\n2\n3"));
        // The middle column "68" is expected unsplit while "459" is expected as "4\n5\n9".
        assertTrue(TestSupport.texts(chartScreen.findViewById(R.id.recycler_view)).containsAll(List.of("2026-12-01", "68", "4\n5\n9")));
        // A row with empty columns, bound to a holder that showed the first row, shows none of it.
        chart.add(new Gson().fromJson("{date: '2026-12-02', one: '', two: '', three: ''}", DashboardGameResult.class));
        RecyclerView list = chartScreen.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 gives a holder made outside the list's own recycling, so the binds below are
        // the only ones it sees.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding position 1 after position 0 is what tests the overwrite; binding it alone would
        // pass even if empty columns were skipped.
        adapter.bindViewHolder(holder, 1);
        // The date followed by three empty strings, in the layout order that TestSupport.texts
        // walks.
        assertEquals(List.of("2026-12-02", "", "", ""), TestSupport.texts(holder.itemView));

        ZENVETECGameStage stage = open(ZENVETECGameStage.class, new Intent().putExtra("gamename", "STAR").putExtra("opentime", "10:00").putExtra("closetime", "11:00").putExtra("para", "1"));
        assertEquals("STAR", stage.getTitle().toString());
        // With para given, the details hold three lines: Open, Close and Type.
        assertEquals("Open : 10:00\nClose : 11:00\nType : 1", ((TextView) stage.findViewById(R.id.details)).getText().toString());
        MMAPPSGGameStage other = open(MMAPPSGGameStage.class, new Intent().putExtra("gamename", "JACKPOT").putExtra("opentime", "12:00").putExtra("closetime", "13:00"));
        // This stage screen, given no para, shows only the Open and Close lines.
        assertEquals("Open : 12:00\nClose : 13:00", ((TextView) other.findViewById(R.id.details)).getText().toString());

        // The title comes from the nameapp extra.
        assertEquals("Add Paytm", open(ZENVETECPaymentPage.class, new Intent().putExtra("nameapp", "Add Paytm").putExtra("appid", "1")).getTitle().toString());
        // Given no extras at all, the bank screen still titles itself Bank.
        assertEquals("Bank", open(ZENVETECBank.class, new Intent()).getTitle().toString());
        // The amount gets the rupee sign and a space in front and no decimals.
        assertEquals("\u20b9 750", ((TextView) open(PointView.class, new Intent().putExtra("amount", "750").putExtra("amountss", "750")).findViewById(R.id.paymenttext)).getText().toString());
        // With no extras, the withdraw screen's balance reads 0.00, with two decimals.
        assertEquals("\u20b9 0.00", ((TextView) open(ZENVETECWithdrawPoint.class, new Intent()).findViewById(R.id.tv_balance_amount)).getText().toString());
        // The main screen is only opened; this passes as long as setup throws nothing.
        open(ZENVETECMain_Screen.class, new Intent());
    }
}
