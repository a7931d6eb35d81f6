/*
 * Stand-in for the push service's instance-id result (a plain stand-in: no push server is
 * reached). Written from the app's calls only: carries this install's token.
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
