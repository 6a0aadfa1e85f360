// Stand-in for the ad SDK's banner view (the ad SDK is not served here, and no ad server can be had):
// a plain grey view that layouts inflate; it keeps the request it was given, and no ad ever arrives.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

    private PublisherAdRequest request;

    public PublisherAdView(Context context) {
        this(context, null);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
    }

    /** True once an ad was requested: with no ad server, the request stays pending. */
    public boolean isLoading() {
        return request != null;
    }
}
