/*
 * Carries one flag, isSendApk, to the Bluetooth screen. toBundle and fromBundle use the same key,
 * and a bundle without that key reads as false.
 */
package app.bluetooth

import android.os.Bundle
import androidx.navigation.NavArgs

/** The bluetoothActivity destination's arguments; navArgs() calls the static fromBundle reflectively. */
data class BluetoothActivityArgs(val isSendApk: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isSendApk", isSendApk) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BluetoothActivityArgs =
            BluetoothActivityArgs(bundle.getBoolean("isSendApk", false))
    }
}
