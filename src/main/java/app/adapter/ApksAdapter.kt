/*
 * Binds a list of Apks to item_apk rows through ListAdapter, so each submitted list is diffed by
 * ApksDiffCallback. Each bind fills in the name, size, date and icon, then sets click listeners
 * that lead to one of two methods. toggle flips the item's isSelected, keeps selectedCount in step
 * and calls onSelection. optionsAt passes the item and its current position to onOption.
 * selectedCount is read by the tap listener to choose between these two, so the first selection
 * changes what later taps do.
 */
package app.adapter

import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.ApksDiffCallback
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.model.Apks
import java.io.File

/**
 * Extracted APKs and split folders. Outside split mode a tap selects while a selection exists and a long
 * press toggles the selection; otherwise a tap, like the row's menu button, asks for the item's options.
 */
class ApksAdapter(
    private val pm: PackageManager,
    private val isSplitMode: Boolean,
    private val onOption: (Apks, Int) -> Unit,
    private val onSelection: () -> Unit
) : ListAdapter<Apks, ApksAdapter.Holder>(ApksDiffCallback()) {

    /**
     * Counts items this adapter switched on minus those it switched off. It is never recounted
     * when a new list is submitted, so the owner resets it when it clears selections itself.
     */
    var selectedCount = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.iv_apk_icon)
        val name: TextView = ViewCompat.requireViewById(view, R.id.tv_apk_name)
        val size: TextView = ViewCompat.requireViewById(view, R.id.tv_apk_size)
        val date: TextView = ViewCompat.requireViewById(view, R.id.tv_apk_date)
        val selected: ImageView = ViewCompat.requireViewById(view, R.id.iv_selected)
        val menu: ImageView = ViewCompat.requireViewById(view, R.id.iv_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_apk, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        val file = File(item.absolutePath)
        holder.name.text = item.fileName
        // A directory gets no size. For a file, File.length gives the byte count, which is 0 if
        // the file is missing, and formatFileSize renders it in a readable unit for the context's
        // locale.
        holder.size.text = if (item.isDirectory) "" else Formatter.formatFileSize(context, file.length())
        holder.date.text = DateFormat.getDateFormat(context).format(item.lastModified)
        if (item.isDirectory) holder.icon.setImageResource(R.drawable.ic_folder) else loadIcon(holder.icon, item.absolutePath)
        holder.selected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // selectedCount is read when the tap happens, not when the row is bound, so one long
            // press at once turns later taps on any row into selecting.
            if (selectedCount > 0 && !isSplitMode) toggle(holder) else optionsAt(holder)
        }
        holder.itemView.setOnLongClickListener {
            if (!isSplitMode) toggle(holder)
            // In split mode the listener returns false, so the long press is left unconsumed and
            // has no effect here.
            !isSplitMode
        }
        holder.menu.setOnClickListener { optionsAt(holder) }
    }

    private fun loadIcon(view: ImageView, path: String) {
        // Parses the archive at path with no flags. A file that isn't a readable package gives
        // null here, and the row falls back to the generic APK icon.
        val info = pm.getPackageArchiveInfo(path, 0)?.applicationInfo
        if (info == null) {
            view.setImageResource(R.drawable.ic_apk)
            return
        }
        // ApplicationInfo parsed from an archive has no source paths set, so both are pointed at
        // the file; loadIcon can then read the icon resources from it.
        info.sourceDir = path
        info.publicSourceDir = path
        view.setImageDrawable(info.loadIcon(pm))
    }

    private fun optionsAt(holder: Holder) {
        // The position is looked up at click time because the holder may have been rebound since
        // the listener was set. NO_POSITION means the row is being removed or updated, and the
        // click is dropped.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onOption(getItem(position), position)
    }

    private fun toggle(holder: Holder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        item.isSelected = !item.isSelected
        selectedCount += if (item.isSelected) 1 else -1
        // Rebinding the row shows or hides its check mark to match the new isSelected.
        notifyItemChanged(position)
        onSelection()
    }
}
