/*
 * Lists apps for picking, diffed by AppDiffCallback, and reuses AppListAdapter.Holder for binding.
 * A tap or a long press both go to toggle, which flips the App's isSelected, adjusts selectedCount
 * and calls onSelection.
 */
package app.adapter

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppDiffCallback
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.model.App

/** Apps to send, in item_app rows without the menu button: a tap or a long press toggles the selection. */
class AppSelectionAdapter(
    private val packageManager: PackageManager,
    private val onSelection: () -> Unit
) : ListAdapter<App, AppListAdapter.Holder>(AppDiffCallback()) {

    /**
     * Not recounted on submitList; the owner resets it when the submitted apps carry a different
     * selection state.
     */
    var selectedCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppListAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false))
            .apply { menu.visibility = View.GONE }

    override fun onBindViewHolder(holder: AppListAdapter.Holder, position: Int) {
        holder.bind(getItem(position), packageManager)
        holder.itemView.setOnClickListener { toggle(holder) }
        // Consumes the long press, so lifting the finger doesn't also fire the click and toggle
        // the app a second time.
        holder.itemView.setOnLongClickListener { toggle(holder); true }
    }

    private fun toggle(holder: AppListAdapter.Holder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val app = getItem(position)
        app.isSelected = !app.isSelected
        selectedCount += if (app.isSelected) 1 else -1
        notifyItemChanged(position)
        onSelection()
    }
}
