/*
 * Connects to Google Play Billing, checks whether the no-ads in-app product is owned, loads its
 * product details, and reports results through SingleLiveEvent fields. startConnection must be
 * called first, since a successful setup triggers loadProduct. loadProduct runs on one coroutine,
 * first querying existing purchases and then fetching product details. New purchases arrive
 * through the client listener into onPurchasesUpdated. Every acknowledgment sent by
 * acknowledgePurchase reports back to onAcknowledgePurchaseResponse because this class is the
 * acknowledgment listener.
 */
package app.repository

import android.content.Context
import app.ui.SingleLiveEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.dalmerix.apkextractor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayBillingRepository(private val context: Context) : AcknowledgePurchaseResponseListener {
    /**
     * Receives error text from a failed product-detail query or a non-OK purchase update; only
     * this class can replace the event object.
     */
    var errorMessage = SingleLiveEvent<String>()
        private set
    var thanksMessage = SingleLiveEvent<String>()
        private set
    /**
     * Posted true whenever an owned no-ads purchase is found; only the purchase query in
     * queryPurchases can post false.
     */
    var noAdsPurchased = SingleLiveEvent<Boolean>()
        private set
    /**
     * Filled only by a successful, non-empty product-detail query and emptied when the billing
     * service disconnects.
     */
    var products: List<ProductDetails> = emptyList()

    private val purchasesListener = PurchasesUpdatedListener { billingResult, list ->
        onPurchasesUpdated(billingResult, list)
    }

    /**
     * Built once with purchasesListener so results of the purchase flow reach onPurchasesUpdated.
     */
    var billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesListener)
        .enablePendingPurchases()
        .build()
        private set

    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadProduct()
                }
            }

            override fun onBillingServiceDisconnected() {
                products = emptyList()
            }
        })
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Skips purchases already acknowledged, so the startup query does not send a new
        // acknowledgment for purchases from earlier sessions.
        if (!purchase.isAcknowledged) {
            val ackPurchase = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(ackPurchase, this)
        }
    }

    fun loadProduct() {
        // queryPurchases runs before processPurchases, so ownership is posted even if the
        // product-detail query later fails.
        CoroutineScope(Dispatchers.Main).launch {
            queryPurchases()
            processPurchases()
        }
    }

    private suspend fun processPurchases() {
        val productsList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.example.apkextractor.noads")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productsList)

        // The detail query is awaited on Dispatchers.IO and its result is handled back on the main
        // coroutine.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        val error = productDetailsResult.billingResult
        val list = productDetailsResult.productDetailsList

        // An OK response with a null or empty list also counts as failure and leaves products
        // unchanged.
        if (error.responseCode == BillingClient.BillingResponseCode.OK &&
            list != null && list.isNotEmpty()
        ) {
            products = list
        } else {
            errorMessage.postValue("unable to fetch productDetailsList. Message: ${error.debugMessage}")
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // An OK code with a null list falls through to the generic error message, not the cancel
        // message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                // Pending purchases are not acted on here; only PURCHASED ones whose JSON contains
                // the no-ads product id are acknowledged and unlock no-ads.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.originalJson.contains("com.example.apkextractor.noads")
                ) {
                    acknowledgePurchase(purchase)
                    noAdsPurchased.postValue(true)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            errorMessage.postValue("Canceled by User")
        } else {
            errorMessage.postValue(context.getString(R.string.msg_error))
        }
    }

    private suspend fun queryPurchases() {
        val kl = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)

        val listResult = billingClient.queryPurchasesAsync(kl.build())

        // Starts false so that a query with no matching purchase reports no-ads as not owned.
        var noAdsActive = false
        for (purchase in listResult.purchasesList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.originalJson.contains("com.example.apkextractor.noads")
            ) {
                acknowledgePurchase(purchase)
                noAdsActive = true
            }
        }

        noAdsPurchased.postValue(noAdsActive)
    }

    /**
     * Called for acknowledgments from both the startup query and new purchases, so an old
     * unacknowledged purchase found at startup also shows the thanks message; failed
     * acknowledgments post nothing.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            thanksMessage.postValue("Thanks for your Support")
        }
    }
}
