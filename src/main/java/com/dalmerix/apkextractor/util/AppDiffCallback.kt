/*
 * DiffUtil asks these questions to turn an old and a new app list into insert, remove and move
 * updates.
 */
package com.dalmerix.apkextractor.util

import androidx.recyclerview.widget.DiffUtil
import com.dalmerix.apkextractor.v2.model.App

/** Rows of two app lists are the same app when their package names match. */
class AppDiffCallback(private val oldList: List<App>, private val newList: List<App>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        oldList[oldPosition].packageName == newList[newPosition].packageName

    /**
     * Contents count as equal whenever the package matches, so a kept app never gets a change
     * update.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = areItemsTheSame(oldPosition, newPosition)
}
