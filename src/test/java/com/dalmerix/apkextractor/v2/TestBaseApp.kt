/*
 * Hooks into Robolectric's per-test calls: beforeTest and prepareTest do nothing, while afterTest
 * empties AppCompatDelegate's private sActivityDelegates registry, reached by reflection, and sets
 * the default night mode back to following the system.
 */
package com.dalmerix.apkextractor.v2

import androidx.appcompat.app.AppCompatDelegate
import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric's test version of BaseApp: after each test AppCompat forgets that test's activities and night
 * mode (its statics outlive the test), so a later night-mode change doesn't recreate them.
 */
class TestBaseApp : BaseApp(), TestLifecycleApplication {
    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
