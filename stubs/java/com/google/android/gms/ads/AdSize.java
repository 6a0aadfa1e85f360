// Stand-in for the ad SDK's AdSize (the ad SDK is not served here): just the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
