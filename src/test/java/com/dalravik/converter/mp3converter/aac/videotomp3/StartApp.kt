/*
 * Plays the app's first launch as a printed walkthrough instead of asserting anything. It
 * optionally copies the files from the folder named by the "videos" system property into external
 * storage, starts MainActivity, grants both storage permissions and answers the request, then
 * prints the visible views and every path in storage.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.Phone
import java.io.File

/**
 * The start: runs the app as a phone would start it (mvn test -Dtest=StartApp -Dvideos=FOLDER).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Phone.install(app)
        val storage = Environment.getExternalStorageDirectory()
        // Only plain files at the top of the folder are copied. A missing property or a path that
        // is not a folder copies nothing, and copyTo throws if storage already holds a file with
        // that name.
        System.getProperty("videos")?.let { File(it).listFiles()?.filter { f -> f.isFile }?.forEach { f -> f.copyTo(File(storage, f.name)) } }

        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val request = shadowOf(activity).lastRequestedPermission
        println("The app asks for: " + request.requestedPermissions.joinToString() + " -> Allow")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Two granted results, one for each storage permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        println("Home screen shows:")
        show(activity.window.decorView.findViewById(android.R.id.content), "  ")
        println("Phone storage (" + storage + "):")
        // walkTopDown yields the storage folder itself first, which is filtered out, and
        // directories are printed with a trailing slash.
        storage.walkTopDown().filter { it != storage }.forEach { println("  " + it.relativeTo(storage) + if (it.isDirectory) "/" else "") }
    }

    /**
     * Hidden views are skipped together with their whole subtree. Any TextView subclass prints its
     * text, an ImageView its content description or nothing, and other views with an id their
     * entry name; the children of a view group are always walked one indent deeper.
     */
    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        when {
            view is TextView -> println(indent + "text \"" + view.text + "\"")
            view is ImageView -> println(indent + "image " + (view.contentDescription ?: ""))
            view.id != View.NO_ID -> println(indent + view.resources.getResourceEntryName(view.id))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
