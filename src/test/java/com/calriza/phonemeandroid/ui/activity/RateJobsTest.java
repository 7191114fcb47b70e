/*
 * Drives the rate screens and the call-rate sync through Robolectric against the stub backend from
 * Jobs. The display tests sign in and build ViewRatesActivity. They reach each pager page's
 * RecyclerView through the fragment manager, wait with until for rows, and read text from laid-out
 * rows via text. The sync test swaps the served rate file, starts the service with
 * CallJobsTest.service, and checks RateManage's table and saved version. Every test ends with
 * CallJobsTest.stop in tearDown.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.Jobs.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calriza.backend.StubBackend;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.manager.RateManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The rates a user sees and the local call-rate table the dialer prices with. */
@RunWith(RobolectricTestRunner.class)
public class RateJobsTest {

    @After
    public void tearDown() {
        // Called after each test, including the display tests that never start the service through
        // CallJobsTest.service.
        CallJobsTest.stop();
    }

    @Test
    public void showsCallAndSmsRates() {
        Jobs.signedIn();
        ViewRatesActivity rates = Robolectric.buildActivity(ViewRatesActivity.class).setup().get();
        ViewPager pager = rates.findViewById(R.id.view_pager);
        // Fragment 0 is the call page; its list is looked up once and then waited on, because its
        // rows are not there when setup returns.
        RecyclerView call = rates.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_reta);
        until(() -> call.getAdapter().getItemCount() == 3);
        assertEquals("United Kingdom", text(call, 2, R.id.tv_name));
        assertEquals("4.0 " + rates.getString(R.string.str_credits_call), text(call, 2, R.id.tv_credits));
        pager.setCurrentItem(1);
        // Fragment index 1 is the SMS page, read only after the pager has moved to it; its credit
        // text carries the SMS suffix instead of the call one.
        RecyclerView sms = rates.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_reta);
        until(() -> sms.getAdapter().getItemCount() == 3);
        assertEquals("2.0 " + rates.getString(R.string.str_credits_sms), text(sms, 2, R.id.tv_credits));
    }

    /** A country searched from the call rates narrows the list to that country's rate. */
    @Test
    public void searchingACountryListsOnlyItsCallRate() {
        Jobs.signedIn();
        ViewRatesActivity rates = Robolectric.buildActivity(ViewRatesActivity.class).setup().get();
        RecyclerView call = rates.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_reta);
        until(() -> call.getAdapter().getItemCount() == 3);
        rates.findViewById(R.id.btn_search_country).performClick();
        // The search button starts the country picker for a result, and that same intent builds a
        // real CountryChoiceActivity, so the picker's own search field and row tap are exercised.
        Intent picker = shadowOf(rates).getNextStartedActivityForResult().intent;
        CountryChoiceActivity choice = Robolectric.buildActivity(CountryChoiceActivity.class, picker).setup().get();
        ((EditText) choice.findViewById(R.id.et_search)).setText("United Kingdom");
        NumberShopJobsTest.row(choice.findViewById(R.id.rv_country), 0).performClick();
        // The picker's result intent goes back to the rates screen as RESULT_OK, and that delivery
        // is what narrows the list from 3 rows to 1.
        shadowOf(rates).receiveResult(picker, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        until(() -> call.getAdapter().getItemCount() == 1);
        assertEquals("United Kingdom", text(call, 0, R.id.tv_name));
    }

    /** The table is replaced from the file the server names, only when its MD5 matches. */
    @Test
    public void syncsTheRateTableAndRefusesAFileWithAnotherMd5() throws Exception {
        AccountBean me = Jobs.signedIn();
        StubBackend backend = Jobs.backend();
        // putFile's return value is kept as good and written back in finally, so the served file
        // is restored even when an assertion in the try fails.
        byte[] good = backend.putFile("rates-1.json",
                "[{\"id\":1,\"iso\":\"US\",\"prefix\":\"1\",\"point\":\"1\",\"named_route_name\":\"cheap\"}]".getBytes(UTF_8));
        try {
            CallJobsTest.service(me);
            Thread.sleep(3000); // the version request and the download that follows
            shadowOf(Looper.getMainLooper()).idle();
            // The swapped content does not match the MD5 the server names, so no table is stored.
            assertFalse(RateManage.getInstance().hasCallRateData());
            assertNull(RateManage.getInstance().getCallRateVersion()); // saved only with its data
        } finally {
            backend.putFile("rates-1.json", good);
        }
        CallJobsTest.service(me); // the next start: no saved version, empty table
        until(() -> RateManage.getInstance().hasCallRateData());
        // With the restored file the US number prices at point "2", not the "1" in the swapped
        // JSON, which shows the refused file never reached the table; the UK number gives "4".
        assertEquals("2", RateManage.getInstance().queryCycleRateByNumber("12125550100", null).getPoint());
        assertEquals("4", RateManage.getInstance().queryCycleRateByNumber("442071234567", null).getPoint());
    }

    /** Lays the list out tall enough for every row: a flag that Glide already holds makes its row tall at once. */
    private static String text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is measured exactly at 720 by 4000 pixels and laid out before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
