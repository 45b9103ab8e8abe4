package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: a request carries nothing.
 */
public class AdRequest {

    public static class Builder {
        /**
         * Drops the id; the SDK's builder keeps it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
