/*
 * Explains why Bluetooth is needed before the user sends or receives apps, then moves on to the
 * matching screen. The isSendApk navigation argument drives both the title and message set in
 * onViewCreated and the destination chosen when Continue is tapped. No other state is kept.
 */
package com.dalmerix.apkextractor.v2.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseDialogFragment
import app.databinding.AnimatedMessageBinding
import navigation.NearByInfoFragmentArgs
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp

class NearByInfoFragment : BaseDialogFragment<AnimatedMessageBinding>(R.layout.fragment_nearby_info){
    /**
     * The navArgs delegate reads this lazily from the fragment's arguments, so it must only be
     * used once the fragment is attached, as in onViewCreated and the click handler.
     */
    private val navArgs by navArgs<NearByInfoFragmentArgs>()

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    private fun navigateNext(view: View) {
        if (navArgs.isSendApk) {
            findNavController().navigate(
                NearByInfoFragmentDirections.toSend()
            )
        } else {
            // The receive destination is always given false from this screen.
            findNavController().navigate(
                NearByInfoFragmentDirections.toReceive(false)
            )
        }
    }

    override fun createBinding(view: View): AnimatedMessageBinding {
        return AnimatedMessageBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same isSendApk flag chooses this text and the destination in navigateNext, so the
        // screen always describes where Continue leads.
        if (navArgs.isSendApk) {
            binding.tvTitle.text = "Send apps to friends on\nApk Extractor"
            binding.tvMsg.text = "To send apps, allow Apk Extractor to use Bluetooth to find and connect to nearby devices"
        } else {
            binding.tvTitle.text = "Receive apps from friends on\nApk Extractor"
            binding.tvMsg.text = "To receive apps, allow Apk Extractor to use Bluetooth to find and connect to nearby devices"
        }
        binding.btnContinue.setOnClickListener { navigateNext(it) }
    }
}
