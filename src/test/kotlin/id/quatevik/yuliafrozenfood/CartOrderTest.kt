/*
 * Robolectric tests that drive the cart and ordering screens through real activities, against the
 * stub shop server that AppHost starts. Most tests log in and download master data, then seed the
 * cart table through CartDao rather than the UI. They tap views and poll with host.waitFor until
 * the screen and the cart table agree; the table is read by raw SQL. The AppHost rule closes the
 * Room singleton after each test. Login state lives in shared preferences, which relogin
 * overwrites to switch customers within one test.
 */
package id.quatevik.yuliafrozenfood

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.DownloadEntity
import id.quatevik.yuliafrozenfood.module.cart.ConfirmationOrderActivity
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.detail_product.DialogChooseUnit
import id.quatevik.yuliafrozenfood.module.receipt.ReceiptActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Issue 12: choose a unit, the cart, delete, the old-data gate, the receipt and the WhatsApp order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CartOrderTest {
    /**
     * The rule prepares Firebase and the beep media before each test and closes and clears the
     * database singleton afterwards.
     */
    @get:Rule val host = AppHost()
    /**
     * A getter rather than a stored value, so each use gets whatever instance AppDatabase
     * currently holds.
     */
    private val db get() = AppDatabase.getInstance(host.app)
    /**
     * Milliseconds in one day, used to backdate the last download.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Reads through the raw helper, bypassing the DAOs; the sequence stops when moveToNext is
     * false, and use closes the cursor.
     */
    private fun <T> query(sql: String, row: (android.database.Cursor) -> T) = db.openHelper.readableDatabase
        .query(sql).use { c -> generateSequence { if (c.moveToNext()) row(c) else null }.toList() }

    /** The cart table as "productId unit qty selected note" lines, oldest first. */
    private fun rows() = query("SELECT productId, unit, qty, isSelected, note FROM cart ORDER BY id") { c ->
        "${c.getLong(0)} ${c.getString(1)} ${c.getInt(2)} ${c.getInt(3) == 1} ${c.getString(4)}".trim()
    }

    /**
     * Writes straight to the DAO without touching the UI. With the default empty note, the rows()
     * line ends at "selected" because trim removes the trailing space, as in "1 KRT 1 true".
     */
    private fun put(productId: Long, unit: String, qty: Int, selected: Boolean = true, note: String = "") =
        runBlocking { db.cartDao().insertCart(CartEntity(productId = productId, unit = unit, qty = qty, isSelected = selected, note = note)) }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * The product id, when given, goes in under the "id" extra as a Long; setup runs the activity
     * up to resumed.
     */
    private fun <T : Activity> start(cls: Class<T>, extra: Long? = null) =
        Robolectric.buildActivity(cls, Intent(host.app, cls).apply { extra?.let { putExtra("id", it) } }).setup().get()

    /** Logs out as the home screen does and logs in as [code]. */
    private fun relogin(code: String) {
        host.setPref("pref_customer_code", ""); host.setPref("pref_customer_token", "")
        host.login(code)
    }

    /** Taps the detail's add button and returns the unit sheet once filled. */
    private fun openSheet(detail: DetailProductActivity): View {
        // The add button is checked for VISIBLE before tapping, and the test waits until it is.
        host.waitFor { detail.findViewById<View>(R.id.btAdd).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.btAdd).performClick()
        var root: View? = null
        // Polls until the sheet fragment exists under its tag and its first unit row is laid out,
        // since both appear after the click returns.
        host.waitFor {
            root = (detail.supportFragmentManager.findFragmentByTag("BottomSheetDialog") as DialogChooseUnit?)?.view
            root?.findViewById<RecyclerView>(R.id.rvUnit)?.findViewHolderForAdapterPosition(0) != null
        }
        // Not null here, because waitFor only returned once root had a row at position 0.
        return root!!
    }

    private fun rv(root: View, id: Int) = root.findViewById<RecyclerView>(id)
    /**
     * Fails at once with !! if the position has no laid-out holder.
     */
    private fun row(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Selecting an item that is already selected counts as a reselect in BottomNavigationView, so
     * going through home first makes the cart selection fire again and the tab show rows that
     * put() just inserted.
     */
    private fun cartTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_home
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_cart
        // Returns only once row 0 is bound, so callers may index rows directly.
        host.waitFor { main.findViewById<RecyclerView?>(R.id.rvCart)?.findViewHolderForAdapterPosition(0) != null }
        return main.findViewById(R.id.rvCart)
    }

    /** Lets the looper and Room's threads run for half a second. */
    private fun settle() = host.idle(500)


    @Test
    fun detailAddsChosenUnitToCart() {
        // The download supplies the products and unit prices that the sheet shows.
        host.download(host.login())
        val d = start(DetailProductActivity::class.java, 1)
        var sheet = openSheet(d)
        // VIP (YF0001) sees all five tiers; the first unit's prices show first.
        assertEquals(2, rv(sheet, R.id.rvUnit).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llPrice5).visibility)
        assertEquals(listOf("PCS", "Rp. 38.500", "Rp. 36.500"), listOf(R.id.tvUnit, R.id.tvPrice1, R.id.tvPrice5).map { text(sheet, it) })
        // Row 1 of the unit list is KRT; tapping it swaps the price panel to that unit's prices.
        row(rv(sheet, R.id.rvUnit), 1).performClick()
        assertEquals(listOf("KRT", "Rp. 440.000", "Rp. 406.000"), listOf(R.id.tvUnit, R.id.tvPrice1, R.id.tvPrice5).map { text(sheet, it) })
        // Adds one of the chosen unit as a new selected row.
        sheet.findViewById<View>(R.id.btAdd).performClick()
        host.waitFor { rows() == listOf("1 KRT 1 true") }
        // The same product and unit again adds 1 to its row; another product gets its own row.
        sheet = openSheet(d)
        row(rv(sheet, R.id.rvUnit), 1).performClick()
        sheet.findViewById<View>(R.id.btAdd).performClick()
        // Same product and unit, so qty goes from 1 to 2 in the existing row instead of adding a
        // row.
        host.waitFor { rows() == listOf("1 KRT 2 true") }
        val d3 = start(DetailProductActivity::class.java, 3)
        openSheet(d3).findViewById<View>(R.id.btAdd).performClick()
        host.waitFor { rows() == listOf("1 KRT 2 true", "3 PCS 1 true") }
        // The badge counts rows, not units: two rows, although their quantities add up to 3.
        host.waitFor { text(d3.window.decorView, R.id.tvCount) == "2" }
        // Closing the sheet adds nothing; a MEMBER (YF0002) does not see tier 5.
        relogin("YF0002")
        sheet = openSheet(start(DetailProductActivity::class.java, 1))
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.llPrice5).visibility)
        sheet.findViewById<View>(R.id.ivClose).performClick()
        // No state change to poll for, so a fixed wait gives a stray insert time to appear before
        // the count check.
        settle()
        assertEquals(2, rows().size)
    }

    @Test
    fun cartListsRowsWithSelectedTotal() {
        val main = host.login()
        host.download(main)
        // Product 1 PCS at Rp. 38.500 times 2 gives 77.000; with product 6 KRT the total is
        // 617.000, so one KRT of product 6 costs 540.000.
        put(1, "PCS", 2); put(6, "KRT", 1)
        val rv = cartTab(main)
        val tab = main.findViewById<View>(R.id.fragment_container)
        assertEquals(listOf("Chicken Nugget Original 500 g", "PCS", "Rp. 38.500", "2"),
            listOf(R.id.tvName, R.id.tvUnit, R.id.tvPrice1, R.id.etQty).map { text(row(rv, 0), it) })
        assertEquals("Rp. 617.000", text(tab, R.id.tvTotal))
        assertTrue(tab.findViewById<CheckBox>(R.id.cbAll).isChecked)
        // Unselecting a row drops it from the total and clears "all"; "all" selects both again.
        row(rv, 1).findViewById<CheckBox>(R.id.cbCheck).performClick()
        // Only row 0 is left selected: 2 × 38.500 = 77.000.
        host.waitFor { text(tab, R.id.tvTotal) == "Rp. 77.000" && !tab.findViewById<CheckBox>(R.id.cbAll).isChecked }
        tab.findViewById<CheckBox>(R.id.cbAll).performClick()
        host.waitFor { text(tab, R.id.tvTotal) == "Rp. 617.000" }
        row(rv, 0).findViewById<View>(R.id.ivPlus).performClick()
        // Plus raises qty from 2 to 3: 3 × 38.500 = 115.500, plus 540.000, gives 655.500.
        host.waitFor { text(tab, R.id.tvTotal) == "Rp. 655.500" && text(row(rv, 0), R.id.etQty) == "3" }
        // The search filters by name and the total follows the filtered rows.
        tab.findViewById<EditText>(R.id.etSearchProduct).apply { setText("SOSIS"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // The uppercase "SOSIS" matches "Sosis Sapi Bratwurst", and the total drops to that one
        // row's 540.000.
        host.waitFor { rv.adapter!!.itemCount == 1 && text(tab, R.id.tvTotal) == "Rp. 540.000" }
        // An empty search brings back every row.
        tab.findViewById<EditText>(R.id.etSearchProduct).apply { setText(""); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        host.waitFor { rv.adapter!!.itemCount == 2 }
        // Ordering needs a selected row.
        assertTrue(tab.findViewById<View>(R.id.btOrder).isEnabled)
        // With all rows selected, tapping "all" unselects all of them, so the total falls to Rp. 0
        // and ordering is disabled.
        tab.findViewById<CheckBox>(R.id.cbAll).performClick()
        host.waitFor { !tab.findViewById<View>(R.id.btOrder).isEnabled && text(tab, R.id.tvTotal) == "Rp. 0" }
    }

    @Test
    fun cartQtyAndUnitEdits() {
        val main = host.login()
        host.download(main)
        // Product 1 is in the cart in two units; row 1 is its KRT row, which has a note.
        put(1, "PCS", 1); put(1, "KRT", 2, note = "beku"); put(4, "PCS", 1)
        val rv = cartTab(main)
        fun shows(i: Int, vararg t: Pair<Int, String>) = t.all { text(row(rv, i), it.first) == it.second }
        // Minus on row 1 lowers qty from 2 to 1 and keeps the note.
        row(rv, 1).findViewById<View>(R.id.ivMin).performClick()
        host.waitFor { rows()[1] == "1 KRT 1 true beku" && shows(1, R.id.etQty to "1") }
        // The qty field edits through DialogEditQty; input that is no number changes nothing.
        for ((typed, qty) in listOf("7" to 7, "x" to 7)) {
            row(rv, 1).findViewById<View>(R.id.etQty).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.etQty).setText(typed)
            dialog.findViewById<View>(R.id.btYes).performClick()
            host.waitFor { rows()[1] == "1 KRT $qty true beku" && shows(1, R.id.etQty to "$qty") }
        }
        // A row tap opens the sheet on the row's unit and note. Keeping a unit the product already
        // has in the cart changes only that row's note; a new unit changes the unit and note.
        fun edit(i: Int, unit: String, note: String, pick: Int? = null) {
            row(rv, i).performClick()
            var sheet: View? = null
            host.waitFor {
                sheet = (main.supportFragmentManager.findFragmentByTag("BottomSheetDialog") as DialogChooseUnit?)?.view
                // The button text "perbarui keranjang" shows the sheet opened to update a row
                // rather than add one.
                sheet?.let { text(it, R.id.tvUnit) == unit && text(it, R.id.btAdd) == "perbarui keranjang" } == true
            }
            assertEquals(View.VISIBLE, sheet!!.findViewById<View>(R.id.etNote).visibility)
            pick?.let { row(rv(sheet!!, R.id.rvUnit), it).performClick() }
            sheet!!.findViewById<EditText>(R.id.etNote).setText(note)
            sheet!!.findViewById<View>(R.id.btAdd).performClick()
        }
        assertEquals("beku", text(row(rv, 1), R.id.tvNote))
        // Keeps KRT and changes only the note; qty 7 and the row's position stay as they were.
        edit(1, "KRT", "pedas")
        host.waitFor { rows() == listOf("1 PCS 1 true", "1 KRT 7 true pedas", "4 PCS 1 true") && shows(1, R.id.tvNote to "pedas") }
        // Row 2 is product 4 in PCS; unit row 1 of its sheet is PAK, which replaces PCS in place.
        edit(2, "PCS", "x", pick = 1)
        host.waitFor { rows()[2] == "4 PAK 1 true x" && shows(2, R.id.tvUnit to "PAK") }
        // Minus at qty 1 deletes the row.
        row(rv, 2).findViewById<View>(R.id.ivMin).performClick()
        // The deleted row was the last one, so both the table and the adapter drop to two.
        host.waitFor { rows() == listOf("1 PCS 1 true", "1 KRT 7 true pedas") && rv.adapter!!.itemCount == 2 }
    }

    @Test
    fun resetDeletesSelectedRowsAfterAsking() {
        val main = host.login()
        host.download(main)
        // The second row is unselected, so reset must leave it.
        put(1, "PCS", 2); put(6, "KRT", 1, selected = false)
        cartTab(main)
        main.findViewById<View>(R.id.ivReset).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Lanjut hapus produk di keranjang ?", dialog.findViewById<TextView>(R.id.tvTitle).text)
        // No closes the dialog and deletes nothing.
        dialog.findViewById<View>(R.id.btNo).performClick()
        // A short timeout, because the dialog should close at once.
        host.waitFor(2) { !dialog.isShowing }
        assertEquals(2, rows().size)
        main.findViewById<View>(R.id.ivReset).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.btYes).performClick()
        // Yes deletes only the selected row, leaving product 6's unselected KRT row.
        host.waitFor { rows() == listOf("6 KRT 1 false") && !dialog.isShowing }
    }

    @Test
    fun orderWarnsWhenDataIsOlderThanMaxOldData() {
        val main = host.login()
        host.download(main)
        put(1, "PCS", 1)
        // The warning text comes from settings, so the test reads it rather than spelling it out.
        val info = runBlocking { db.settingDao().select() }.infoOldData
        // Downloaded now, or 14 of the 15 days ago: the receipt opens directly.
        for (age in listOf(0L, 14L)) {
            // Upserting download row 1 moves the last download back by age days.
            runBlocking { db.downloadDao().upsert(DownloadEntity(1, Date(System.currentTimeMillis() - age * day))) }
            // Reopens the cart tab so it reads the new download date before the order tap.
            cartTab(main)
            settle()
            // Drops earlier starts so that the next started activity can only come from this tap.
            shadowOf(main).clearNextStartedActivities()
            main.findViewById<View>(R.id.btOrder).performClick()
            assertEquals(ReceiptActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // 16 days ago: the warning shows infoOldData and its button goes on to the receipt.
        runBlocking { db.downloadDao().upsert(DownloadEntity(1, Date(System.currentTimeMillis() - 16 * day))) }
        cartTab(main)
        settle()
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.btOrder).performClick()
        // No activity starts; the warning dialog shows instead.
        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(info, dialog.findViewById<TextView>(R.id.tvInfo).text.toString())
        // The warning's button carries on to the receipt despite the old data.
        dialog.findViewById<View>(R.id.btAdd).performClick()
        assertEquals(ReceiptActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi") // the phone turned, so the receipt is longer than the screen
    fun receiptShowsSelectedRowsCopiesAndSaves() {
        host.download(host.login())
        // The third row is unselected and must stay out of the receipt; "2/3" below counts
        // selected rows out of all rows.
        put(1, "PCS", 2, note = "pedas"); put(6, "KRT", 1); put(3, "PCS", 4, selected = false)
        val receipt = start(ReceiptActivity::class.java)
        val root = receipt.window.decorView
        host.waitFor { rv(root, R.id.rvData).adapter?.itemCount == 2 }
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        assertEquals(listOf("YULIA FROZEN FOOD", "Barang yang sudah dibeli tidak dapat ditukar", "YF0001", "Toko Sumber Rejeki", today),
            listOf(R.id.tvHeader1, R.id.tvFooter4, R.id.tvCode, R.id.tvName, R.id.tvDate).map { text(root, it) })
        assertEquals("2/3", text(root.findViewById(R.id.llQty), R.id.tvQty))
        // Row 0's total is 2 × 38.500 = 77.000, shown without the "Rp." prefix.
        assertEquals("77.000", text(row(rv(root, R.id.rvData), 0), R.id.tvTotal))
        root.findViewById<View>(R.id.btCopy).performClick()
        val copied = (host.app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        // The order number is the last download time written as HHmmyyyyMMdd.
        val number = SimpleDateFormat("HHmmyyyyMMdd", Locale.getDefault()).format(runBlocking { db.downloadDao().select() }!!.lastDownload!!)
        assertTrue(copied, copied.startsWith("*Order dari Aplikasi*\n\nTanggal : *$today* \nNomor : *$number* \nKode : *YF0001* \nNama : *Toko Sumber Rejeki* \n"))
        assertTrue(copied, copied.contains("8991234567001 \nChicken Nugget Original 500 g \n2 PCS \n\n8991234567006 \nSosis Sapi Bratwurst 500 g \n1 KRT \n\n"))
        assertTrue(copied, copied.contains("Jumlah Produk : 2/3\n") && copied.endsWith("Catatan :\n\n\nChicken Nugget Original 500 g \npedas\n\n"))
        // The product of the unselected row does not appear in the copied text.
        assertFalse(copied.contains("Nugget Dino"))
        // Next saves the receipt image and opens the confirmation 2 s later.
        val png = java.io.ByteArrayOutputStream()
        shadowOf(receipt.contentResolver).apply {
            setNextDatabaseIdForInserts(0) // the image gets id 1
            // The receipt image inserted under id 1 is written into png, so the bytes can be
            // checked.
            registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png)
        }
        shadowOf(receipt).clearNextStartedActivities()
        root.findViewById<View>(R.id.btNext).performClick()
        // Bytes 1 to 3 of every PNG file are the letters "PNG".
        assertEquals("PNG", String(png.toByteArray(), 1, 3))
        // The whole receipt, also the part below the screen.
        val content = root.findViewById<View>(R.id.CLreceipt)
        // Checks that the receipt is taller than its scroll view, so the equal bitmap height below
        // shows the off-screen part was drawn too.
        assertTrue(content.height > root.findViewById<View>(R.id.scrollView).height)
        assertEquals(content.height, android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).height)
        val saved = shadowOf(receipt.contentResolver).insertStatements.single().contentValues
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("nota_\\d{8}_\\d+\\.png")))
        assertEquals("Pictures/yulia_frozen_food", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        host.waitFor { host.snackbar(receipt) == "Nota tersimpan di gallery" }
        // The snackbar shows first; the confirmation has not started yet.
        assertNull(shadowOf(receipt).nextStartedActivity)
        var next: Intent? = null
        host.waitFor { shadowOf(receipt).nextStartedActivity?.also { next = it } != null }
        assertEquals(ConfirmationOrderActivity::class.java.name, next!!.component!!.className)
        // A customer who may not order sees neither button.
        relogin("YF0003")
        val other = start(ReceiptActivity::class.java).window.decorView
        // Waits for the adapter so that the button visibility is checked after the data loads.
        host.waitFor { rv(other, R.id.rvData).adapter != null }
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(R.id.btNext, R.id.btCopy).map { other.findViewById<View>(it).visibility })
    }

    @Test
    fun confirmationSendsOrderToWhatsApp() {
        host.download(host.login())
        put(1, "PCS", 2); put(6, "KRT", 1); put(3, "PCS", 4, selected = false)
        val confirm = start(ConfirmationOrderActivity::class.java)
        val root = confirm.window.decorView
        // The last number label is filled last, so once it has text all four are filled.
        host.waitFor { text(root, R.id.tvWaOutlet2).isNotEmpty() }
        // Spaces are removed because the labels group the digits.
        assertEquals(listOf("6281234567890", "6281398765432", "6282111223344", "6282255667788"),
            listOf(R.id.tvWaCenter1, R.id.tvWaCenter2, R.id.tvWaOutlet1, R.id.tvWaOutlet2).map { text(root, it).replace(" ", "") })
        // The map icons open the stored location in Google Maps.
        val pm = shadowOf(host.app.packageManager)
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        // A registered activity that handles geo URIs lets the map intent resolve under
        // Robolectric.
        pm.addActivityIfNotPresent(maps)
        pm.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        shadowOf(confirm).clearNextStartedActivities()
        root.findViewById<View>(R.id.ivMapOutlet1).performClick()
        assertEquals("geo:-6.2383,106.9756?q=-6.2383,106.9756", shadowOf(confirm).nextStartedActivity.dataString)
        // Without WhatsApp nothing is sent or deleted.
        root.findViewById<View>(R.id.cvCenter1).performClick()
        host.waitFor { host.snackbar(confirm) == "Whatsapp tidak ditemukan" }
        // All three rows remain after the failed send.
        assertEquals(3, rows().size)
        // With both WhatsApps the user picks one; closing the picker sends and deletes nothing.
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp.w4b" })
        // The first dialog asks to continue; its positive button opens a second dialog listing the
        // WhatsApp apps.
        fun picker(): androidx.appcompat.app.AlertDialog {
            root.findViewById<View>(R.id.cvCenter1).performClick()
            host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Waits for a dialog that is not the first one and is showing.
            host.waitFor { ShadowDialog.getLatestDialog().let { it !== ask && it.isShowing } }
            return ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        }
        // Cancelling the app list sends nothing and deletes nothing.
        picker().cancel()
        settle()
        assertEquals(3, rows().size)
        // Ticking favorite makes the send also store the ordered products as favorites.
        root.findViewById<CheckBox>(R.id.cbFavorite).isChecked = true
        // Item 0 of the list is the com.whatsapp app.
        picker().listView.performItemClick(null, 0, 0)
        var sent: Intent? = null
        host.waitFor { shadowOf(confirm).nextStartedActivity?.also { sent = it } != null }
        // The send intent targets the chosen app directly, with a jid made from the center's
        // number and "@s.whatsapp.net".
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp", "6281234567890@s.whatsapp.net"), listOf(sent!!.action, sent!!.`package`, sent!!.getStringExtra("jid")))
        val msg = sent!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(msg, msg.startsWith("*Order dari Aplikasi* \n") && msg.contains("Kode : *YF0001* \n"))
        assertTrue(msg, msg.contains("Chicken Nugget Original 500 g \n2 PCS") && msg.contains("Jumlah Produk : 2/3") && !msg.contains("Nugget Dino"))
        // The two sent rows are deleted; only the unselected row is left.
        assertEquals(listOf("3 PCS 4 false"), rows())
        // Favorites hold the two ordered products, 1 and 6.
        assertEquals(listOf(1L, 6L), query("SELECT productId FROM favorite ORDER BY productId") { it.getLong(0) })
    }
}
