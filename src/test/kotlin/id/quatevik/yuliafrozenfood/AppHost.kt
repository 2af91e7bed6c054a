package id.quatevik.yuliafrozenfood

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import com.google.firebase.FirebaseApp
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import java.nio.file.Paths
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import shopserver.ShopServer

/**
 * The host's part that Android does and Robolectric leaves out (Firebase's init provider, the
 * media the scan beep plays), with the shop server from stubs/ that the app is pointed at.
 */
class AppHost : TestWatcher() {
    val app get() = RuntimeEnvironment.getApplication()

    override fun starting(description: Description) {
        // Touching server starts the stub server and sets yf.api.base_url before any activity
        // reads it.
        server
        // initializeApp throws if the default app already exists, so the previous test's instance
        // is cleared first.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        // Registers the beep so ShadowMediaPlayer can prepare it: 200 ms long, no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, android.net.Uri.parse("android.resource://${app.packageName}/${R.raw.beep}")),
            ShadowMediaPlayer.MediaInfo(200, 0)
        )
    }

    override fun finished(description: Description) {
        // Closes and forgets the singleton so the next test builds a fresh database rather than
        // reusing this one.
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * The file name must match the app's; mode 0 is MODE_PRIVATE.
     */
    fun pref(key: String) = app.getSharedPreferences("quatevik-yf-pref", 0).getString(key, null)

    fun setPref(key: String, value: String) =
        app.getSharedPreferences("quatevik-yf-pref", 0).edit().putString(key, value).commit()

    /**
     * Runs the main looper, its clock moving on, until [done] holds; Room and the network answer on
     * other threads.
     */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        // Wall-clock deadline. Each round advances the main looper's clock by 50 ms, and the 10 ms
        // sleep lets the other threads move.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // Throws IllegalStateException with "timed out" once the deadline has passed.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Runs the main looper, as [waitFor] does, for [millis] more milliseconds. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // Uses waitFor's default 10 s, so millis above about 10000 times out.
        waitFor { System.currentTimeMillis() > end }
    }

    /** Logs in as the member would, typing [code] on the login screen; returns the MainActivity it opens. */
    fun login(code: String = "YF0001"): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { login.findViewById<View>(R.id.btLogin).isEnabled }
        login.findViewById<EditText>(R.id.etCustomerCode).setText(code)
        login.findViewById<View>(R.id.btLogin).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept inside the predicate.
        waitFor { shadowOf(login).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** Downloads the master data on the settings tab with the member's [otp]. */
    fun download(main: MainActivity, otp: String = "482915") {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_download
        waitFor { main.findViewById<View?>(R.id.etOTP) != null }
        main.findViewById<EditText>(R.id.etOTP).setText(otp)
        main.findViewById<View>(R.id.btDownload).performClick()
        // The download counts as done once downloadDao().select() is non-null; it gets 30 s.
        waitFor(30) { runBlocking { AppDatabase.getInstance(app).downloadDao().select() } != null }
    }

    fun snackbar(activity: Activity) = activity.window.decorView
        .findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The next started activity aimed at [target], skipping others (such as permission requests). */
    fun started(activity: Activity, target: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    /** Runs [block] with the shop server down, then brings it back where the app expects it. */
    fun serverDown(block: () -> Unit) {
        // Restarting on the same port keeps the base url stored in yf.api.base_url valid.
        val port = server.port()
        server.stop()
        try {
            block()
        } finally {
            server = ShopServer.start(port, data)
        }
    }

    companion object {
        private val data = Paths.get("stubs/server/shop-data.json")
        /**
         * Port 0 lets the server pick any free port.
         */
        var server: ShopServer = ShopServer.start(0, data)
            .also { System.setProperty("yf.api.base_url", it.baseUrl()) }
            private set
    }
}
