// Stand-in for Firebase instance ids (com.google.firebase.iid); not the real library.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
