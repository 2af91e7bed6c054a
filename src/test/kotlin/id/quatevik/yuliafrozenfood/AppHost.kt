package id.quatevik.yuliafrozenfood

import android.os.Looper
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
        server
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, android.net.Uri.parse("android.resource://${app.packageName}/${R.raw.beep}")),
            ShadowMediaPlayer.MediaInfo(200, 0)
        )
    }

    override fun finished(description: Description) {
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    fun pref(key: String) = app.getSharedPreferences("quatevik-yf-pref", 0).getString(key, null)

    fun setPref(key: String, value: String) =
        app.getSharedPreferences("quatevik-yf-pref", 0).edit().putString(key, value).commit()

    /** Runs the main looper until [done] holds; Room and the network answer on other threads. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    companion object {
        val server: ShopServer by lazy {
            ShopServer.start(0, Paths.get("stubs/server/shop-data.json"))
                .also { System.setProperty("yf.api.base_url", it.baseUrl()) }
        }
    }
}
