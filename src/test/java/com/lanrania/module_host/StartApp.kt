package com.lanrania.module_host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Start command, not part of the test run:
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=false`.
 * Starts the app as a device would (Robolectric creates the Application and the manifest's launcher
 * activity), follows the launcher to the main screen, taps each bottom tab, prints the texts the
 * screen shows (also kept in target/start/screen.txt) and saves a PNG of each tab under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val report = StringBuilder()
        fun say(line: String) = println(line).also { report.append(line).append('\n') }
        say("Launcher: ${launcher.name}, application: ${app.javaClass.name}")
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        say("Launcher finished=${splash.isFinishing}, started ${next.component?.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()

        val outDir = File("target/start").apply { mkdirs() }
        val tabs = mutableListOf<TextView>()
        collect(main.binding.magicIndicator) { if (it.id == R.id.tvTabName) tabs.add(it) }
        tabs.forEachIndexed { index, tab ->
            (tab.parent.parent as View).performClick()
            settle()
            say("\n=== Tab ${index + 1}/${tabs.size}: ${tab.text} (page ${main.binding.viewPager.currentItem}) ===")
            val shown = mutableListOf<Pair<IntArray, String>>()
            collect(main.window.decorView) {
                val xy = IntArray(2).also { xy -> it.getLocationOnScreen(xy) }
                xy[1] += it.height / 2
                shown.add(xy to it.text.toString().replace('\n', ' '))
            }
            // Top to bottom (by vertical centre), then left to right, as the screen reads.
            shown.sortedWith(compareBy({ it.first[1] }, { it.first[0] })).forEach { say("  " + it.second) }
            val decor = main.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val png = File(outDir, "tab${index + 1}.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            say("  -> ${png.path}")
        }
        File(outDir, "screen.txt").writeText(report.toString())
    }

    /** Runs the main looper while background loaders finish. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** Visits the TextViews of [view] that show non-blank text on screen. */
    private fun collect(view: View, visit: (TextView) -> Unit) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), visit)
    }
}
