// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin); not the real library. The
// account that the sign-in screen's result intent carries (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id, email, displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
