// Stand-in for Google Play Billing's BillingClient: offline and unpaid (no purchase unless a test records one).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * In this stub the listener may be left unset, and purchase updates are then dropped; the
         * real builder throws when no listener was set.
         */
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    /** Callbacks arrive later on the main looper, as from the real service. */
    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun startConnection(listener: BillingClientStateListener) = post {
        isReady = true
        // Setup always reports OK in this stub; the real client can also report errors, such as
        // billing being unavailable.
        listener.onBillingSetupFinished(ok)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = post {
        recorded.computeIfPresent(params.purchaseToken) { _, _ -> true }
        listener.onAcknowledgePurchaseResponse(ok)
    }

    /** Nothing can be bought here: the flow ends at once without a purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is unavailable")
        post { purchasesListener?.onPurchasesUpdated(result, null) }
        return result
    }

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(ok, if (skuType == ProductType.INAPP) recorded.map { Purchase(it.key, it.value) } else emptyList())

    suspend fun queryPurchasesAsync(params: QueryPurchasesParams) = queryPurchases(params.productType)

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = post {
        listener.onSkuDetailsResponse(ok, params.skusList.map(::SkuDetails))
    }

    suspend fun queryProductDetails(params: QueryProductDetailsParams) =
        ProductDetailsResult(ok, params.productList.map { ProductDetails(it.productId) })

    companion object {
        private val ok = BillingResult(BillingResponseCode.OK)
        /** In-app product id -> acknowledged. */
        private val recorded = LinkedHashMap<String, Boolean>()

        // The context is ignored in this stub; the real builder needs it to reach the Play
        // service.
        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** Test-only (never called from src/main): the given products count as bought from now on; no argument clears them. */
        @JvmStatic fun recordPurchaseForTest(vararg productIds: String) {
            recorded.clear()
            productIds.forEach { recorded[it] = false }
        }
    }
}
