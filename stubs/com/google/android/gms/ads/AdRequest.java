/*
 * Stand-in for the mobile ads service's AdRequest (a plain stand-in: no ad server is reached).
 * Written from the app's calls only: an empty request made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
