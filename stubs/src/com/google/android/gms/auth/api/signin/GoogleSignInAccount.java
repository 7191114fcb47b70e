// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library. The
// stand-in never signs anyone in, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private String id;

    public String getId() {
        return id;
    }
}
