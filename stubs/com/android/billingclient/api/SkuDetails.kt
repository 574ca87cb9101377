// Stand-in for Google Play Billing's old SkuDetails: describes a product by its sku.
package com.android.billingclient.api

class SkuDetails(val sku: String)
