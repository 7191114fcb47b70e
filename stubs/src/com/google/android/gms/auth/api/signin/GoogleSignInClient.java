// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** The sign-in screen's intent: no app here answers it; the device's part does (see GoogleSignIn). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN");
    }

    /** Nobody is signed in, so signing out succeeds at once. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
