/*
 * Lets DiffUtil match Apks entries. Identity and contents both compare only fileName and
 * absolutePath, so changes to other fields are not reported.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil

import com.dalmerix.apkextractor.v2.model.Apks

class ApksDiffCallback : DiffUtil.ItemCallback<Apks>() {
    override fun areContentsTheSame(oldItem: Apks, newItem: Apks): Boolean {
        return (oldItem.fileName == newItem.fileName && oldItem.absolutePath == newItem.absolutePath)
    }

    override fun areItemsTheSame(oldItem: Apks, newItem: Apks): Boolean {
        return (oldItem.fileName == newItem.fileName && oldItem.absolutePath == newItem.absolutePath)
    }
}
