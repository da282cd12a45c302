// Stand-in for Google Play services' AdRequest: carries nothing.
package com.google.android.gms.ads;

/**
 * Sets no test devices or keywords, unlike Play services.
 */
public class AdRequest {
    AdRequest() {
    }

    /** Builds a request. */
    public static class Builder {
        public Builder() {
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
