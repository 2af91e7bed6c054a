/*
 * Robolectric tests for the packet-promo tab, its detail screen and the member-card tab, drawn in
 * native graphics mode on a fixed 360 by 640 dp screen. Each test logs in through AppHost, runs
 * the download where packet data is needed, switches tabs with tab() and reads rendered text with
 * texts() and text(). The packet list is checked for paging of 20, search by code from the
 * keyboard action and from the field's end icon, and starting again from page one when its view is
 * rebuilt. The detail is checked for how rupiah and percentage discounts are worded.
 */
package id.quatevik.yuliafrozenfood

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.packet_promo.PacketPromoDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 13: the packet-promo tab and detail, and the member-card tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PacketPromoCardTest {
    @get:Rule val host = AppHost()

    /**
     * Selecting the item switches the shell's fragment; callers then wait for the tab's views.
     */
    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    }

    /**
     * Reads one text view per adapter position. A position with no holder gives the string "null",
     * because toString on a null text yields that.
     */
    private fun texts(rv: RecyclerView, id: Int) =
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text.toString() }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun packetTabPagesSearchesAndOpensDetail() {
        val main = host.login()
        host.download(main)
        // 20 more packets as the download stores them, so the list needs a second page.
        runBlocking {
            AppDatabase.getInstance(host.app).packetPromoDao()
                .insertAll((1..20).map { PacketPromoEntity(100L + it, "PKX%02d".format(it), null, "Paket $it", "rupiah", "qty", 1, 2, 3, 1.0, 2.0, 3.0) })
        }
        tab(main, R.id.nav_packet)
        // The first page holds 20 rows, so the extra packets push the rest onto a second page.
        host.waitFor { main.findViewById<RecyclerView?>(R.id.rvData)?.adapter?.itemCount == 20 }
        val rv = main.findViewById<RecyclerView>(R.id.rvData)
        host.waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        // Scrolling far past the end loads the next page. A total of 25 means 5 rows came from the
        // download.
        rv.scrollBy(0, 100_000)
        host.waitFor { rv.adapter!!.itemCount == 25 }
        // The search key and the field's end icon both search by code.
        val search = main.findViewById<EditText>(R.id.etSearch)
        search.setText("PKT002")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Two rows share the code PKT002.
        host.waitFor { rv.adapter!!.itemCount == 2 }
        host.waitFor { texts(rv, R.id.tvCode) == listOf("PKT002", "PKT002") }
        assertEquals("Paket Sosis & Bakso", texts(rv, R.id.tvName)[0])
        search.setText("PKT001")
        // An ACTION_UP at the given x and a height of 10; only x decides whether it hits the end
        // icon.
        fun touchUp(x: Float) = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10f, 0)
        // A tap near the left edge does not search, so the results for PKT002 stay even though the
        // text has changed.
        search.dispatchTouchEvent(touchUp(10f))
        host.waitFor { texts(rv, R.id.tvCode) == listOf("PKT002", "PKT002") }
        // 5 px inside the right edge lands on the end icon and searches PKT001, which matches
        // three rows.
        search.dispatchTouchEvent(touchUp(search.width - 5f))
        host.waitFor { texts(rv, R.id.tvCode) == listOf("PKT001", "PKT001", "PKT001") }
        // A tap opens the packet's detail.
        shadowOf(main).clearNextStartedActivities()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PacketPromoDetailActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("PKT001", "Paket Hemat Nugget"), listOf(next.getStringExtra("code"), next.getStringExtra("name")))
        // A new view of the same tab starts again from the first page.
        val packets = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Detach and attach rebuild the tab's view on the same fragment instance.
        main.supportFragmentManager.beginTransaction().detach(packets).commitNow()
        main.supportFragmentManager.beginTransaction().attach(packets).commitNow()
        val again = packets.requireView().findViewById<RecyclerView>(R.id.rvData)
        host.waitFor { again.adapter!!.itemCount >= 20 }
        host.idle(500)
        // After a further half second the count is still 20, not 25, so the new view started from
        // page one.
        assertEquals(20, again.adapter!!.itemCount)
    }

    @Test
    fun packetDetailShowsDiscountLinesAndProducts() {
        // The detail reads downloaded packet data, so login and download come first.
        host.download(host.login())
        fun open(code: String, name: String) = Robolectric.buildActivity(PacketPromoDetailActivity::class.java,
            Intent(host.app, PacketPromoDetailActivity::class.java).putExtra("code", code).putExtra("name", name)).setup().get()
        // Rupiah discounts with minimum quantities, and its three products by name.
        val rupiah = open("PKT001", "Paket Hemat Nugget")
        val rv = rupiah.findViewById<RecyclerView>(R.id.rvData)
        // Waiting for the last holder as well as the count lets texts() find every row.
        host.waitFor { rv.adapter?.itemCount == 3 && rv.findViewHolderForAdapterPosition(2) != null }
        // The discount views share a parent with the name and code views, read here as the header.
        val header = rupiah.findViewById<View>(R.id.tvDiscount1).parent as View
        // Rupiah discounts read "Diskon Rp." with dot thousands separators, then "Minimal" and a
        // quantity.
        assertEquals(listOf("Paket Hemat Nugget", "PKT001", "Diskon Rp. 5.000 Minimal 3", "Diskon Rp. 12.000 Minimal 6", "Diskon Rp. 30.000 Minimal 12"),
            listOf(R.id.tvName, R.id.tvCode, R.id.tvDiscount1, R.id.tvDiscount2, R.id.tvDiscount3).map { text(header, it) })
        assertEquals(listOf("Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"), texts(rv, R.id.tvName))
        shadowOf(rupiah).clearNextStartedActivities()
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val next = shadowOf(rupiah).nextStartedActivity
        assertEquals(DetailProductActivity::class.java.name, next.component!!.className)
        // The third product carries id 3; the default of 0 fails the check if the extra is
        // missing.
        assertEquals(3L, next.getLongExtra("id", 0))
        // Percentage discounts with minimum totals.
        val percent = open("PKT002", "Paket Sosis & Bakso")
        val rv2 = percent.findViewById<RecyclerView>(R.id.rvData)
        host.waitFor { rv2.adapter?.itemCount == 2 && rv2.findViewHolderForAdapterPosition(1) != null }
        // Percentages print with one decimal, as in 2.0 %, and minimum totals as rupiah amounts.
        assertEquals(listOf("Diskon 2.0 % Minimal Rp. 200.000", "Diskon 5.0 % Minimal Rp. 500.000", "Diskon 7.5 % Minimal Rp. 1.000.000"),
            listOf(R.id.tvDiscount1, R.id.tvDiscount2, R.id.tvDiscount3).map { text(percent.window.decorView, it) })
        assertEquals(listOf("Bakso Sapi Super 500 g", "Sosis Sapi Bratwurst 500 g"), texts(rv2, R.id.tvName))
    }

    @Test
    fun myCardShowsLoggedInMember() {
        val main = host.login()
        tab(main, R.id.nav_card)
        // The nullable lookup and safe calls keep the wait false until the card tab's view exists
        // and the points are filled.
        host.waitFor { main.findViewById<TextView?>(R.id.tvPoin)?.text?.isNotEmpty() == true }
        // All three texts are read inside the fragment container.
        assertEquals(listOf("Toko Sumber Rejeki", "YF0001", "1250"),
            listOf(R.id.tvName, R.id.tvCode, R.id.tvPoin).map { text(main.findViewById(R.id.fragment_container), it) })
    }
}
