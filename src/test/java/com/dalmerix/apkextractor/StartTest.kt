/*
 * Starts the splash activity as the launcher would, lets 100 ms of main-looper time pass so its
 * start of MainActivity runs, and builds MainActivity from that same intent. Once the app list has
 * rows it gets a fixed layout so the rows exist. The title, the visible screen texts and each
 * row's texts are then printed. Only the action bar title is asserted.
 */
package com.dalmerix.apkextractor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmerix.apkextractor.TestSupport.waitFor
import com.dalmerix.apkextractor.splash.SplashScreenActivity
import com.dalmerix.apkextractor.v2.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The start command: the launcher as Android starts it, into the dashboard, and what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensDashboardListingInstalledApps() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Idling for 100 ms runs the splash's posted work. By then it has started MainActivity and
        // is finishing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_app_list)
        waitFor("the app list") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)

        println("Title: ${main.supportActionBar?.title}")
        println("Screen: " + texts(main.window.decorView).filter { it.isNotBlank() }.joinToString(" | "))
        for (i in 0 until list.childCount) println("Row: " + texts(list.getChildAt(i)).joinToString(" | "))
        assertEquals(main.getString(R.string.app_name), main.supportActionBar?.title)
    }

    /**
     * Hidden views and everything inside them are skipped, so the printout lists only what is
     * visible on screen.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
