// Stand-in for the in-app billing library (com.anjlab.android.iab.v3); not the real library. A listed
// product of the stand-in store: only its id is known, price and period are empty.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;
    public final Double priceValue = 0.0;
    public final String priceText = "";
    public final String currency = "";
    public final String subscriptionPeriod = "";
    public final String introductoryPricePeriod = "";

    public SkuDetails(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + productId + ")";
    }
}
