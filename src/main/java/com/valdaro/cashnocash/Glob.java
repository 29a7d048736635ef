/*
 * Static helpers that load ads into the calling activity's layout, each gated first on
 * CommonUtilities.AdsStatus and then on a network check from isOnline. The banner and native
 * helpers cast the Context to Activity and find their container views by id, so they must be
 * called after setContentView with a layout holding those ids. isTestAdsApp picks between live and
 * test unit ids for banners and interstitials. Exceptions are caught and printed, so a failed ad
 * setup never reaches the caller.
 */
package com.valdaro.cashnocash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import helpers.CommonUtilities;

public class Glob {

    /**
     * Shared across all activities; each GetBannerAds call replaces it with a new view for the
     * current screen.
     */
    public static AdView adView;

    //     LIVE AD UNITS
    public static String AD_UNIT_ID_banner = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_UNIT_ID_full = "ca-app-pub-0000000000000000/1111111111";


    //    FOR TEST AD
    public static boolean isTestAdsApp = false;
    /**
     * Used in place of the live unit ids only when isTestAdsApp is true.
     */
    public static String AD_UNIT_ID_banner_TEST = "ca-app-pub-3940256099942544/6300978111";
    public static String AD_UNIT_ID_full_TEST = "ca-app-pub-3940256099942544/1033173712";

    public static Bitmap original;


    /**
     * Shows the banner container and loads a new banner when online; when offline it hides the
     * container so no empty space is left.
     */
    public static void GetBannerAds(Context context) {

        if (CommonUtilities.AdsStatus) {
            try {
                RelativeLayout layout = (RelativeLayout) ((Activity) context).findViewById(R.id.adViewContainer);

                // A non-Activity Context makes the cast above throw ClassCastException, which the
                // catch below prints.
                Boolean status = isOnline(context);
                if (status) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    layout.setVisibility(View.VISIBLE);
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(isTestAdsApp == true ? AD_UNIT_ID_banner_TEST : AD_UNIT_ID_banner);
                    // The view is added to the container before loadAd, so it is already in the
                    // layout when the ad arrives.
                    layout.addView(adView);
                    adView.loadAd(adRequest);
                } else {
                    layout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads a full-screen ad and shows it as soon as it finishes loading; nothing happens when ads
     * are off or the device is offline.
     */
    public static void GetInterstitialAds(Context context) {

        boolean Status = CommonUtilities.AdsStatus;
        try {
            if (Status) {
                Boolean status = isOnline(context);
                if (status) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    final InterstitialAd interstitial = new InterstitialAd(context);
                    interstitial.setAdUnitId(isTestAdsApp == true ? AD_UNIT_ID_full_TEST : AD_UNIT_ID_full);
                    interstitial.loadAd(adRequest);


                    interstitial.setAdListener(new AdListener() {
                        // isLoaded is checked again before show so show is only called on a ready
                        // ad.
                        public void onAdLoaded() {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }

                        // Load failures are ignored; the screen simply carries on without the ad.
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    });

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the native view already in the layout instead of creating one, so the layout must
     * contain adViewNative.
     */
    public static void GetNative(Context context) {
        if (CommonUtilities.AdsStatus) {
            try {

                NativeExpressAdView mNativeAdView = null;

                Boolean status = isOnline(context);
                if (status) {
                    mNativeAdView = (NativeExpressAdView) ((Activity) context).findViewById(R.id.adViewNative);
                    mNativeAdView.loadAd(new AdRequest.Builder().build());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts both connected and connecting states as online, and returns false when there is no
     * active network at all.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
