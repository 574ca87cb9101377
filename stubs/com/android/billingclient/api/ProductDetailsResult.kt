// Stand-in for Google Play Billing's (ktx) ProductDetailsResult.
package com.android.billingclient.api

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)
