/*
 * Shows a dialog with the Lottie layout and a fixed "Waiting for sender..." title while an APK is
 * being received; dependencies are injected through the app component.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.databinding.LottieDialogBinding
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp
import args.ReceiveApkArgs

class ReceiveApkFragment : BaseDialogFragment<LottieDialogBinding>(R.layout.fragment_receive_apk) {
    /**
     * Navigation arguments are read lazily from the fragment's arguments on first access.
     */
    private val navArgs by navArgs<ReceiveApkArgs>()

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun createBinding(view: View): LottieDialogBinding =
        LottieDialogBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set on every view creation, so it is the same after a rotation.
        binding.tvTitle.text = "Waiting for sender..."
    }
}
