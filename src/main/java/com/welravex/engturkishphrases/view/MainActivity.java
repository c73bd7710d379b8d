/*
 * Shows the home screen's category grid and, when a category opens another screen, may first show
 * a full-screen interstitial ad from one of two ad networks. onCreate creates both ads unless
 * App.adsRemoved is set. Each ad's listener reloads that ad after it closes and then calls
 * launchNextActivity, so when an ad is shown the next screen opens only after the ad is dismissed.
 * navigateNext stores the target class and category in fields that launchNextActivity reads later,
 * and adPending and adCounter decide whether a given navigation gets an ad. Pressing back asks for
 * confirmation before stopping text-to-speech and finishing.
 */
package com.welravex.engturkishphrases.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import util.DialogHelper;
import util.InitDataTask;
import util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welravex.engturkishphrases.App;
import com.welravex.engturkishphrases.R;
import com.welravex.engturkishphrases.model.Category;
import com.welravex.engturkishphrases.view.customview.CustomGroup;

public class MainActivity extends BaseActivity {
    /**
     * Both ad fields stay null when ads are removed and are set to null by releaseResources; the
     * show methods check for null before use.
     */
    public InterstitialAd googleInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Target screen and its category, written by navigateNext and read by launchNextActivity,
     * either directly or later from an ad's close callback.
     */
    public Class nextActivity;
    public Category category;

    /**
     * used for alternative card ad display, which one active right now
     */
    public int adCounter = 0;
    /**
     * Flipped by each eligible navigateNext call, so an ad is tried only on every second one.
     */
    public boolean adPending = false;

    /**
     * Drops both ad references before the base class releases its own resources; after this both
     * show methods return false.
     */
    @Override
    public void releaseResources() {
        googleInterstitial = null;
        facebookInterstitial = null;
        super.releaseResources();
    }

    /**
     * Attaches a listener whose dismissal callback requests a fresh ad and then continues to the
     * pending screen, and then starts loading. Load errors are only logged, so a failed ad stays
     * unloaded and showPreferFacebook falls through to the other network.
     */
    public final void loadFacebookAd() {
        try {
            facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.w("MainActivity", "Facebook Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.w("MainActivity", "Facebook Interstitial ad dismissed.");
                    // Load another ad
                    if (facebookInterstitial != null) {
                        facebookInterstitial.loadAd();
                    }
                    // Opening the screen here completes a navigateNext call that returned early
                    // after showing this ad.
                    launchNextActivity();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.w("MainActivity", "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("MainActivity", "Facebook Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("MainActivity", "Facebook Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("MainActivity", "Facebook Interstitial ad impression logged!");
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        facebookInterstitial.loadAd();
    }

    /**
     * Does nothing when the field is null, as it is when ads are removed. It follows the same
     * pattern as loadFacebookAd: the close callback requests a new ad and then opens the pending
     * screen.
     */
    public final void loadGoogleAd() {
        try {
            if (googleInterstitial != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.w("MainActivity", "Google interstitial ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.w("MainActivity", "Google interstitial ad load failed");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.w("MainActivity", "Google interstitial ad closed");

                        // Load another one
                        if (googleInterstitial != null) {
                            googleInterstitial.loadAd(new AdRequest.Builder().build());
                        }

                        launchNextActivity();
                    }
                });
                googleInterstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows whichever ad is ready, trying Facebook first. It returns true only if an ad was shown,
     * which tells navigateNext to wait for the close callback instead of launching now.
     */
    public final boolean showPreferFacebook() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return true;
        } else {
            if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                googleInterstitial.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of showPreferFacebook with Google tried first.
     */
    public final boolean showPreferGoogle() {
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            return true;
        } else {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                return true;
            }
        }
        return false;
    }

    /**
     * With ads enabled and a category index of 0 or more, calls alternate: the first sets
     * adPending and opens the screen at once, and the next clears it and tries an ad. On those ad
     * calls adCounter picks the preferred network, going 0 to 1 (Google first) and then 1 to 0
     * (Facebook first). From a fresh activity, call 1 opens directly, call 2 tries Google then
     * Facebook, call 3 opens directly and call 4 tries Facebook then Google. A null category or a
     * negative index skips ads and leaves both fields unchanged.
     */
    public void navigateNext(Class nextActivityClass, Category category) {
        nextActivity = nextActivityClass;
        this.category = category;

        // Show interstitial ad
        if (App.adsRemoved || category == null || category.getIndex() < 0) {
            // Do nothing
        } else {
            if (adPending) {
                adPending = false;

                // Alternatively display a card between
                if (adCounter == 0) {
                    adCounter = 1;
                    if (showPreferGoogle()) {
                        return;
                    }
                } else if (adCounter == 1) {
                    adCounter = 0;
                    if (showPreferFacebook()) {
                        return;
                    }
                } else {
                    // Any other value resets the rotation without trying an ad.
                    adCounter = 0;
                }
            } else {
                adPending = true;
            }
        }

        // Go on when no ad is shown
        launchNextActivity();
    }

    /**
     * Does nothing until navigateNext has set a target; the category is passed as an extra under
     * CATEGORY_INFO_KEY.
     */
    public void launchNextActivity() {
        if (nextActivity != null) {
            Intent intent = new Intent(this, nextActivity);
            intent.putExtra("CATEGORY_INFO_KEY", category);
            startActivity(intent);
        }
    }

    /**
     * The negative button only cancels the dialog; the positive one dismisses it, stops
     * text-to-speech and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Dialog exit
        DialogHelper.showExitDialog(this, new DialogHelper.DialogCallback() {
            @Override
            public void onNegative(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }

            @Override
            public void onPositive(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                App.stopTts();
                finish();
            }
        });
    }

    /**
     * The content view must be set before the lookups below. The grid is filled from
     * App.categories as they stand before InitDataTask starts. Ads are created and start loading
     * only when not removed, so otherwise both ad fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_content);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(R.string.app_name);

        CustomGroup grid = findViewById(R.id.listCate);
        grid.setScrollView(findViewById(R.id.scrollView));
        grid.setCategories(App.categories);

        new InitDataTask(this).execute();

        // Do not load ad if ads removed
        if (!App.adsRemoved) {
            // Initiate Google Interstitial ad
            googleInterstitial = new InterstitialAd(this);
            googleInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            loadGoogleAd();

            // Initiate the Facebook Interstitial Ad
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            loadFacebookAd();
        }
    }

    /**
     * Releases the Facebook ad before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
