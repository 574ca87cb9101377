/*
 * Shows strings in item_text rows, diffs submitted lists by string equality and passes a tapped
 * row's string to onClick.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalmerix.apkextractor.R

/** Rows of plain text; a tap passes the row's text to onClick. */
class TextItemAdapter(private val onClick: (String) -> Unit) :
    ListAdapter<String, TextItemAdapter.Holder>(object : DiffUtil.ItemCallback<String>() {
        /**
         * A string is its own identity, so equal strings in a list count as the same item to the
         * diff.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item
        /**
         * Captures the bound string rather than a position, so the click reports what the row
         * shows.
         */
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
