/*
 * Robolectric tests for getting a first number and buying one, plus helpers that every job test in
 * this package shares. open builds and records screens for closeAll, next reads the activity-start
 * queue, until polls while moving the main looper clock, and row forces a RecyclerView layout so
 * rows exist. The backend helpers api, myNumbers, order, ownNumber and stored call Jobs.backend()
 * with the saved account's token, so tests set up or check server state without the UI. A purchase
 * reaches the store through BillingProcessor, which answers unpaid unless a test sets
 * answerPaidForTests; @After resets it.
 */
package com.calriza.phonemeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.res.ResBCNumberBean;
import com.calriza.phonemeandroid.db.DBMyNumberBean;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.NumberManage;
import com.calriza.phonemeandroid.manager.OrderRecordManage;
import com.calriza.phonemeandroid.regulation.VerifyCodeFourView;
import com.calriza.phonemeandroid.utils.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Trial page, first number on the free plan, browse and buy a number. The store
 * stand-in answers unpaid; the paid tests set it to paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class NumberShopJobsTest {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs once before the class's tests, ahead of any screen.
     */
    @BeforeClass
    public static void startBackend() {
        Jobs.backend();
    }

    @After
    public void unpaid() {
        BillingProcessor.answerPaidForTests = false;
        NumberShopJobsTest.closeAll();
    }

    @Test
    public void trialPageIsReachedAtStartAndLeadsToTheNumberSearch() {
        Jobs.signedIn();
        open(SplashActivity.class, null);
        // SplashActivity sends a signed-in account on to SplashphonemeActivity; next waits until
        // that start is seen.
        Intent trial = next(SplashphonemeActivity.class);

        Activity page = open(SplashphonemeActivity.class, trial);
        // The free-login link is hidden for a signed-in account.
        assertEquals(View.GONE, page.findViewById(R.id.tv_free_login).getVisibility());
        // The buy button opens ChooseNumberTwoActivity; the close icon opens MainActivity and
        // finishes the page.
        page.findViewById(R.id.tv_buy).performClick();
        next(ChooseNumberTwoActivity.class);
        page.findViewById(R.id.iv_close).performClick();
        next(MainActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void firstNumberSearchAndFreePlanStopAtTheUnpaidStore() throws Exception {
        Jobs.signedIn();
        Activity choose = open(ChooseNumberTwoActivity.class, null);
        VerifyCodeFourView code = choose.findViewById(R.id.verify_code_view);
        RecyclerView list = choose.findViewById(R.id.rv_number);
        choose.findViewById(R.id.tv_confrim).performClick();
        next(ChooseFreePlanActivity.class); // no code: a number picked at random

        // Picks the US/Canada region and area code 604; searching fills rv_number from the
        // backend.
        choose.findViewById(R.id.rlt_us_canada).performClick();
        code.getEditText().setText("604");
        choose.findViewById(R.id.tv_serach).performClick();
        until(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        choose.findViewById(R.id.tv_confrim).performClick();
        Intent picked = next(ChooseFreePlanTwoActivity.class);
        String number = ((ResBCNumberBean) picked.getSerializableExtra("key_intent_bc_number")).getNumber();
        // The number carries country code 1 before the area code, so it starts with 1604.
        assertTrue(number.startsWith("1604"));

        Activity plan = open(ChooseFreePlanTwoActivity.class, picked);
        assertEquals("+" + number, text(plan, R.id.tv_number));
        // The first-number button can answer that payment is not ready until the store listing
        // loads, so tapWhenReady retries.
        tapWhenReady(plan.findViewById(R.id.tv_get_my_frist_number));
        JSONObject order = order(number, 1);
        // The backend files the 604 number under CA.
        assertEquals("CA", order.getString("phoneNumberIso"));
        assertEquals(-1, order.getIntValue("orderStatus")); // the store answered unpaid
        // Unpaid: the account has no number, and key_free_success stays false.
        assertTrue(myNumbers().isEmpty());
        assertFalse(SPUtils.getBoolean("key_free_success", false));
    }

    @Test
    public void paidFreePlanGivesTheOfferedNumberAndTheTrialOnlyOnce() throws Exception {
        Jobs.signedIn();
        // Set before the plan screen opens, so its first purchase is answered paid.
        BillingProcessor.answerPaidForTests = true;
        Activity plan = open(ChooseFreePlanActivity.class, null);
        tapWhenReady(plan.findViewById(R.id.tv_get_my_frist_number));
        // tv_number here is compared as it stands to the server's phoneNumber, with no + in front.
        String number = text(plan, R.id.tv_number);
        next(MainActivity.class);

        assertEquals(number, myNumbers().getJSONObject(0).getString("phoneNumber"));
        // Paid: the server order has status 0, and the local record has status 0 with its token
        // emptied.
        assertEquals(0, order(number, 1).getIntValue("orderStatus"));
        DBOrderRecordBean record = OrderRecordManage.getInstance().inquireOrderRecord().get(0);
        assertEquals(0, record.getOrderStatus());
        assertEquals("", record.getToken());
        assertTrue(SPUtils.getBoolean("key_free_success", false));

        // A second free plan is refused by the backend with a toast, and the account still has one
        // number.
        Activity again = open(ChooseFreePlanActivity.class, null);
        tapWhenReady(again.findViewById(R.id.tv_get_my_frist_number));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The free trial has been used", ShadowToast.getTextOfLatestToast());
        assertEquals(1, myNumbers().size());
    }

    @Test
    public void browseACountryPickANumberAndAPlanStopsAtTheUnpaidStore() throws Exception {
        Jobs.signedIn();
        Activity countries = open(BCCountryActivity.class, null);
        RecyclerView others = countries.findViewById(R.id.rv_other_country);
        // The country lists load from the backend; two rows in rv_other_country are awaited before
        // the tap.
        until(() -> others.getAdapter().getItemCount() == 2);
        row(others, 1).performClick(); // United Kingdom: no state list
        // A country without states goes straight to BCNumberActivity, with its iso under
        // key_intent_num_iso.
        Intent numbers = next(BCNumberActivity.class);
        assertEquals("GB", numbers.getStringExtra("key_intent_num_iso"));

        Activity pick = open(BCNumberActivity.class, numbers);
        RecyclerView list = pick.findViewById(R.id.rv_number);
        until(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        Intent planIntent = next(BCPlanActivity.class);
        String number = ((ResBCNumberBean) planIntent.getSerializableExtra("key_intent_bc_number")).getNumber();
        // GB numbers start with country code 44.
        assertTrue(number.startsWith("44"));

        buyFirstPlan(planIntent);
        // Type 1 is a number order; status -1 is what the unpaid answer leaves.
        assertEquals("GB", order(number, 1).getString("phoneNumberIso"));
        assertEquals(-1, order(number, 1).getIntValue("orderStatus"));
        assertTrue(myNumbers().isEmpty());
    }

    @Test
    public void paidPlanBuysAStateNumberAndANumberTakenMeanwhileIsRefused() throws Exception {
        Jobs.signedIn();
        Activity countries = open(BCCountryActivity.class, null);
        RecyclerView bests = countries.findViewById(R.id.rv_country);
        until(() -> bests.getAdapter().getItemCount() == 1);
        row(bests, 0).performClick(); // United States: has states
        // A country with states opens ChooseNumberActivity, whose list first shows a state's
        // numbers.
        Activity choose = open(ChooseNumberActivity.class, next(ChooseNumberActivity.class));
        RecyclerView list = choose.findViewById(R.id.rv_number);
        until(() -> list.getAdapter().getItemCount() > 0); // the first state's numbers
        row(list, 0).performClick();
        Intent planIntent = next(BCPlanActivity.class);
        String number = ((ResBCNumberBean) planIntent.getSerializableExtra("key_intent_bc_number")).getNumber();

        BillingProcessor.answerPaidForTests = true;
        // Paid here, so the buy ends on MainActivity with the number on the account.
        buyFirstPlan(planIntent);
        next(MainActivity.class);
        assertEquals(number, myNumbers().getJSONObject(0).getString("phoneNumber"));

        Jobs.signedIn(); // someone else tries the same number
        ShadowToast.reset();
        // The same plan intent, reopened for the new account, is refused because the number is now
        // owned, and the new account ends with none.
        buyFirstPlan(planIntent);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This number is no longer available", ShadowToast.getTextOfLatestToast());
        assertTrue(myNumbers().isEmpty());
    }

    /** Taps until the screen no longer answers that payment is not ready (its store listing loads on another thread). */
    private static void tapWhenReady(View button) {
        String notReady = RuntimeEnvironment.getApplication().getString(R.string.str_pay_not_ready);
        // A one-element array keeps state between polls; once a tap gets any answer but not-ready,
        // no more taps follow, so a purchase is never started twice.
        boolean[] tapped = {false};
        until(() -> {
            if (!tapped[0]) {
                // The toast is cleared before each tap so the check sees only this tap's answer; a
                // tap that shows no toast at all counts as accepted.
                ShadowToast.reset();
                button.performClick();
                tapped[0] = !notReady.equals(ShadowToast.getTextOfLatestToast());
            }
            return tapped[0];
        });
    }

    /** On the plan screen: the first plan, its confirm dialog, then the order and the store. */
    private static void buyFirstPlan(Intent planIntent) {
        Activity plan = open(BCPlanActivity.class, planIntent);
        RecyclerView plans = plan.findViewById(R.id.rv_plan);
        // Waits for three plans and for row 0 to replace its "-- --" price placeholder; the final
        // until(() -> true) runs the main looper one more step after the confirm.
        until(() -> plans.getAdapter().getItemCount() == 3
                && !"-- --".equals(((TextView) row(plans, 0).findViewById(R.id.tv_price)).getText().toString()));
        row(plans, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        until(() -> true);
    }

    // ---- shared with the other job tests of this package

    /** Starts a screen as the system does; closeAll ends it after the test, so it hears no later test's events. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept so
        // closeAll can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /**
     * Destroys every screen opened since the last call, then empties the list so the next test
     * starts with none.
     */
    static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.destroy();
        }
        OPENED.clear();
    }

    /** The next activity the app started of that class (others started meanwhile are skipped). */
    static Intent next(Class<?> cls) {
        Intent[] got = new Intent[1];
        until(() -> {
            // getNextStartedActivity removes each intent it returns, so starts of other classes
            // are consumed and lost; the loop stops at the first match and leaves later starts
            // queued, and with no match until retries after moving the clock.
            for (Intent i; got[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                got[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return got[0] != null;
        });
        return got[0];
    }

    /** Jobs.until, with the app's clock moving on too (pull-to-refresh starts its load after a delay). */
    static void until(BooleanSupplier done) {
        Jobs.until(() -> {
            // Each poll first runs the main looper 100 ms ahead so posted and delayed work runs
            // between checks, which is why until(() -> true) serves as one clock step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 4000 creates holders for the rows that fit; without
        // it findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        // Searches the window's decor view, so any id in the activity's window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A call to the backend stand-in with the saved account's token; returns data. */
    static Object api(String route, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        // kv alternates keys and values: api(r, "iso", "GB", "size", 1) sends {iso: GB, size: 1};
        // an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        JSONObject reply = Jobs.backend().call(route, AccountManage.getInstance().getSaveAccount().getToken(), body);
        // Fails the test on any non-zero code, with the backend's msg as the failure message.
        assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
        return reply.get("data");
    }

    static JSONArray myNumbers() throws Exception {
        // An empty phoneNumber filter asks for every number of the account.
        return (JSONArray) api("phoneNumber/list", "phoneNumber", "");
    }

    /** The latest server order of this account of a type for a number, waited for since the app posts it. */
    static JSONObject order(String number, int type) throws Exception {
        JSONObject[] got = new JSONObject[1];
        until(() -> {
            try {
                JSONArray orders = (JSONArray) api("order/list", "orderNo", "");
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject o = orders.getJSONObject(i);
                    // Each match overwrites got[0], so the last match in the backend's list order
                    // is returned; until asks again until one exists.
                    got[0] = number.equals(o.getString("phoneNumber")) && o.getIntValue("orderType") == type ? o : got[0];
                }
            } catch (Exception e) {
                // Checked exceptions from api cannot leave a BooleanSupplier, so they are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return got[0] != null;
        });
        return got[0];
    }

    /** Gives the signed-in account a number of iso on a rent plan as a paid purchase would, stored as the app stores it. */
    static DBMyNumberBean ownNumber(String iso, int planIndex) throws Exception {
        // Takes the first number the backend offers for iso and the rent plan at planIndex, whose
        // googlePayCode serves as the product id.
        String number = ((JSONArray) api("phoneNumber/getByIso", "iso", iso, "size", 1)).getJSONObject(0).getString("number");
        JSONObject plan = ((JSONArray) api("phoneNumber/getRentSuite", "iso", iso)).getJSONObject(planIndex);
        String productId = plan.getString("googlePayCode");
        // Creates a type 1 order for that number and plan, then pays it with purchase token
        // "token-" + number, with no screen involved.
        JSONObject order = (JSONObject) api("order/create", "orderType", 1, "productId", productId, "price", 1.0,
                "currencyCode", "USD", "phoneNumber", number, "phoneNumberIso", iso, "suiteId", plan.getString("id"));
        api("order/googlePayBuy", "orderNo", order.getString("orderNo"), "productId", productId, "purchaseToken", "token-" + number);
        return stored(number);
    }

    /** Fetches the account's numbers and stores them as MainActivity does; returns one of them. */
    static DBMyNumberBean stored(String number) throws Exception {
        // The server JSON is parsed into DBMyNumberBean objects, and the whole list goes to
        // updateNumberData; the bean looked up afterwards can be an expired one.
        List<DBMyNumberBean> mine = JSON.parseArray(myNumbers().toJSONString(), DBMyNumberBean.class);
        NumberManage.getInstance().updateNumberData(mine);
        return NumberManage.getInstance().inquireNumberByNum(number);
    }
}
