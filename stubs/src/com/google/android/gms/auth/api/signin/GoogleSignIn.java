// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library. No
// sign-in service exists here and the stand-in signs no one in by itself: the sign-in screen is the
// device's part. It answers the sign-in intent with RESULT_OK and a result intent whose string extra
// EXTRA_ID holds the account's id (the one member the app reads); getSignedInAccountFromIntent passes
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

    /** Key of the result intent's extra that carries the signed-in account's id. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.STAND_IN_ID";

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
        return Tasks.forResult(new GoogleSignInAccount(id));
    }
}
