/*
 * Adapts the activity's App list, or a search subset of it, to rows; shown picks the subset while
 * one is set. Selection lives in each App's isSelected flag, so counting and collecting read the
 * full list whatever is shown. The search list is built by the filter from a copy of apps and
 * published with a full refresh; any later insert, remove or move notified to the adapter drops
 * it.
 */
package com.dalmerix.apkextractor.extractor

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AppListAdapter
import com.dalmerix.apkextractor.R
import com.dalmerix.apkextractor.v2.model.App

/**
 * The older main screen's rows: the activity's list, or the search result over it. A tap extracts (or toggles
 * while a selection exists), a long press toggles the selection, the row's menu button opens the app menu.
 */
class ApkListAdapter(
    private val apps: ArrayList<App>,
    private val menuListener: AppMenuListener,
    private val listListener: AppListListener
) : RecyclerView.Adapter<AppListAdapter.Holder>(), Filterable {
    private var filtered: List<App>? = null
    private val shown: List<App> get() = filtered ?: apps

    /**
     * Scans every app on each call, including the check made on every tap.
     */
    fun getSelectedCount() = apps.count { it.isSelected }

    fun getSelectedApps() = ArrayList(apps.filter { it.isSelected })

    /**
     * Only shown rows are marked, so during a search just the matches get selected, while
     * clearSelection clears hidden apps too.
     */
    fun selectAll() = shown.forEach { it.isSelected = true }

    fun clearSelection() = apps.forEach { it.isSelected = false }

    override fun getItemCount() = shown.size

    override fun getItemId(position: Int) = shown[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppListAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false))

    override fun onBindViewHolder(holder: AppListAdapter.Holder, position: Int) {
        val app = shown[position]
        // Every shown App needs a PackageInfo, or binding throws.
        val info = app.packageInfo!!
        holder.bind(app, holder.itemView.context.packageManager)
        holder.itemView.setOnClickListener {
            if (getSelectedCount() > 0) toggle(holder) else menuListener.extractPackageWithRequest(info, 100)
        }
        holder.itemView.setOnLongClickListener { toggle(holder); true }
        holder.menu.setOnClickListener { menuListener.showAppMenu(info, it) }
    }

    private fun toggle(holder: AppListAdapter.Holder) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The position indexes shown, so under a search it picks the row's app, not the one at
        // that index in apps.
        shown[position].isSelected = !shown[position].isSelected
        notifyItemChanged(position)
        listListener.refreshUi()
    }

    /** The activity updates its list by a diff over the whole list: a search result is dropped then. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Changes from toggle and the full refresh in publishResults reach onItemRangeChanged and
        // onChanged, which are not overridden, so they keep the search result.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = run { filtered = null }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = run { filtered = null }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = run { filtered = null }
        })
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(query: CharSequence?) = FilterResults().apply {
            val text = query?.toString()?.lowercase().orEmpty()
            values = ArrayList(apps).filter {
                // Matching ignores case and checks the label or the package name; a null label or
                // package never matches.
                it.appName?.lowercase()?.contains(text) == true || it.packageName?.lowercase()?.contains(text) == true
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults) {
            // An empty query clears the search instead of keeping a list that matches everything.
            filtered = if (query.isNullOrEmpty()) null else results.values as List<App>
            notifyDataSetChanged()
        }
    }
}
