/*
 * Robolectric tests for buying credits on ChargeActivity, the order history screen and
 * re-verifying purchases saved locally. They use NumberShopJobsTest's helpers and the backend from
 * Jobs.backend(), checking points through user/totalPoints, server orders through order/list and
 * local records through OrderRecordManage. Some setups create orders directly on the backend or
 * insert records into the local store, so a screen opens on a chosen state. The store answers
 * unpaid unless a test sets answerPaidForTests; @After resets it and destroys every opened screen.
 */
package com.calriza.phonemeandroid.ui.activity;

import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.api;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.next;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.open;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.order;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.row;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.text;
import static com.calriza.phonemeandroid.ui.activity.NumberShopJobsTest.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.Jobs;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResBuildOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogGeneral;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.manager.OrderRecordManage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy credits, order history and re-verify. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PurchaseJobsTest {

    /**
     * Order type used for credit purchases, beside type 1 for numbers and type 2 for outbound
     * plans in the other job tests.
     */
    private static final int POINTS = 3;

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
    public void creditPlansAreListedAndABuyStopsAtTheUnpaidStore() throws Exception {
        Jobs.signedIn();
        Activity charge = open(ChargeActivity.class, null);
        buyFirstPlan(charge);
        // A credit order has no phone number, so it is looked up with an empty one; unpaid, it
        // stays at -1 and the account gets no points.
        assertEquals(-1, order("", POINTS).getIntValue("orderStatus"));
        assertEquals(0.0, ((Number) api("user/totalPoints")).doubleValue(), 0);
    }

    @Test
    public void paidCreditsAreVerifiedAndAVerifyRefusedAgainGivesUpAfterThreeRetries() throws Exception {
        Jobs.signedIn();
        BillingProcessor.answerPaidForTests = true;
        Activity charge = open(ChargeActivity.class, null);
        buyFirstPlan(charge);
        // A paid, verified purchase closes the charge screen and leaves the local record at status
        // 0.
        until(charge::isFinishing);
        assertEquals(App.getInstance().getString(R.string.str_purchased_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(200.0, ((Number) api("user/totalPoints")).doubleValue(), 0); // 100, doubled on the first charge
        assertEquals(0, OrderRecordManage.getInstance().inquireOrderRecord().get(0).getOrderStatus());

        Activity again = open(ChargeActivity.class, null);
        RecyclerView plans = again.findViewById(R.id.rv_top_up_plan);
        // A second purchase on a fresh charge screen, after the same wait for three plans and a
        // real price.
        until(() -> plans.getAdapter().getItemCount() == 3 && !"- -".equals(text(row(plans, 0), R.id.tv_price)));
        row(plans, 0).findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // before the app hears back from order/create, the order gets paid from elsewhere
        JSONObject created = awaitOrder(2);
        api("order/googlePayBuy", "orderNo", created.getString("orderNo"), "productId", created.getString("productId"), "purchaseToken", "elsewhere");
        String retry = App.getInstance().getString(R.string.str_network_abnormality_leads_failure_hint);
        // The verify is refused four times with the same toast: the first three show the retry
        // dialog, whose confirm tries again, and the fourth shows the give-up hint.
        for (int attempt = 1; attempt <= 4; attempt++) {
            until(() -> "This order is paid already".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the next poll wait for the next refusal instead of matching
            // the old one.
            ShadowToast.reset();
            String message = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message);
            if (attempt < 4) {
                assertEquals(retry, message);
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
            } else {
                assertEquals(App.getInstance().getString(R.string.str_exit_number_verify_hint), message);
            }
        }
        for (DBOrderRecordBean record : OrderRecordManage.getInstance().inquireOrderRecord()) { // kept to verify again later
            // The refused order keeps status -200013, the status unverified() also stores; the
            // earlier paid one stays at 0.
            assertEquals(record.getOrderNo().equals(created.getString("orderNo")) ? -200013 : 0, record.getOrderStatus());
        }
    }

    @Test
    public void orderHistoryMergesServerOrdersContinuesANumberOrderAndDeletesACompletedOne() throws Exception {
        Jobs.signedIn();
        // Two server orders are made without the app: an unpaid type 1 number order and a credits
        // order paid with token t1.
        String number = ((JSONArray) api("phoneNumber/getByIso", "iso", "GB", "size", 1)).getJSONObject(0).getString("number");
        api("order/create", "orderType", 1, "productId", "sub_number_1m", "price", 4.99, "currencyCode", "USD",
                "phoneNumber", number, "phoneNumberIso", "GB", "suiteId", "1");
        JSONObject paid = (JSONObject) api("order/create", "orderType", POINTS, "productId", "buy_points_100", "price", 0.99,
                "currencyCode", "USD", "phoneNumber", "", "phoneNumberIso", "", "suiteId", "buy_points_100");
        api("order/googlePayBuy", "orderNo", paid.getString("orderNo"), "productId", "buy_points_100", "purchaseToken", "t1");

        Activity orders = open(OrderRecordActivity.class, null);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        until(() -> list.getAdapter().getItemCount() == 2);
        // The number row is found by its tv_plan_number text instead of by position.
        int numberRow = number.equals(text(row(list, 0), R.id.tv_plan_number)) ? 0 : 1;
        // The unpaid number order shows str_exception, and the paid one shows str_completed.
        assertEquals(App.getInstance().getString(R.string.str_exception), text(row(list, numberRow), R.id.tv_status));
        assertEquals(App.getInstance().getString(R.string.str_completed), text(row(list, 1 - numberRow), R.id.tv_status));

        // The action on the unfinished number order resumes it in BCCountryActivity, carrying the
        // order record with the same number.
        row(list, numberRow).findViewById(R.id.tv_operating).performClick();
        DBOrderRecordBean resumed = (DBOrderRecordBean) next(BCCountryActivity.class).getSerializableExtra("key_intent_order_record");
        assertEquals(number, resumed.getNumber());

        row(list, 1 - numberRow).findViewById(R.id.tv_operating).performClick();
        // Deleting the completed order drops its row at once, while the server deletion is polled
        // for through order/list with its orderNo.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        until(() -> {
            try {
                return ((JSONArray) api("order/list", "orderNo", paid.getString("orderNo"))).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(1, OrderRecordManage.getInstance().inquireOrderRecord().size());
    }

    @Test
    public void reverifyResendsAStoredPurchaseAndClearsOneTheBackendDoesNotKnow() throws Exception {
        Jobs.signedIn();
        // two purchases the store reported paid but whose verification never got through
        DBOrderRecordBean known = unverified("buy_points_500");
        // The unknown record gets an order number the backend never issued and the same userSip as
        // the known record.
        DBOrderRecordBean unknown = new DBOrderRecordBean();
        unknown.setOrderNo("SO-unknown");
        unknown.setOrderType(POINTS);
        unknown.setOrderStatus(-200013);
        unknown.setProductId("buy_points_100");
        unknown.setToken("token-gone");
        unknown.setDetailsOrderId("GPA.gone");
        unknown.setUserSip(known.getUserSip());
        OrderRecordManage.getInstance().insertOrderRecord(unknown);

        Activity orders = open(OrderRecordActivity.class, null);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        until(() -> list.getAdapter().getItemCount() == 2);
        // Rows are matched by the order number that tv_order_no ends with.
        int knownRow = text(row(list, 0), R.id.tv_order_no).endsWith(known.getOrderNo()) ? 0 : 1;
        row(list, knownRow).findViewById(R.id.tv_operating).performClick();
        // Re-verifying the known record ends in a DialogGeneral showing the success hint.
        until(() -> ShadowDialog.getLatestDialog() instanceof DialogGeneral);
        assertEquals(App.getInstance().getString(R.string.str_poins_re_verify_success_hint),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals(1000.0, ((Number) api("user/totalPoints")).doubleValue(), 0); // 500, doubled on the first charge

        row(list, 1 - knownRow).findViewById(R.id.tv_operating).performClick();
        // The unknown record is refused with the backend's No such order message.
        until(() -> "No such order".equals(ShadowToast.getTextOfLatestToast()));
        // Both records end at status 0 with empty tokens, the refused one included.
        for (DBOrderRecordBean record : OrderRecordManage.getInstance().inquireOrderRecord()) {
            assertEquals(0, record.getOrderStatus());
            assertEquals("", record.getToken());
        }
    }

    /** A credits order built through the app, paid at the store, saved with its token, verify failed. */
    private static DBOrderRecordBean unverified(String productId) {
        ResBuildOrderBean[] built = new ResBuildOrderBean[1];
        // reqBuildOrder returns the local record at once and hands the server's reply to the Back
        // callback; the one-element array carries that reply out, and until polls for it.
        DBOrderRecordBean record = NetRequestContract.getInstance().reqBuildOrder(0.99, "$0.99", "USD", productId, POINTS, "", "",
                productId, productId, new Back<ResBuildOrderBean>() {
                    @Override
                    public void onBack(ResponseBean<ResBuildOrderBean> bean) {
                        built[0] = bean.getData();
                    }
                });
        until(() -> built[0] != null);
        // The record takes the server's order number, plus a store order id and token built from
        // the product id.
        record.setOrderNo(built[0].getOrderNo());
        record.setDetailsOrderId("GPA." + productId);
        record.setToken("token-" + productId);
        // Inserted first, then moved to status -200013 through updateOrderRecordStatus.
        OrderRecordManage.getInstance().insertOrderRecord(record);
        record.setOrderStatus(-200013);
        OrderRecordManage.getInstance().updateOrderRecordStatus(record);
        return record;
    }

    private static void buyFirstPlan(Activity charge) {
        RecyclerView plans = charge.findViewById(R.id.rv_top_up_plan);
        // Three credit plans and a price other than "- -" mean the store prices have loaded; the
        // buy button sits inside the row.
        until(() -> plans.getAdapter().getItemCount() == 3 && !"- -".equals(text(row(plans, 0), R.id.tv_price)));
        row(plans, 0).findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    /** Waits, without running the app's main thread, until the account has n server orders; the last one. */
    private static JSONObject awaitOrder(int n) throws Exception {
        // Up to 200 checks 50 ms apart, about 10 s, then fails; returns the n-th order in the
        // backend's list order, and Thread.sleep keeps the main looper from running.
        for (int i = 0; i < 200; i++) {
            JSONArray all = (JSONArray) api("order/list", "orderNo", "");
            if (all.size() >= n) {
                return all.getJSONObject(n - 1);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no order");
    }
}
