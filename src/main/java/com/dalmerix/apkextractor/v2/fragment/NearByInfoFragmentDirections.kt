/*
 * Builds navigation directions for leaving the nearby info screen: toSend returns an argument-free
 * action to the send screen, while toReceive wraps its flag in ToReceive, which carries it as a
 * navigation argument.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalmerix.apkextractor.R

class NearByInfoFragmentDirections private constructor() {
  private data class ToReceive(
    public val isSendApk: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_nearByInfoFragment_to_receiveApkFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle key must match the argument name that the receive destination reads.
        result.putBoolean("isSendApk", this.isSendApk)
        return result
      }
  }

  public companion object {
    public fun toSend(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nearByInfoFragment_to_sendApkFragment)

    public fun toReceive(isSendApk: Boolean): NavDirections = ToReceive(isSendApk)
  }
}
