/*
 * The secondary constructors make a single-file entry whose icon path is its own path; the
 * two-argument one also zeroes id, size and date.
 */
package com.dalmerix.apkextractor.v2.model

/**
 * One extracted file: an APK, or a folder of split APKs (isDirectory) shown by its first APK (iconPath).
 */
class Apks(
    val id: Int,
    var fileName: String?,
    var absolutePath: String,
    val isDirectory: Boolean,
    var iconPath: String?,
    val apkSize: Long,
    val lastModified: Long
) {
    /**
     * Toggled by the APK list adapter.
     */
    var isSelected = false

    constructor(id: Int, fileName: String?, absolutePath: String, apkSize: Long, lastModified: Long) :
            this(id, fileName, absolutePath, false, absolutePath, apkSize, lastModified)

    constructor(fileName: String?, absolutePath: String) : this(0, fileName, absolutePath, 0, 0)
}
