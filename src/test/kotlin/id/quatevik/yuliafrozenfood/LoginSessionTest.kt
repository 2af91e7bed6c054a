/*
 * Robolectric tests for the login screen, auto-login, logout, the main activity's tab shell and
 * back-key dialog, and the Firebase messaging entry points. Login runs through the AppHost rule
 * against its stub server, whose replies decide the member, settings and banner URLs written to
 * the app database and to preferences. The tests read those back through db and host.pref. Session
 * state is the three keys in session plus pref_customer_group, and auto-login, refusal and logout
 * are judged by how they fill or blank those keys.
 */
package id.quatevik.yuliafrozenfood

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.module.cart.CartFragment
import id.quatevik.yuliafrozenfood.module.home.HomeFragment
import id.quatevik.yuliafrozenfood.module.my_card.MyCardFragment
import id.quatevik.yuliafrozenfood.module.packet_promo.PacketPromoFragment
import id.quatevik.yuliafrozenfood.module.setting.SettingFragment
import id.quatevik.yuliafrozenfood.service.MyFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Login by code, auto-login, logout, the main shell, the FCM token and push notifications. */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest {
    /**
     * Supplies the app, login helper, preferences, snackbar and started-activity lookups, and the
     * stub server.
     */
    @get:Rule val host = AppHost()

    /**
     * A getter, so each use asks getInstance for the database of the rule's current app instead of
     * holding one.
     */
    private val db get() = AppDatabase.getInstance(host.app)
    /**
     * The three keys that logout blanks; the refused-code test adds pref_customer_group to them.
     */
    private val session = listOf("pref_customer_code", "pref_customer_name", "pref_customer_token")

    @Test
    fun loginByCodeStoresMemberSettingAndBannersAndOpensHome() {
        val main = host.login("YF0001")

        // The non-null assertion fails the test if login stored no customer.
        val customer = runBlocking { db.customerDao().getCustomers() }!!
        assertEquals(listOf("YF0001", "Toko Sumber Rejeki", "VIP", 2), listOf(customer.code, customer.name, customer.group_code, customer.price_type_pcs))
        assertEquals("YULIA FROZEN FOOD", runBlocking { db.settingDao().select() }.headerNote1)
        // Banner URLs are the server's base URL plus img/bannerN.png for N from 1 to 5, stored
        // under keys banner1 to banner5.
        assertEquals((1..5).map { "${AppHost.server.baseUrl()}img/banner$it.png" }, (1..5).map { host.pref("banner$it") })
        assertEquals(listOf("YF0001", "Toko Sumber Rejeki", "VIP"),
            listOf(host.pref("pref_customer_code"), host.pref("pref_customer_name"), host.pref("pref_customer_group")))
        host.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
        assertEquals(R.id.nav_home, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun loginRefusesEmptyFieldAndUnknownCode() {
        // setup() takes the activity through create, start and resume, so the button is ready to
        // click.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<View>(R.id.btLogin)

        button.performClick()
        assertEquals("Kode Member harus diisi", ShadowToast.getTextOfLatestToast())
        // An empty code only shows a toast, so the button was never disabled.
        assertTrue("an empty field sends nothing", button.isEnabled)

        login.findViewById<EditText>(R.id.etCustomerCode).setText("ZZ9999")
        button.performClick()
        // Waiting for the button to be enabled again, as well as for the snackbar, shows that the
        // refused request has finished.
        host.waitFor { host.snackbar(login) != null && button.isEnabled }
        assertEquals("Kode member tidak ditemukan", host.snackbar(login))
        assertNull(host.started(login, MainActivity::class.java))
        assertFalse(login.isFinishing)
        // A refused code writes no customer row.
        assertNull(runBlocking { db.customerDao().getCustomers() })
    }

    @Test
    fun loginWithServerDownSaysTryLater() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etCustomerCode).setText("YF0001")
        // The click and the wait both run inside serverDown, so the request meets no server; the
        // snackbar is read after the block ends.
        host.serverDown {
            login.findViewById<View>(R.id.btLogin).performClick()
            host.waitFor { host.snackbar(login) != null }
        }
        assertEquals("Coba beberapa saat lagi", host.snackbar(login))
        assertNull(host.started(login, MainActivity::class.java))
    }

    @Test
    fun autoLoginWithStoredCodeAndClearsRefusedOne() {
        // A stored code makes the login screen log in on its own, without a click.
        host.setPref("pref_customer_code", "YF0001")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        host.waitFor { host.started(login, MainActivity::class.java) != null }
        assertTrue(login.isFinishing)
        val customer = runBlocking { db.customerDao().getCustomers() }!!
        assertEquals(listOf("Toko Sumber Rejeki", 2, 2), listOf(customer.name, customer.price_type_pcs, customer.price_type_krt))
        assertEquals("VIP", host.pref("pref_customer_group"))

        // Closed while the auto-login is on its way, the stored member stays.
        Robolectric.buildActivity(LoginActivity::class.java).create().destroy()
        host.idle(1000)
        assertEquals(listOf("YF0001", "VIP"), listOf(host.pref("pref_customer_code"), host.pref("pref_customer_group")))

        val stored = session + "pref_customer_group"
        // Filling every session key with an unknown code makes the server refuse it. The wait ends
        // when all four keys are blank.
        stored.forEach { host.setPref(it, "ZZ9999") }
        val refused = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        host.waitFor { stored.all { host.pref(it) == "" } }
        // The refused code is left in the field.
        assertEquals("ZZ9999", refused.findViewById<EditText>(R.id.etCustomerCode).text.toString())
        assertNull(host.started(refused, MainActivity::class.java))
        assertFalse(refused.isFinishing)
    }

    @Test
    fun logoutClearsSessionAndReturnsToLogin() {
        val main = host.login()
        // The nullable lookup returns null until the view exists, so the wait does not throw.
        host.waitFor { main.findViewById<View?>(R.id.ivLogout) != null }
        main.findViewById<View>(R.id.ivLogout).performClick()

        assertEquals(listOf("", "", ""), session.map { host.pref(it) })
        // The CLEAR_TASK bit removes the main screen from the task, so back cannot return to it.
        assertTrue(host.started(main, LoginActivity::class.java)!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainShellLoadsEachTabAndBackKeyAsksBeforeClosing() {
        val main = host.login()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Each pair is a bottom-navigation item and the fragment class it must show. Home comes
        // last, so the shell ends on home.
        listOf(R.id.nav_packet to PacketPromoFragment::class.java, R.id.nav_cart to CartFragment::class.java,
            R.id.nav_card to MyCardFragment::class.java, R.id.nav_download to SettingFragment::class.java,
            R.id.nav_home to HomeFragment::class.java).forEach { (item, fragment) ->
            nav.selectedItemId = item
            // Checking isResumed as well as the type shows the transaction has finished, not just
            // that the fragment was added.
            host.waitFor {
                main.supportFragmentManager.findFragmentById(R.id.fragment_container)
                    .let { fragment.isInstance(it) && it!!.isResumed }
            }
        }

        // Back through the dispatcher reaches the shell's callback, which asks first instead of
        // finishing.
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Apakah yakin ingin tutup aplikasi?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(main.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.waitFor { main.isFinishing }
    }

    @Test
    fun fcmTokenIsAskedForAndSentWithTheStoredCode() {
        val main = host.login("YF0003")
        // No Google services here: the token request fails and is only logged.
        host.waitFor(30) { ShadowLog.getLogsForTag("MainAct").any { it.msg.startsWith("Fetching FCM registration token failed") } }

        // updateTokenFcm suspends, so runBlocking waits for the stub server to record the token
        // under the logged-in code.
        runBlocking { main.updateTokenFcm("fcm-w5-token") }
        assertEquals("fcm-w5-token", AppHost.server.fcmToken("YF0003"))
    }

    @Test
    fun pushNotificationIsPostedOnTheAppChannelAndOpensMain() {
        // create() runs the service's onCreate, so onMessageReceived can be called directly with
        // hand-built messages.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val manager = shadowOf(host.app.getSystemService(NotificationManager::class.java))

        // Keys with the gcm.notification prefix are how RemoteMessage exposes a notification's
        // title and body.
        service.onMessageReceived(message("gcm.notification.title" to "Promo Minggu Ini", "gcm.notification.body" to "Diskon nugget 10%"))
        // single() fails if nothing or more than one notification was posted.
        val posted = manager.allNotifications.single()
        assertEquals("QUATEVIK_YF_CHANNEL", posted.channelId)
        assertEquals("Promo Minggu Ini", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Diskon nugget 10%", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // shadowOf on the PendingIntent exposes the intent it wraps.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // A data-only message posts nothing; one without a title gets "Notifikasi" and replaces the last.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("order", "42") }))
        // The earlier notification is still the only one, so the data message posted nothing.
        assertEquals("Promo Minggu Ini", manager.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        service.onMessageReceived(message("gcm.notification.body" to "Stok baru"))
        assertEquals("Notifikasi", manager.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** A notification message as FCM hands it to the app. */
    private fun message(vararg fields: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("from", "/topics/promo")
        putString("gcm.n.e", "1")
        fields.forEach { (k, v) -> putString(k, v) }
    })
}
