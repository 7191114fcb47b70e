// Stand-in for the in-app billing library (com.anjlab.android.iab.v3); not the real library. The
// purchase the stand-in store reports (only when a test has set it to answer paid).
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String orderId;
    public final String purchaseToken;
    public final String purchaseInfo;

    public TransactionDetails(String productId, String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseInfo = "{\"productId\":\"" + productId + "\",\"orderId\":\"" + orderId + "\"}";
    }

    @Override
    public String toString() {
        return "TransactionDetails(" + orderId + ")";
    }
}
