// Stand-in for the in-app billing library (com.anjlab.android.iab.v3, BillingProcessor); not the real
// library, and no store is behind it. It lists every product asked for with empty details and answers
// every purchase and subscription UNPAID: the handler's onBillingError gets BILLING_RESPONSE_RESULT_USER_CANCELED.
// Answers reach the handler on the main thread, as a store's answers would.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /**
     * FOR TESTS ONLY: when a test sets this to true, purchase and subscribe answer paid, through
     * onProductPurchased with an order id and a purchase token. The app never sets it.
     */
    public static volatile boolean answerPaidForTests = false;

    private final IBillingHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, final IBillingHandler handler) {
        this.handler = handler;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean isInitialized() {
        return true;
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        return listing(productIds);
    }

    public List<SkuDetails> getSubscriptionListingDetails(ArrayList<String> productIds) {
        return listing(productIds);
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return new SkuDetails(productId);
    }

    private List<SkuDetails> listing(ArrayList<String> productIds) {
        List<SkuDetails> list = new ArrayList<>();
        for (String id : productIds) list.add(new SkuDetails(id));
        return list;
    }

    public boolean purchase(Activity activity, String productId) {
        return answer(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        return answer(productId);
    }

    private boolean answer(final String productId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (answerPaidForTests) {
                    String token = UUID.randomUUID().toString();
                    handler.onProductPurchased(productId, new TransactionDetails(productId, "TEST-" + token.substring(0, 8), token));
                } else {
                    handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
        return true;
    }

    public boolean consumePurchase(String productId) {
        return answerPaidForTests;
    }

    /** No store screen is ever started, so no result is this processor's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
