// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library. The
// account that the sign-in screen's result intent carries (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
