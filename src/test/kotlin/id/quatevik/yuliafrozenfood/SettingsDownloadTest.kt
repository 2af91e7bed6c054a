/*
 * Drives the settings tab of a logged-in MainActivity under Robolectric and then checks the app's
 * Room tables directly. openSettings brings up a newly built settings screen, clickDownload types
 * an OTP and presses the download button, and snackbars reads the texts of snackbars in the
 * window. The download runs asynchronously, so every check waits through host.waitFor instead of
 * asserting at once. Each test starts from host.login, and the last one also changes the stored
 * token and takes the server down while the download is running.
 */
package id.quatevik.yuliafrozenfood

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductEntity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The settings tab: version notice and the master-data download with an OTP (jobs 27, 28). */
@RunWith(RobolectricTestRunner::class)
class SettingsDownloadTest {
    @get:Rule val host = AppHost()

    /**
     * Declared with get(), so the database is looked up again at each use rather than once when
     * the test object is built.
     */
    private val db get() = AppDatabase.getInstance(host.app)

    private fun openSettings(main: MainActivity) {
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Going to home first and waiting until etOTP has left the view tree means the wait below
        // can only pass once a fresh settings screen is showing, so a second call (as in the
        // version test) sees a newly stored setting.
        nav.selectedItemId = R.id.nav_home
        host.waitFor { main.findViewById<View?>(R.id.etOTP) == null }
        nav.selectedItemId = R.id.nav_download
        host.waitFor { main.findViewById<View?>(R.id.etOTP) != null }
    }

