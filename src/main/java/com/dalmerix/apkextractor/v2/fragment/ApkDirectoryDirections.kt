/*
 * The companion builds the action to the APK directory screen, wrapping the path in a private
 * NavDirections whose bundle carries it under absolutePath.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalmerix.apkextractor.R

/**
 * Never instantiated; callers use only the companion function.
 */
class ApkDirectoryDirections private constructor() {
  /**
   * The default gives an empty path when no argument is given.
   */
  private data class ActionApkDirectoryFragment(
    public val absolutePath: String = "",
  ) : NavDirections {
    /**
     * Names the navigation graph action that the argument bundle travels with.
     */
    override val actionId: Int = R.id.action_apkDirectoryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name the destination reads.
        result.putString("absolutePath", this.absolutePath)
        return result
      }
  }

  public companion object {
    public fun actionApkDirectoryFragment(absolutePath: String): NavDirections =
        ActionApkDirectoryFragment(absolutePath)
  }
}
