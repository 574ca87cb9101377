// Stand-in for Google Play Billing's old SkuDetailsParams: the skus to describe.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String>) {
    class Builder {
        private var skusList = emptyList<String>()
        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList }
        fun setType(type: String) = this
        fun build() = SkuDetailsParams(skusList)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
