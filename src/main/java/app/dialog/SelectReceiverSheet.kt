/*
 * Shows a bottom sheet listing receiver names, where tapping any row runs the callback and closes
 * the sheet. onViewCreated wires the list and subscribes to the receivers event for later lists.
 * It then immediately shows five fixed names and ends the loading shimmer.
 */
package app.dialog

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.TextItemAdapter
import app.base.BaseBottomSheetDialog
import app.databinding.SelectReceiverBinding
import app.ui.SingleLiveEvent
import util.hide

import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.BaseApp

class SelectReceiverSheet(private val selectReceiverCallback: () -> Unit) :
    BaseBottomSheetDialog<SelectReceiverBinding>(R.layout.bottom_sheet_select_receiver) {
    /** The framework recreates a showing sheet with this. */
    constructor() : this({})

    /**
     * Every row runs the same callback and then dismisses the sheet; the tapped row's contents are
     * not passed on.
     */
    private val adapter = TextItemAdapter { selectReceiverCallback.invoke(); dismiss() }
    private val receivers = SingleLiveEvent<ArrayList<String>>()

    override fun initViews() {
        (requireActivity().application as BaseApp).appComponent.inject(this)
    }

    override fun createBinding(view: View): SelectReceiverBinding {
        return SelectReceiverBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            rvSelectReceiver.run {
                layoutManager = LinearLayoutManager(this@SelectReceiverSheet.context)
                setHasFixedSize(true)
                adapter = this@SelectReceiverSheet.adapter
            }
            // The observer is tied to the view's lifecycle, and each emitted list replaces the
            // shown one and ends the shimmer.
            receivers.observe(viewLifecycleOwner) {
                adapter.submitList(it)
                shimmerViewContainer.stopShimmer()
                shimmerViewContainer.hide()
            }
        }
        // The names Receiver 1 to Receiver 5 are shown right away, without waiting for the event.
        val receiverNames = ArrayList<String>()
        for (i in 1..5) {
            receiverNames.add("Receiver $i")
        }
        adapter.submitList(receiverNames)
        binding.shimmerViewContainer.run {
            stopShimmer()
            hide()
        }
    }
}
