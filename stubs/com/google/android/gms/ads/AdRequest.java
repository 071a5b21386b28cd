// Stand-in for the ad service's AdRequest, which is not rebuilt here: a request that carries
// nothing, made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error an ad listener gets when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Builds an empty request. The real builder can also add targeting such as keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
