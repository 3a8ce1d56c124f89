// Stand-in for the ad service, which is not rebuilt here: it never has an ad and says so.
package com.dalravik.converter.mp3converter.aac.videotomp3.utils.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Ads {
    public interface OnAdsListener {
        void onError();

        void onAdLoaded();

        void onAdOpened();
    }

    public static void b(Activity activity, RelativeLayout layout, OnAdsListener listener) {
        listener.onError();
    }
}
