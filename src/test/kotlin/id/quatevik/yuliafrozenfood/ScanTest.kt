/*
 * Tests camera scanning by writing a generated barcode PNG and naming it in the yf.camera.image
 * system property before ScanActivity is built, which cleanup clears after every test. Camera
 * permission is driven through Robolectric: a first tap without it only requests it, and
 * answerCamera plays the system's answer back into the scanner's own request. A login scan saves
 * the member code and returns to LoginActivity, which then logs in. A product scan passes the code
 * and source to MainActivity, which opens the search with that code.
 */
package id.quatevik.yuliafrozenfood

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.module.search_product.SearchProductActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** Scanning a member card on the login screen and a product's barcode on the search screen. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    @get:Rule val host = AppHost()

    @After
    fun noCameraImage() {
        // System properties live for the whole JVM, so a leftover image would reach later tests.
        System.clearProperty("yf.camera.image")
    }

    @Test
    fun memberCardScanSavesCodeAndLogsIn() {
        // Set before the scanner is created.
        System.setProperty("yf.camera.image", barcodeImage("YF0002", BarcodeFormat.QR_CODE))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // Without the camera permission the tap only asks for it.
        login.findViewById<View>(R.id.ivQR).performClick()
        assertEquals(listOf(CAMERA), shadowOf(login).lastRequestedPermission.requestedPermissions.toList())
        assertNull(host.started(login, ScanActivity::class.java))
        // Granting at app level lets the second tap start the scanner.
        shadowOf(host.app).grantPermissions(CAMERA)
        login.findViewById<View>(R.id.ivQR).performClick()
        val toScan = host.started(login, ScanActivity::class.java)!!
        assertEquals("source_login", toScan.getStringExtra("source"))

        val scan = Robolectric.buildActivity(ScanActivity::class.java, toScan).setup().get()
        assertEquals("SCAN KARTU MEMBER", scan.findViewById<TextView>(R.id.TVjudul).text.toString())
        // Refused in the scanner's own request: it explains, and "Ok" asks again.
        shadowOf(host.app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        answerCamera(scan, granted = false)
        val explain = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Ijin camera dibutuhkan", explain.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        host.waitFor { true }
        // The refusal saves no customer code.
        assertEquals("", host.pref("pref_customer_code"))
        // "Ok" repeats the request, and this time it is granted.
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        answerCamera(scan, granted = true)

        var back: Intent? = null
        // Keeps the intent back to LoginActivity for relaunching below.
        host.waitFor { host.started(scan, LoginActivity::class.java)?.also { back = it } != null }
        assertEquals("YF0002", host.pref("pref_customer_code"))
        assertTrue(scan.isFinishing)
        // END is accepted too, since the player may have finished by now.
        assertTrue(shadowOf(scan.mMediaPlayer).state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END))

        // Relaunched with that intent, LoginActivity goes on to MainActivity and the member's
        // customer row is stored.
        val again = Robolectric.buildActivity(LoginActivity::class.java, back).setup().get()
        host.waitFor { host.started(again, MainActivity::class.java) != null }
        assertEquals("Ibu Sri Wahyuni", runBlocking { AppDatabase.getInstance(host.app).customerDao().getCustomers() }!!.name)

        // Refused for good, so the system no longer asks: "Ok" leaves the scanner.
        shadowOf(host.app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, false)
        // The same scanner intent is reused for a fresh activity.
        val refused = Robolectric.buildActivity(ScanActivity::class.java, toScan).setup().get()
        answerCamera(refused, granted = false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.waitFor { refused.isFinishing }
    }

    @Test
    fun productBarcodeScanSearchesForThatCode() {
        val home = host.login()
        host.download(home)
        System.setProperty("yf.camera.image", barcodeImage("8991234567001", BarcodeFormat.CODE_128))
        shadowOf(host.app).grantPermissions(CAMERA)
        // The home tab holds the search field, which appears once its fragment is shown.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_home
        host.waitFor { home.findViewById<View?>(R.id.etSearchProduct) != null }
        home.findViewById<View>(R.id.etSearchProduct).performClick()
        val search = Robolectric.buildActivity(SearchProductActivity::class.java, host.started(home, SearchProductActivity::class.java)).setup().get()
        search.findViewById<View>(R.id.ivQR).performClick()
        val toScan = host.started(search, ScanActivity::class.java)!!
        assertEquals("source_search_product", toScan.getStringExtra("source"))

        val scan = Robolectric.buildActivity(ScanActivity::class.java, toScan).setup().get()
        assertEquals("SCAN BARCODE PRODUK", scan.findViewById<TextView>(R.id.TVjudul).text.toString())
        answerCamera(scan, granted = true)
        var toMain: Intent? = null
        host.waitFor { host.started(scan, MainActivity::class.java)?.also { toMain = it } != null }
        // The code arrives in the qrcode extra together with the source.
        assertEquals("8991234567001" to "source_search_product", toMain!!.getStringExtra("qrcode") to toMain!!.getStringExtra("source"))

        val mainController = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        val toSearch = host.started(mainController.get(), SearchProductActivity::class.java)!!
        // Recreated (a rotation) with the same intent, it does not open the search again.
        assertNull(host.started(mainController.recreate().get(), SearchProductActivity::class.java))
        val found = Robolectric.buildActivity(SearchProductActivity::class.java, toSearch).setup().get()
        assertEquals("8991234567001", found.findViewById<EditText>(R.id.etSearchProduct).text.toString())
        // The scanned code matches one product.
        host.waitFor { found.findViewById<RecyclerView>(R.id.rvProduct).adapter?.itemCount == 1 }
    }

    /** A PNG of [text] as a barcode of [format], as the camera would see it. */
    private fun barcodeImage(text: String, format: BarcodeFormat): String {
        // A QR code is encoded square at 400 by 400; a linear code is 400 wide and 160 high.
        val bits = MultiFormatWriter().encode(text, format, 400, if (format == BarcodeFormat.QR_CODE) 400 else 160)
        val image = BufferedImage(bits.width, bits.height, BufferedImage.TYPE_INT_RGB)
        // Set bits become black pixels and clear bits white.
        for (x in 0 until bits.width) for (y in 0 until bits.height) image.setRGB(x, y, if (bits[x, y]) 0 else 0xFFFFFF)
        // The temporary file is removed when the JVM exits.
        val file = File.createTempFile("scan", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)
        return file.path
    }

    /** Answers the activity's pending camera request as the system's permission screen does. */
    private fun answerCamera(activity: Activity, granted: Boolean) {
        // Drains the started-for-result intents until the permission request; first throws if none
        // is found before the sequence ends at null.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
        // The app-level grant or denial matches the answer, so later permission checks agree with
        // it.
        if (granted) shadowOf(host.app).grantPermissions(CAMERA) else shadowOf(host.app).denyPermissions(CAMERA)
        // The reply carries the names and results extras in the form the platform's permission
        // screen returns.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
    }
}