    private fun snackbars(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // Snackbars are found by the Material library's own text id anywhere under the decor
            // view, so one shown earlier and still in the tree is listed as well.
            if (v.id == com.google.android.material.R.id.snackbar_text) texts += (v as TextView).text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    private fun clickDownload(main: MainActivity, otp: String) {
        // The OTP must be in the field before the click, since the click is what starts the
        // request.
        main.findViewById<EditText>(R.id.etOTP).setText(otp)
        main.findViewById<View>(R.id.btDownload).performClick()
    }

    @Test
    fun versionNoticeFollowsStoredLastVersionNumber() {
        val main = host.login()
        openSettings(main)
        val newVersion = { main.findViewById<TextView>(R.id.tvNewVersion).text.toString() }
        // Waiting for the current version label first means the empty new-version text below is
        // checked on a loaded screen, not on one still being filled.
        host.waitFor { main.findViewById<TextView>(R.id.tvCurrentVersion).text.toString() == "Versi : 1.2.8 R" }
        assertEquals("", newVersion()) // the server's setting says 26

        val setting = runBlocking { db.settingDao().select() }
        // Only the stored row changes here, from the server's 26 to 27 and 1.3.0, so the notice
        // that appears after reopening must come from the stored setting.
        runBlocking { db.settingDao().insertSetting(setting.copy(lastVersionNumber = 27, lastVersionName = "1.3.0")) }
        openSettings(main)
        host.waitFor { newVersion() == "Versi 1.3.0 sudah tersedia" }
    }

    @Test
    fun otpDownloadReplacesMasterDataAndDropsOrphans() {
        val main = host.login()
        // Rows from an older download: product 99 and category 99 are no longer delivered.
        runBlocking {
            db.categoryDao().insertCategory(CategoryEntity(99, "Lama", 1))
            db.productDao().insertProduct(ProductEntity(99, "", "X99", "Produk lama", "", "", "", "", ""))
            db.cartDao().insertCart(CartEntity(productId = 99, unit = "PCS", qty = 1, note = ""))
            // Product 1 is expected among the downloaded products, so its cart row and favourite
            // should survive while those of product 99 are dropped.
            db.cartDao().insertCart(CartEntity(productId = 1, unit = "PCS", qty = 2, note = ""))
            db.favoriteDao().insert(FavoriteEntity(productId = 99))
            db.favoriteDao().insert(FavoriteEntity(productId = 1))
        }
        openSettings(main)
        // Read before any click so each failed attempt can be checked for leaving the token
        // unchanged.
        val tokenBefore = host.pref("pref_customer_token")

        // Empty OTP: the message, and no request (the server would answer "OTP salah").
        clickDownload(main, "")
        host.waitFor { "OTP harus diisi" in snackbars(main) }
        host.waitFor(2) { true }
        assertFalse("OTP salah" in snackbars(main))
        assertEquals(tokenBefore, host.pref("pref_customer_token"))

        // Wrong OTP: the server's message, nothing stored.
        clickDownload(main, "000000")
        host.waitFor { "OTP salah" in snackbars(main) }
        assertEquals(tokenBefore, host.pref("pref_customer_token"))
        // The one category left is row 99 inserted above, which shows no table was touched.
        assertEquals(1, runBlocking { db.categoryDao().countCategory() }) // no download started

        // Right OTP: token stored, field cleared, loading dialog while the tables fill.
        val start = Date()
        clickDownload(main, "482915")
        // The token is expected as 32 lowercase hex digits, the form the server builds from 16
        // random bytes.
        host.waitFor { host.pref("pref_customer_token")?.matches(Regex("[0-9a-f]{32}")) == true }
        assertEquals("", main.findViewById<EditText>(R.id.etOTP).text.toString())
        // Read right after the token appears, while the tables are still filling, so this is the
        // loading dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The download row is taken as the sign that the download has finished, and the longer
        // limit covers fetching every table and page.
        host.waitFor(30) { runBlocking { db.downloadDao().select() } != null }
        host.waitFor { !dialog.isShowing && "Download Selesai" in snackbars(main) }

        runBlocking {
            assertEquals(4, db.categoryDao().countCategory())
            assertNull(db.categoryDao().getCategory(99))
            assertEquals(5, db.subCategoryDao().countSubCategory())
            assertEquals(12, db.productDao().countProduct()) // three pages of five
            assertNull(db.productDao().getProductByID(99))
            assertEquals(23, db.productStockDao().countProductStock())
            assertEquals(12, db.productCategoryDao().countProductCategory())
            assertEquals(5, db.packetPromoDao().countPacketPromo())
            // Promos stored under their product, not their own id.
            assertEquals(listOf(1L to 4L, 2L to 9L), db.regulerPromoDao().getAllPromo().map { it.id to it.productId })
            // Special promos are looked up by product: products 11 and 10 lead to promos 5 and 6,
            // and product 5 has none.
            assertEquals(5L, db.spesialPromoDao().getByProductId(11)?.id)
            assertEquals(6L, db.spesialPromoDao().getByProductId(10)?.id)
            assertNull(db.spesialPromoDao().getByProductId(5))

            assertEquals(listOf(1L), db.cartDao().getAllSelectedCarts().map { it.productId })
            assertFalse(db.favoriteDao().existsByProductId(99))
            assertTrue(db.favoriteDao().existsByProductId(1))

            val download = db.downloadDao().select()!!
            // One download record with id 1, stamped between the click and now.
            assertEquals(1L, download.id)
            assertTrue(download.lastDownload!!.time in start.time..System.currentTimeMillis())
        }
    }

    @Test
    fun failedPageStopsPagingAndKeepsEarlierPages() {
        val main = host.login()
        // Product 12 comes on page 3, which does not arrive: its cart row and favourite stay.
        runBlocking {
            db.cartDao().insertCart(CartEntity(productId = 12, unit = "PCS", qty = 1, note = ""))
            db.favoriteDao().insert(FavoriteEntity(productId = 12))
        }
        openSettings(main)
        clickDownload(main, "482915")
        // The token is changed only once page 1's five products are in, so the first request to
        // use it is page 2.
        host.waitFor(30) { runBlocking { db.productDao().countProduct() } == 5 }
        // The token is read again for every page; one the server does not know fails page 2.
        host.setPref("pref_customer_token", "unknown")
        host.waitFor(30) { runBlocking { db.downloadDao().select() } != null }
        host.waitFor { "Download Selesai" in snackbars(main) }

        runBlocking {
            assertEquals(5, db.productDao().countProduct())
            // Checking ids 1 to 12 one by one shows that exactly 1 to 5, the first page, were
            // kept.
            assertEquals((1L..5L).toList(), (1L..12L).filter { db.productDao().getProductByID(it) != null })
            assertEquals(10, db.productStockDao().countProductStock())
            // Unlike after the full download, the cart row and favourite of the undelivered
            // product 12 are kept.
            assertEquals(listOf(12L), db.cartDao().getAllSelectedCarts().map { it.productId })
            assertTrue(db.favoriteDao().existsByProductId(12))
        }

        // The server gone after the first page: the download ends all the same, keeping that page.
        runBlocking { db.productDao().deleteAll() }
        clickDownload(main, "482915")
        host.waitFor(30) { runBlocking { db.productDao().countProduct() } == 5 }
        // Taken once page 1 is in, so this is the second download's loading dialog, which must
        // close even with the server gone.
        val dialog = ShadowDialog.getLatestDialog()
        host.serverDown { host.waitFor(30) { !dialog.isShowing } }
        assertEquals(5, runBlocking { db.productDao().countProduct() })
        assertTrue(runBlocking { db.favoriteDao().existsByProductId(12) })
    }
}
