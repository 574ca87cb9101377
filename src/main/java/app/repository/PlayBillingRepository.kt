package app.repository

import android.content.Context
import app.ui.SingleLiveEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.dalmerix.apkextractor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r.a
import r.a_2
import r.b
import r.b_2
import r.e_2
import r.j_2
import r.k_2

class PlayBillingRepository(private val context: Context) : b_2 {
    var errorMessage = SingleLiveEvent<String>()
        private set
    var thanksMessage = SingleLiveEvent<String>()
        private set
    var noAdsPurchased = SingleLiveEvent<Boolean>()
        private set
    var products: List<ProductDetails> = emptyList()

    private val purchasesListener = j_2 { billingResult, list ->
        onPurchasesUpdated(billingResult, list)
    }

    var billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesListener)
        .enablePendingPurchases()
        .build()
        private set

    fun startConnection() {
        billingClient.startConnection(object : e_2 {
            override fun a(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadProduct()
                }
            }

            override fun b() {
                products = emptyList()
            }
        })
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            val ackPurchase = a_2.b()
                .b(purchase.purchaseToken)
                .a()

            billingClient.acknowledgePurchase(ackPurchase, this)
        }
    }

    private fun loadProduct() {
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

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.a(params.build())
        }

        val error = productDetailsResult.a()
        val list = productDetailsResult.b()

        if (error.responseCode == BillingClient.BillingResponseCode.OK &&
            list != null && list.isNotEmpty()
        ) {
            products = list
        } else {
            errorMessage.postValue("unable to fetch productDetailsList. Message: ${error.debugMessage}")
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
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
        val kl = k_2.a()
            .b(BillingClient.ProductType.INAPP)

        val listResult = billingClient.b(kl.a())

        var noAdsActive = false
        for (purchase in listResult.a()) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.originalJson.contains("com.example.apkextractor.noads")
            ) {
                acknowledgePurchase(purchase)
                noAdsActive = true
            }
        }

        noAdsPurchased.postValue(noAdsActive)
    }

    override fun a(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            thanksMessage.postValue("Thanks for your Support")
        }
    }
}
