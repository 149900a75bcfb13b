package de.normerex.karma

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import de.normerex.karma.core.CoreManager
import de.normerex.karma.ui.authorization.AwsSignInActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host: brings up the replacement API server with its sample data, grants what a user grants,
 * starts the app from its launcher entry, follows the screen the splash opens, prints it and
 * writes its window to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = TestSupport.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            // A fresh process: the app's singletons outlive Robolectric's per-test application.
            CoreManager.destroy(app)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(activityClass(launch.component!!.className), launch).setup().get()
            TestSupport.runUntil { shadowOf(splash).peekNextStartedActivity() != null }
            val next = shadowOf(splash).nextStartedActivity
            val screen = Robolectric.buildActivity(activityClass(next.component!!.className), next).setup().get()
            TestSupport.runUntil { true }

            println("Resumed activity: ${screen.javaClass.name}")
            val decor = screen.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start.png")

            assertTrue(screen is AwsSignInActivity)
        } finally {
            server.destroy()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>
}
