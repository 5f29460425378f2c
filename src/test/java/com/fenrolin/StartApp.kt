package com.fenrolin

import android.app.Activity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would (README: "Start the app"): the manifest's launcher activity,
 * the splash delay, then the activity it hands over to. Writes a PNG of that window to the path in
 * the system property "screenshot" (default target/screen.png) and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Touching TestSupport installs its URL handler, so any request the app makes fails as
        // offline.
        TestSupport.offline()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        // The splash must post its hand-over within these 3 s of looper time, or next below is
        // null.
        TestSupport.idle(3000)
        val next = shadowOf(splash.get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        TestSupport.idle(1000)
        val file = File(System.getProperty("screenshot", "target/screen.png"))
        TestSupport.screenshot(main.get(), file)
        println("Splash finished: ${splash.get().isFinishing}; now showing ${main.get().javaClass.name}")
        println("Screenshot: ${file.absolutePath}")
        TestSupport.texts(main.get().window.decorView).forEach { println("  $it") }
    }
}
