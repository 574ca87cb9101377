/*
 * Copies an installed app's APK files into a chosen folder, lists installed packages, and saves an
 * app's icon as a PNG. extractApk first reserves a free destination name through uniqueFile. It
 * then copies either the single base APK to that file or, for apps with split APKs, the base and
 * every split into a folder of that name, with copyFile doing each transfer. listInstalledPackages
 * falls back to parsing shell output when the package manager call throws.
 */
package app.ui

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.StrictMode
import android.text.TextUtils
import util.drawableToBitmap
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * Saving apk
 */
object ApkExtractor {
    /**
     * Makes sure the parent folder exists, then returns the file if it is free, or else the first
     * free name made by inserting -0, -1, ... before an ".apk" extension. Example: if
     * "/out/App.apk" is taken it tries "/out/App-0.apk", then "/out/App-1.apk"; a name without
     * ".apk", such as the folder "App", becomes "App-0".
     */
    @Throws(IOException::class)
    private fun uniqueFile(file: File): File {
        // Parent folder missing and not creatable, or not a directory?
        if ((!file.parentFile.exists() && !file.parentFile.mkdirs()) || !file.parentFile.isDirectory)
            throw IOException("Cannot create directory: " + file.parentFile.absolutePath)
        if (!file.exists())
            return file
        val name = file.name
        var extension = ""
        val dotIndex: Int
        var baseName = name
        if (name.endsWith(".apk")) {
            dotIndex = file.name.lastIndexOf(".")
            extension = file.name.substring(dotIndex)
            baseName = name.substring(0, dotIndex)
        }
        var number = 0
        var result = file
        while (result.exists()) {
            result = File(file.parentFile, "$baseName-$number$extension")
            number++
        }
        return result
    }

    @Throws(IOException::class)
    private fun copyFile(sourceFile: File, destFile: File) {
        // transferTo copies the whole source, from offset 0 for source.size() bytes, and use
        // closes both streams even when the copy throws.
        FileInputStream(sourceFile).use { inputStream ->
            FileOutputStream(destFile).use { outputStream ->
                val source = inputStream.channel
                val destination = outputStream.channel
                source.transferTo(0, source.size(), destination)
            }
        }
    }

    /**
     * Returns the path of the destination file or folder. When the package has split names, the
     * reserved path is used as a folder, which is created when uniqueFile reserves the first file
     * inside it.
     */
    fun extractApk(info: PackageInfo, dstPath: String, fileName: String): String {
        val filePath = File(dstPath, fileName)
        val file = uniqueFile(filePath)
        val builder = StrictMode.VmPolicy.Builder()
        // Installs a VM policy built with no checks enabled, replacing any VM policy set before.
        StrictMode.setVmPolicy(builder.build())
        if (info.splitNames?.isNotEmpty() == true) {
            try {
                // Keeps the last path segment with its leading slash, e.g. "/data/app/x/base.apk"
                // gives "/base.apk", which File then joins under the reserved folder.
                val sourcePath =
                    info.applicationInfo.publicSourceDir.substring(info.applicationInfo.publicSourceDir.lastIndexOf("/"))
                val mainPath = File(file.absolutePath, sourcePath)
                val mainFile = uniqueFile(mainPath)
                // An empty public source path falls back to the private source path.
                val fileInput = if (TextUtils.isEmpty(info.applicationInfo.publicSourceDir))
                    File(info.applicationInfo.sourceDir)
                else
                    File(info.applicationInfo.publicSourceDir)
                copyFile(fileInput, mainFile)
                val paths: MutableList<String> = info.applicationInfo.splitPublicSourceDirs.asList().toMutableList()
                for (source in paths.toList()) {
                    val splitName = source.substring(source.lastIndexOf("/"))
                    val splitPath = File(file.absolutePath, splitName)
                    val splitFile = uniqueFile(splitPath)
                    copyFile(File(source), splitFile)
                }
            } catch (e: IOException) {
                // IOExceptions are rethrown as a plain Exception that carries only the message, so
                // callers catching IOException will not see them.
                throw Exception(e.message)

            }
        } else {
            try {
                val fileInput = if (TextUtils.isEmpty(info.applicationInfo.publicSourceDir))
                    File(info.applicationInfo.sourceDir)
                else
                    File(info.applicationInfo.publicSourceDir)
                copyFile(fileInput, file)
            } catch (e: IOException) {
                throw Exception(e.message)
            }
        }
        // For split packages this checks the folder that uniqueFile created.
        if (!file.exists()) {
            throw Exception("cannot extract file [no root]")
        }
        return file.toString()
    }


    fun listInstalledPackages(packageManager: PackageManager): MutableList<PackageInfo> {
        var packageInfoList: MutableList<PackageInfo>
        try {
            @Suppress("DEPRECATION")
            packageInfoList =
                packageManager.getInstalledPackages(PackageManager.GET_META_DATA)

        } catch (e: Exception) {
            packageInfoList = mutableListOf()
            var reader: BufferedReader? = null
            try {
                // Fallback: list the packages through the shell
                val process = Runtime.getRuntime().exec("pm list packages")
                reader =
                    BufferedReader(InputStreamReader(process.inputStream))
                while (true) {
                    val line = reader.readLine() ?: break
                    // Output lines look like "package:com.example", and the name is the text after
                    // the first colon; a line with no colon is used whole, since indexOf returns
                    // -1.
                    val packageName = line.substring(line.indexOf(':') + 1)
                    try {
                        @Suppress("DEPRECATION")
                        val packageInfo =
                            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                        packageInfoList.add(packageInfo)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // A package gone since the listing is left out; the others are still read.
                        e.printStackTrace()
                    }
                }
                process.waitFor()
            } catch (e: Exception) {
                // A failing shell command ends the loop, but the packages added so far are kept.
                e.printStackTrace()
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return packageInfoList
    }

    /**
     * Writes "<label>_ic_launcher.PNG" into dstPath, with slashes in the label replaced so it
     * stays one file name, and returns dstPath rather than the icon's path. If no icon loads, the
     * file is still created but nothing is written into it.
     */
    fun saveIcon(packageInfo: PackageInfo, packageManager: PackageManager, dstPath: String): String {
        val drawable = packageInfo.applicationInfo?.loadIcon(packageManager)
        val icon = drawable?.let { drawableToBitmap(it) }
        val fileName = packageInfo.applicationInfo.loadLabel(packageManager).toString().replace('/', '_')

        val iconFile = File(dstPath, "$fileName" + "_ic_launcher" + ".PNG")
        val outputStream = FileOutputStream(iconFile)
        icon?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.flush()
        outputStream.close()
        return dstPath
    }
}
