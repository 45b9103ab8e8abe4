package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the callback an ad's host overrides.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
