// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library. No
// sign-in service exists here and the stand-in signs no one in by itself: the sign-in screen is the
// device's part. It answers the sign-in intent with RESULT_OK and a result intent whose string extras
// EXTRA_ID, EXTRA_EMAIL and EXTRA_DISPLAY_NAME hold the account; getSignedInAccountFromIntent passes
// that account on, and gives a failed Task when the intent holds no account id.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Keys of the result intent's extras that carry the signed-in account. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.STAND_IN_ID",
            EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.STAND_IN_EMAIL",
            EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.STAND_IN_DISPLAY_NAME";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no account signed in")));
        }
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
