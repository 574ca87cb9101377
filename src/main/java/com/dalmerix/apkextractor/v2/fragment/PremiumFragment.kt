/*
 * Shows a premium dialog that either confirms premium is active or offers two ways to get it: a
 * one-off Play Billing purchase, or rewarded ads that each add time to a limited window. The
 * window is kept as start and end epoch millis in SharedPreferences, so it survives restarts. When
 * the view is created, restoreTimer rebuilds the countdown from the stored values and preloads an
 * ad. An earned reward runs startPremiumPeriod and then startCountDown. Purchase results arrive
 * through the repository's LiveData, which writes the premium flag and switches the view.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.BaseDialogFragment
import app.databinding.BuyPremiumBinding
import app.repository.PlayBillingRepository
import app.ui.PreferenceHelper
import com.android.billingclient.api.BillingFlowParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import util.isPremium
import util.showSnackbar
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PremiumFragment : BaseDialogFragment<BuyPremiumBinding>(R.layout.fragment_premium) {
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var playBillingRepository: PlayBillingRepository

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun createBinding(view: View): BuyPremiumBinding = BuyPremiumBinding.bind(view)

    /**
     * Window bounds in epoch millis, loaded in onViewCreated; 0 means no window has been stored
     * yet.
     */
    private var endTime = 0L
    private var startTime = 0L
    private var countDownTimer: CountDownTimer? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * True while a RewardedAd.load is in flight; restoreTimer checks it so it does not start a
     * second load.
     */
    private var loading = false
    /**
     * Bound to the main looper so ad retries run on the UI thread; onDestroyView clears it.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * onTick and onFinish write to binding, so the timer and a pending ad retry must stop when the
     * view goes away; onViewCreated starts them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        retryHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A premium user sees only the active group, and no timer, ad or billing work is started.
        if (sharedPreferences.isPremium(requireContext())) {
            showPremiumActive()
        } else {
            binding.groupBuyPremium.visibility = View.VISIBLE
            binding.groupPremium.visibility = View.GONE
            binding.progressBar.progress = 0
            startTime = sharedPreferences.getLong(getString(R.string.start_time), 0)
            endTime = sharedPreferences.getLong(getString(R.string.end_time), 0)
            observeViewModel()
            // Products load only if none are cached; onPurchaseClick relies on products[0] being
            // present.
            if (playBillingRepository.products.isEmpty()) {
                playBillingRepository.loadProduct()
            }
            restoreTimer()
            setClickListeners()
        }
    }

    private fun setClickListeners ()  {
        binding.btnAddTime.setOnClickListener(::onWatchAdClick)
        binding.btnBuyPremium.setOnClickListener(::onPurchaseClick)

    }

    /**
     * With no ad ready, a tap only shows the spinner. A load already in progress then sees the
     * spinner in onAdLoaded and shows the ad at once.
     */
    private fun onWatchAdClick(view: View) {
        if (rewardedAd != null) {
            showRewardedAd()
        } else {
            binding.loadingAds.visibility = View.VISIBLE
            binding.btnAddTime.isEnabled = false
            binding.btnAddTime.text = ""
        }
    }

    /**
     * Only the first product is offered. With no products, a snackbar shows and a reload starts so
     * a later tap can succeed.
     */
    private fun onPurchaseClick(view: View) {
        if (playBillingRepository.products.isNotEmpty()) {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(playBillingRepository.products[0])
                .build()
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()
            playBillingRepository.billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        } else {
            binding.root.showSnackbar(getString(R.string.msg_error))
            playBillingRepository.loadProduct()
        }
    }

    private fun loadRewardedAd() {
        // A loaded ad is never replaced; it is cleared only after it is shown or fails to show.
        if (rewardedAd == null) {
            loading = true
            val adRequest = AdRequest.Builder().build()
            // The callback writes to binding, so it stops when the view is gone by the time the
            // load completes.
            RewardedAd.load(requireContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    loading = false
                    rewardedAd = ad
                    if (view == null) return
                    // A visible spinner means the user tapped before the ad was ready, so the ad
                    // is shown immediately and the button is restored.
                    if (binding.loadingAds.visibility == View.VISIBLE) {
                        if (rewardedAd != null) {
                            showRewardedAd()
                        }
                        binding.loadingAds.visibility = View.GONE
                        binding.btnAddTime.isEnabled = true
                        binding.btnAddTime.text = getString(R.string.set_time)
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loading = false
                    rewardedAd = null
                    if (view == null) return
                    binding.root.showSnackbar(getString(R.string.msg_error))
                    if (binding.loadingAds.visibility == View.VISIBLE) {
                        binding.loadingAds.visibility = View.GONE
                        binding.btnAddTime.isEnabled = true
                        binding.btnAddTime.text = getString(R.string.set_time)
                    }
                    // After a failure, another attempt runs every 20 s until one loads or the
                    // view's callbacks are removed.
                    retryHandler.postDelayed({ loadRewardedAd() }, 20 * 1000)
                }
            })
        }
    }

    private fun observeViewModel() {
        playBillingRepository.errorMessage.observe(viewLifecycleOwner) {
            binding.root.showSnackbar(it)
        }

        playBillingRepository.thanksMessage.observe(viewLifecycleOwner) {
            binding.root.showSnackbar(it, Color.GREEN)
        }

        playBillingRepository.noAdsPurchased.observe(viewLifecycleOwner) {
            // Stores the flag for both true and false, so a result reporting no purchase clears
            // it.
            PreferenceHelper.putValue(sharedPreferences, getString(R.string.is_premium), it)
            if (it) {
                showPremiumActive()
            }
        }
    }

    /**
     * For example, with no window, a reward gives start=now and end=now+24h. Each further reward
     * adds 24h to end. The third reward sets end=start+72h, which is not past the cap, so the
     * button stays enabled. The fourth sets end=start+96h, which disables it.
     */
    private fun startPremiumPeriod() {
        val calendar = Calendar.getInstance()
        val currentMillis = calendar.timeInMillis
        // A new window starts when none exists or the old one has expired; otherwise the extra
        // time stacks on the current end.
        if (startTime == 0L || endTime < currentMillis) {
            startTime = calendar.timeInMillis
        } else {
            calendar.timeInMillis = endTime
        }
        calendar.add(Calendar.HOUR, 24)
        endTime = calendar.timeInMillis
        calendar.timeInMillis = startTime
        // The cap is start+72h; the button is disabled only when end goes past it.
        calendar.add(Calendar.HOUR, 72)
        if (endTime > calendar.timeInMillis) {
            binding.btnAddTime.isEnabled = false
        }
        PreferenceHelper.putValue(sharedPreferences, getString(R.string.start_time), startTime)
        PreferenceHelper.putValue(sharedPreferences, getString(R.string.end_time), endTime)
        // Counts from the same now used above, so the remaining time is end minus now.
        startCountDown(currentMillis)
    }

    private fun showPremiumActive() {
        binding.groupBuyPremium.visibility = View.GONE
        binding.groupPremium.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the UI from the stored window. If end is past the cap, the button stays disabled
     * and the countdown runs. Otherwise the countdown runs only while the window is still open,
     * and an ad is preloaded. With both values at 0, no countdown starts and only the ad load
     * happens.
     */
    private fun restoreTimer() {
        val calendar = Calendar.getInstance()
        val currentMillis = calendar.timeInMillis
        calendar.timeInMillis = startTime
        calendar.add(Calendar.HOUR, 72)
        binding.loadingAds.visibility = View.GONE
        if (endTime > calendar.timeInMillis) {
            binding.btnAddTime.isEnabled = false
            startCountDown(currentMillis)
        } else {
            if (endTime > currentMillis) {
                startCountDown(currentMillis)
            }
            if (rewardedAd == null && !loading) {
                loadRewardedAd()
            }
        }
    }

    private fun startCountDown(currentMillis: Long) {
        countDownTimer?.cancel()
        // Progress is measured against the whole stacked window, not one 24h reward.
        val totalDuration = endTime - startTime
        countDownTimer = object : CountDownTimer(endTime - currentMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, with a 24h window and 6h left: 100 - 6*100/24 = 75.
                val progress = 100 - (millisUntilFinished * 100 / totalDuration)
                binding.progressBar.progress = progress.toInt()
                val timeStr = formatTime(millisUntilFinished)
                binding.tvTime.text = timeStr
                // The button shows the remaining time only while it is disabled and not showing
                // the ad spinner.
                if (!binding.btnAddTime.isEnabled && binding.loadingAds.visibility == View.GONE) {
                    binding.btnAddTime.text = timeStr
                }
            }

            override fun onFinish() {
                binding.progressBar.progress = 100
                binding.tvTime.text = ""
                // The window is over, so watching ads is offered again whatever the cap state was.
                binding.btnAddTime.isEnabled = true
                binding.btnAddTime.text = getString(R.string.set_time)
            }
        }.start()
    }

    private fun showRewardedAd() {
        rewardedAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                // A rewarded ad is used once, so it is cleared and the next one is preloaded after
                // dismissal or a failed show.
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                    loadRewardedAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    rewardedAd = null
                    loadRewardedAd()
                }

                override fun onAdShowedFullScreenContent() {
                    // Optional: Handle when ad is shown
                }
            }
            // The reward callback runs onRewardEarned, which extends the window.
            ad.show(requireActivity(), ::onRewardEarned)
        }
    }

    /**
     * @param rewardItem contains information about the earned reward
     */
    private fun onRewardEarned(rewardItem: RewardItem) {
        startPremiumPeriod()
    }

    /**
     * Whole units are shown, with the smaller ones taken modulo the larger. For example, 90061000
     * ms gives "1d 01:01" (seconds are dropped when there are days), and 3725000 ms gives
     * "1:02:05".
     */
    fun formatTime(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis).toInt()
        val hours = TimeUnit.MILLISECONDS.toHours(millis).toInt() % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis).toInt() % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis).toInt() % 60
        return when {
            days > 0 -> "%dd %02d:%02d".format(days, hours, minutes)
            hours > 0 -> "%d:%02d:%02d".format(hours, minutes, seconds)
            minutes > 0 -> "%02d:%02d".format(minutes, seconds)
            seconds > 0 -> "00:%02d".format(seconds)
            else -> "00:00"
        }
    }
}
