/*
 * Lets DiffUtil match App entries by packageName alone, for both identity and contents. An app
 * whose other fields change is therefore not reported as changed.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil

import com.dalmerix.apkextractor.v2.model.App

class AppDiffCallback : DiffUtil.ItemCallback<App>() {

    override fun areContentsTheSame(oldItem: App, newItem: App): Boolean {
        return oldItem.packageName == newItem.packageName
    }

    override fun areItemsTheSame(oldItem: App, newItem: App): Boolean {
        return oldItem.packageName == newItem.packageName
    }
}
