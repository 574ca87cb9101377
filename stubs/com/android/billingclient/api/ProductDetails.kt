// Stand-in for Google Play Billing's ProductDetails: describes a product by its id.
package com.android.billingclient.api

class ProductDetails(val productId: String)
