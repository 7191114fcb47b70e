package com.calriza.phonemeandroid;

public class Constants {

    /** Billing environment sent with every order verification. */
    public static String environment = "production";

    private static final String LEGAL_HOST = "https://legal.phoneme.example/";

    public static String getPrivacyUrl(String languageCode) {
        return LEGAL_HOST + languageCode + "/privacy.html";
    }

    public static String getAgreementUrl(String languageCode) {
        return LEGAL_HOST + languageCode + "/agreement.html";
    }

    /**
     * Order kinds, as sent to order/build and returned in the order records.
     */
    public enum OrderType {
        NUMBER(1),
        CALLOUT(2),
        POINTS(3),
        RENEW(4);

        private final int status;

        OrderType(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
