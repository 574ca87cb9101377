// Stand-in for Google Play Billing's Purchase (and the old Purchase.PurchasesResult): a purchased product.
package com.android.billingclient.api

class Purchase(productId: String, val isAcknowledged: Boolean) {
    val originalJson = """{"productId":"$productId"}"""
    val purchaseToken = productId
    val purchaseState = PurchaseState.PURCHASED

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
}
