/*
 * Offers two ways to drop ads: a one-time in-app purchase, or ad-free time earned by watching
 * rewarded videos. onCreate reads a premium flag from shared preferences. If the flag is set, it
 * only shows the premium group. Otherwise it connects the billing client, loads a rewarded ad and
 * restores any running countdown from the stored start and end times. Billing results go through
 * handlePurchase, which saves the flag and acknowledges the purchase. Each completed video moves
 * the end time 24 hours later, saves both times and restarts startCountdown, and the fields
 * startTime, endTime and countDownTimer are shared by all these callbacks.
 */
package com.dalmerix.apkextractor.ad;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.ViewIds;
import app.ui.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class NoAdsActivity extends AppCompatActivity implements RewardedVideoAdListener, PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {
    private BillingClient billingClient;
    private RewardedVideoAd rewardedVideoAd;
    private SkuDetails skuDetails;
    /**
     * Epoch milliseconds for the start of the current reward window and for the moment ad-free
     * time ends. Both read 0 until first saved, and only onRewardedVideoCompleted changes them.
     */
    private long startTime;
    private long endTime;
    private CountDownTimer countDownTimer;
    /**
     * Runs the delayed ad reload after a failed load; onDestroy clears it so no reload is posted
     * to a destroyed activity.
     */
    private final Handler retryHandler = new Handler();
    private HashMap<Integer, View> viewCache;

    /**
     * Same lazy lookup as in the about screen: a missing view is stored as null and looked up
     * again on the next call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ads);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.premium));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        SharedPreferences preferences = PreferenceHelper.INSTANCE.getPreferences(this);
        // The flag is only ever set to true in this class, so once it is saved this branch skips
        // billing and ad setup entirely.
        boolean isPremiumPref = preferences.getBoolean(getString(R.string.is_premium), false);
        if (isPremiumPref) {
            markPremiumUnlocked();
        } else {
            ((Group) getCachedView(ViewIds.groupBuyPremium)).setVisibility(View.VISIBLE);
            ((Group) getCachedView(ViewIds.groupPremium)).setVisibility(View.GONE);
            setupBillingClient();
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.setRewardedVideoAdListener(this);
            }
            ((ProgressBar) getCachedView(ViewIds.progressBar)).setProgress(0);
            Button addTime = (Button) getCachedView(ViewIds.btnAddTime);
            addTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When an ad is ready it plays at once. Otherwise the spinner is shown and the
                    // button is disabled and blanked; onRewardedVideoAdLoaded checks that spinner
                    // and plays the ad when it arrives.
                    Boolean isLoaded = rewardedVideoAd != null ? rewardedVideoAd.isLoaded() : null;
                    if (isLoaded) {
                        if (rewardedVideoAd != null) rewardedVideoAd.show();
                    } else {
                        ((ProgressBar) getCachedView(ViewIds.loadingAds)).setVisibility(View.VISIBLE);
                        ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(false);
                        ((Button) getCachedView(ViewIds.btnAddTime)).setText("");
                    }
                }
            });
            // Zero means no reward has been saved yet, which leaves endTime behind now, so no
            // countdown starts.
            startTime = preferences.getLong(getString(R.string.start_time), 0L);
            endTime = preferences.getLong(getString(R.string.end_time), 0L);
            Calendar startTimeExpires = Calendar.getInstance();
            long now = startTimeExpires.getTimeInMillis();
            startTimeExpires.setTimeInMillis(startTime);
            // No more time can be added once the end lies past this limit
            startTimeExpires.add(Calendar.HOUR, (int) 69.6);
            ProgressBar loadingAds = (ProgressBar) getCachedView(ViewIds.loadingAds);
            loadingAds.setVisibility(View.GONE);
            // Past the limit the button stays disabled while the countdown runs, and the
            // countdown's onFinish re-enables it. Otherwise an unexpired end resumes the
            // countdown, and an ad is loaded so more time can be earned.
            if (endTime > startTimeExpires.getTimeInMillis()) {
                ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(false);
                startCountdown(now);
            } else {
                if (endTime > now) startCountdown(now);
                loadRewardedAd();
            }
            Button buyPremium = (Button) getCachedView(ViewIds.btnBuyPremium);
            buyPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (skuDetails != null) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        if (billingClient != null) {
                            billingClient.launchBillingFlow(NoAdsActivity.this, flowParams);
                        }
                    } else {
                        showToast(getString(R.string.msg_error));
                    }
                }
            });
        }
    }

    /**
     * Saves the flag first so the next onCreate takes the premium branch, then swaps the visible
     * groups. It is reached from onCreate and from handlePurchase.
     */
    private void markPremiumUnlocked() {
        PreferenceHelper.INSTANCE.putValue(
                PreferenceHelper.INSTANCE.getPreferences(this),
                getString(R.string.is_premium),
                Boolean.TRUE
        );
        ((Group) getCachedView(ViewIds.groupBuyPremium)).setVisibility(View.GONE);
        ((Group) getCachedView(ViewIds.groupPremium)).setVisibility(View.VISIBLE);
    }

    /**
     * Cancels any earlier timer so only one timer updates the views, then counts down endTime -
     * now in one-second ticks. maxTime covers the whole window from startTime, so the bar shows
     * how much of it is used. With maxTime 86,400,000 and 21,600,000 ms left, the bar reads 100 -
     * 25 = 75.
     */
    private void startCountdown(long now) {
        if (countDownTimer != null) countDownTimer.cancel();
        final long maxTime = endTime - startTime;
        long remainingTime = endTime - now;
        countDownTimer = new CountDownTimer(remainingTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long millisProgress = 100L - millisUntilFinished * 100 / maxTime;
                ProgressBar progressBar = (ProgressBar) getCachedView(ViewIds.progressBar);
                progressBar.setProgress((int) millisProgress);
                String timeLeft = formatRemainingTime(millisUntilFinished);
                TextView tvTime = (TextView) getCachedView(ViewIds.tvTime);
                tvTime.setText(timeLeft);
                // A disabled button with the spinner hidden means the 69-hour limit was reached,
                // so the button shows the time left instead of its label. While the spinner shows,
                // the button stays blank for the ad load.
                if (!((Button) getCachedView(ViewIds.btnAddTime)).isEnabled()) {
                    ProgressBar loadingAds = (ProgressBar) getCachedView(ViewIds.loadingAds);
                    if (loadingAds.getVisibility() == View.GONE) {
                        ((Button) getCachedView(ViewIds.btnAddTime)).setText(timeLeft);
                    }
                }
            }

            @Override
            public void onFinish() {
                ((ProgressBar) getCachedView(ViewIds.progressBar)).setProgress(100);
                ((TextView) getCachedView(ViewIds.tvTime)).setText("");
                ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(true);
                ((Button) getCachedView(ViewIds.btnAddTime)).setText(getString(R.string.set_time));
            }
        }.start();
    }

    /**
     * Pending purchases must be enabled before build. The activity is the listener, so purchase
     * results arrive in onPurchasesUpdated.
     */
    private void setupBillingClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Code 0 is BillingResponseCode.OK. Purchases already owned are replayed
                    // through handlePurchase, so a buyer whose flag is missing gets it back. Only
                    // then are product details fetched, because querySkuDetails acts only on a
                    // ready client.
                    if (billingResult.getResponseCode() == 0) {
                        Purchase.PurchasesResult purchases = billingClient != null ? billingClient.queryPurchases("inapp") : null;
                        for (Purchase purchase : purchases.getPurchasesList()) {
                            handlePurchase(purchase);
                        }
                        querySkuDetails();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    showToast("Setup BillingClient failed");
                }
            });
        }
    }

    /**
     * Asks for the single in-app product and keeps the first returned entry in skuDetails. The buy
     * button needs that entry, so until this answers, a tap shows the error toast.
     */
    private void querySkuDetails() {
        Boolean isReady = billingClient != null ? billingClient.isReady() : null;
        if (isReady) {
            List<String> inApps = new ArrayList<>();
            inApps.add("com.example.apkextractor.noads");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(inApps).setType("inapp");
            if (billingClient != null) {
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(
                                    BillingResult billingResult,
                                    List<SkuDetails> skuDetailsList
                            ) {
                                if (billingResult.getResponseCode() == 0 && skuDetailsList != null
                                        && !skuDetailsList.isEmpty()) {
                                    skuDetails = skuDetailsList.get(0);
                                } else {
                                    showToast("Setup BillingClient failed");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Loads with the ad unit id and a request built by AdManager. The outcome arrives in
     * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedAd() {
        if (rewardedVideoAd != null) rewardedVideoAd.loadAd(
                "ca-app-pub-0000000000000000/0000000000",
                AdManager.INSTANCE.createAdRequest()
        );
    }

    /**
     * Chooses the format by the largest nonzero unit: a day count drops the seconds, and hours
     * give h:mm:ss. For 90,061,000 ms (1 d 1 h 1 m 1 s) it returns "1d 01:01". For 3,725,000 ms it
     * returns "1:02:05", for 65,000 ms "01:05", for 5,000 ms "00:05", and anything under a second
     * gives "00:00".
     */
    public String formatRemainingTime(long millis) {
        int remainingDays = (int) TimeUnit.MILLISECONDS.toDays(millis);
        int remainingHours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int remainingMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int remainingSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        String remainingTimeFormat;
        if (remainingDays > 0) {
            String format = "%dd %02d:%02d";
            remainingTimeFormat = String.format(format, remainingDays, remainingHours, remainingMinutes);
        } else if (remainingHours > 0) {
            String format = "%d:%02d:%02d";
            remainingTimeFormat = String.format(format, remainingHours, remainingMinutes, remainingSeconds);
        } else if (remainingMinutes > 0) {
            String format = "%02d:%02d";
            remainingTimeFormat = String.format(format, remainingMinutes, remainingSeconds);
        } else if (remainingSeconds > 0) {
            String format = "00:%02d";
            remainingTimeFormat = String.format(format, remainingSeconds);
        } else {
            remainingTimeFormat = "00:00";
        }
        return remainingTimeFormat;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        ProgressBar loadingAds = (ProgressBar) getCachedView(ViewIds.loadingAds);
        // A visible spinner means the user tapped while no ad was ready. Only in that case is the
        // ad shown right away and the button restored; a background load just waits for the next
        // tap.
        if (loadingAds.getVisibility() == View.VISIBLE) {
            Boolean isLoaded = rewardedVideoAd != null ? rewardedVideoAd.isLoaded() : null;
            if (isLoaded) {
                if (rewardedVideoAd != null) rewardedVideoAd.show();
            }
            ((ProgressBar) getCachedView(ViewIds.loadingAds)).setVisibility(View.GONE);
            ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(true);
            ((Button) getCachedView(ViewIds.btnAddTime)).setText(getString(R.string.set_time));
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoStarted() {}

    @Override
    public void onRewardedVideoAdClosed() {
        // Each closed ad starts loading the next one, so a later tap can play it.
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {}

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error toast shows however the load started. The button is restored only if a tap was
        // waiting, and a new load is posted 20 seconds later on retryHandler.
        showToast(getString(R.string.msg_error));
        ProgressBar loadingAds = (ProgressBar) getCachedView(ViewIds.loadingAds);
        if (loadingAds.getVisibility() == View.VISIBLE) {
            ((ProgressBar) getCachedView(ViewIds.loadingAds)).setVisibility(View.GONE);
            ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(true);
            ((Button) getCachedView(ViewIds.btnAddTime)).setText(getString(R.string.set_time));
        }

        retryHandler.postDelayed(() -> loadRewardedAd(), 20000L);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Time is granted on completion, not in onRewarded. Trace: the first video at S gives end
        // S+24h. A second before expiry gives S+48h, and a third gives S+72h, which passes S+69h
        // and disables the button. After the window lapses, a new one starts at now.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        // One day support
        if (startTime == 0L || endTime < now) startTime = calendar.getTimeInMillis();
        else calendar.setTimeInMillis(endTime);
        calendar.add(Calendar.HOUR, 24);
        endTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(startTime);
        calendar.add(Calendar.HOUR, (int) 69.6);
        if (endTime > calendar.getTimeInMillis()) ((Button) getCachedView(ViewIds.btnAddTime)).setEnabled(false);

        // Both times are saved before the countdown restarts, so onCreate can restore them later.
        PreferenceHelper.INSTANCE.putValue(
                PreferenceHelper.INSTANCE.getPreferences(this),
                getString(R.string.start_time),
                startTime
        );
        PreferenceHelper.INSTANCE.putValue(PreferenceHelper.INSTANCE.getPreferences(this), getString(R.string.end_time), endTime);
        startCountdown(now);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 is OK and 1 is USER_CANCELED. Any other code, a null result or a null list shows
        // the general error.
        if (billingResult != null && billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            String resultMsg;
            if (billingResult != null && billingResult.getResponseCode() == 1) {
                resultMsg = "Canceled by User";
            } else {
                resultMsg = getString(R.string.msg_error);
            }
            showToast(resultMsg);
        }
    }

    public void handlePurchase(Purchase purchase) {
        // Only the purchased state counts, so a pending purchase falls to the error toast. The
        // product is matched by searching the purchase's JSON text for its id. The flag is set
        // before acknowledging, and acknowledging is skipped when isAcknowledged already reports
        // true; its result arrives in onAcknowledgePurchaseResponse.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            boolean valid = purchase.getOriginalJson()
                    .contains("com.example.apkextractor.noads");
            if (valid) {
                markPremiumUnlocked();
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder acknowledgeBuilder = AcknowledgePurchaseParams.newBuilder();
                    acknowledgeBuilder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgePurchaseParams = acknowledgeBuilder.build();
                    if (billingClient != null) billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            } else {
                showToast(getString(R.string.msg_error));
            }
        } else {
            showToast(getString(R.string.msg_error));
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only success is reported; a failed acknowledgement shows nothing.
        if (billingResult != null) {
            if (billingResult.getResponseCode() == 0) {
                showToast("purchase in app successful");
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and removes any pending retry so neither runs after destruction, then
        // releases the ad.
        if (countDownTimer != null) countDownTimer.cancel();
        retryHandler.removeCallbacksAndMessages(null);
        if (rewardedVideoAd != null) rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed to the rewarded ad so it follows the activity lifecycle.
        if (rewardedVideoAd != null) rewardedVideoAd.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardedVideoAd != null) rewardedVideoAd.resume(this);
    }
}
