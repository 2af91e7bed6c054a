/*
 * Starts the app as the launcher would, with the package's launch intent handed to Robolectric's
 * full setup of LoginActivity. The screen uses native graphics and a fixed 360 by 640 dp xhdpi
 * size.
 */
package id.quatevik.yuliafrozenfood

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the manifest's launcher activity, as Android would start it, against the shop server
 * from stubs/; what its screen shows is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule val host = AppHost()

    @Test
    fun launcherShowsLoginForm() {
        val launch = host.app.packageManager.getLaunchIntentForPackage(host.app.packageName)!!
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        host.waitFor { activity.findViewById<TextView>(R.id.etCustomerCode).text.isEmpty() }
        assertEquals("1.2.8 R", activity.findViewById<TextView>(R.id.tvVersion).text.toString())

        val screen = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a view with no size would give a width
        // of 0, and createBitmap throws on that.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }
}
