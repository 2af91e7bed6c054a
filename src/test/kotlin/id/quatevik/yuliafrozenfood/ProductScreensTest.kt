/*
 * Drives the search, product-detail and favourites screens under Robolectric against data loaded
 * through the AppHost rule, and checks what their lists and views show. The helpers rows, names
 * and prices read a RecyclerView by creating and binding one holder per adapter position, so
 * assertions see every bound row and not only those laid out on screen. Each test logs in and
 * downloads through withData, then opens an activity with open, which waits for the product list's
 * adapter when the screen has one. The shows extension waits for the expected names before
 * asserting them. Cart and favourite rows are written straight into AppDatabase inside runBlocking
 * before the screen that reads them is opened.
 */
package id.quatevik.yuliafrozenfood

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.module.cart.CartFragment
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.favorite.FavoriteActivity
import id.quatevik.yuliafrozenfood.module.search_product.SearchProductActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Every row of [rv]'s adapter bound to a fresh holder, as the list would show it. */
internal fun rows(rv: RecyclerView): List<View> {
    // The adapter's holder type is unknown here, and the cast lets the generic createViewHolder
    // and bindViewHolder calls accept whatever holder it makes.
    @Suppress("UNCHECKED_CAST")
    val adapter = (rv.adapter ?: return emptyList()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Each position gets a holder built for its own view type, so lists with mixed row layouts
    // bind correctly, and rows never scrolled into view are included.
    return (0 until adapter.itemCount).map { i ->
        adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }
}

/**
 * Every row layout of a list passed here needs a tvName view, or findViewById returns null and
 * reading its text throws.
 */
internal fun names(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.tvName).text.toString() }

/** The price lines a product card shows. */
internal fun prices(card: View) = listOf(R.id.tvPrice1, R.id.tvPrice2, R.id.tvPrice3)
    .map { card.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

/** Search, product detail with favourite toggle and cart icon, and favourites (GAPS.md Part B jobs 13, 15, 16, 18, 19). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProductScreensTest {
    @get:Rule val host = AppHost()

    /**
     * A getter, so each use asks AppDatabase.getInstance again for the current test's application.
     */
    private val db get() = AppDatabase.getInstance(host.app)

    /**
     * The login result is passed to download, so each test calling this works on the downloaded
     * catalogue.
     */
    private fun withData() = host.login().also { host.download(it) }

    /**
     * Builds the launch intent, runs the activity through setup, and returns it once its product
     * list, if any, has an adapter.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(host.app, type)
        // Only Long and String extras are supported; any other value type fails the cast to
        // String.
        extras.forEach { (k, v) -> if (v is Long) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        // Screens without rvProduct, such as the detail screen, give null and skip the wait.
        return Robolectric.buildActivity(type, intent).setup().get().also { a ->
            a.findViewById<RecyclerView?>(R.id.rvProduct)?.let { rv -> host.waitFor { rv.adapter != null } }
        }
    }

    /** Waits until the list of [id] shows [expected] names, then checks it (so a mismatch reads well). */
    private fun Activity.shows(expected: List<String>, id: Int = R.id.rvProduct) {
        val rv = findViewById<RecyclerView>(id)
        // runCatching swallows a failed wait so the assertion below reports the expected and
        // actual lists instead of the wait's own error.
        runCatching { host.waitFor(8) { rv.adapter != null && names(rv) == expected } }
        // A list whose adapter is still unset compares as null, so even an expected empty list
        // fails with a readable message.
        assertEquals(expected, if (rv.adapter == null) null else names(rv))
    }

    private fun Activity.search(keyword: String) {
        // The text is set first and the search is then triggered through the editor action, as the
        // keyboard's search key would.
        findViewById<EditText>(R.id.etSearchProduct).apply { setText(keyword); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
    }

    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The resource id the drawable was loaded from, compared with R.drawable ids to tell which
     * heart icon is showing.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    @Test
    fun keywordSearchMatchesCodeNameCategoryAndSubCategoryAndShowsEmptyImage() {
        withData()
        val search = open(SearchProductActivity::class.java)
        // Before any keyword the first page holds 10 rows; the other downloaded products come only
        // when scrolling.
        assertEquals(10, names(search.findViewById(R.id.rvProduct)).size)
        // A full barcode matches exactly one product.
        search.search("8991234567012")
        search.shows(listOf("Dimsum Mix 30 pcs"))
        search.search("Olahan") // category name
        search.shows(listOf("Chicken Fillet Crispy 500 g", "Chicken Karage 500 g", "Chicken Nugget Original 500 g",
            "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"))
        search.search("dimsum") // product name and sub-category "Dimsum"
        search.shows(listOf("Dimsum Mix 30 pcs", "Siomay Ayam 500 g"))
        // The empty-state image stays hidden while there are results.
        assertFalse(search.visible(R.id.ivEmpty))
        search.search("rendang")
        // The empty image is awaited first so the empty list is checked after the no-result search
        // has finished.
        host.waitFor { search.visible(R.id.ivEmpty) }
        search.shows(emptyList())
        // A part of a name matches, and the empty image hides again.
        search.search("Urat")
        search.shows(listOf("Bakso Urat 500 g"))
        assertFalse(search.visible(R.id.ivEmpty))
    }

    @Test
    fun categorySearchListsItsSubCategoriesWhichOpenTheSubCategorySearch() {
        withData()
        // The category id goes in as a Long, the type the started intent is later read back with.
        val category = open(SearchProductActivity::class.java, "category_id" to 1L)
        category.shows(listOf("Chicken Fillet Crispy 500 g", "Chicken Karage 500 g", "Chicken Nugget Original 500 g",
            "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"))
        assertEquals("Olahan Ayam", category.text(R.id.chipCategory))
        assertTrue(category.visible(R.id.chipCategory))
        assertFalse(category.visible(R.id.chipSubCategory))
        // The second list shows category 1's sub-categories by name.
        category.shows(listOf("Nugget", "Karage & Fillet"), R.id.rvCategory)
        // In a category the keyword matches product names only.
        category.search("Nugget")
        category.shows(listOf("Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"))

        // Tapping the second sub-category row, "Karage & Fillet", starts the search again with
        // both category 1 and sub-category 2.
        rows(category.findViewById(R.id.rvCategory))[1].performClick()
        val next = shadowOf(category).nextStartedActivity
        assertEquals(1L, next.getLongExtra("category_id", 0))
        assertEquals(2L, next.getLongExtra("sub_category_id", 0))
        // The captured intent is built into a new activity, as the system would start it.
        val sub = Robolectric.buildActivity(SearchProductActivity::class.java, next).setup().get()
        sub.shows(listOf("Chicken Fillet Crispy 500 g", "Chicken Karage 500 g"))
        assertEquals("Karage & Fillet", sub.text(R.id.chipSubCategory))
        assertTrue(sub.visible(R.id.chipSubCategory))
        // In sub-category mode the sub-category list has no rows.
        assertEquals(0, sub.findViewById<RecyclerView>(R.id.rvCategory).adapter!!.itemCount)

        // The second row of this list is Chicken Karage, product 4, so the detail screen gets id
        // 4.
        rows(sub.findViewById(R.id.rvProduct))[1].performClick()
        shadowOf(sub).nextStartedActivity.let {
            assertEquals(DetailProductActivity::class.java.name, it.component!!.className)
            assertEquals(4L, it.getLongExtra("id", 0))
        }
    }

    @Test
    fun promoSearchListsOnlyProductsWithAPromo() {
        withData()
        // The promo flag is passed as the String "1", not a Long.
        val promo = open(SearchProductActivity::class.java, "is_promo" to "1")
        promo.shows(listOf("Bakso Sapi Super 500 g", "Bakso Urat 500 g", "Chicken Karage 500 g", "Siomay Ayam 500 g"))
        promo.search("Olahan")
        // A keyword inside the promo list narrows it to promo products that match.
        promo.shows(listOf("Chicken Karage 500 g"))
    }

    @Test
    fun sortChipsOrderByNameCheapestAndDearest() {
        withData()
        val search = open(SearchProductActivity::class.java)
        search.search("Nugget")
        search.shows(listOf("Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"))
        // chip2 sorts cheapest first: of the Nugget products, Nugget Dino costs least, then
        // Original, then Stik.
        search.findViewById<View>(R.id.chip2).performClick()
        search.shows(listOf("Nugget Dino 400 g", "Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g"))
        // chip3 reverses that order, dearest first.
        search.findViewById<View>(R.id.chip3).performClick()
        search.shows(listOf("Chicken Nugget Stik 500 g", "Chicken Nugget Original 500 g", "Nugget Dino 400 g"))
        // chip1 returns to the name order.
        search.findViewById<View>(R.id.chip1).performClick()
        search.shows(listOf("Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g", "Nugget Dino 400 g"))

        // The category and promo queries take the same order.
        val category = open(SearchProductActivity::class.java, "category_id" to 1L)
        // Dearest first inside category 1 gives products 5, 4, 2, 1, 3.
        category.findViewById<View>(R.id.chip3).performClick()
        category.shows(listOf("Chicken Fillet Crispy 500 g", "Chicken Karage 500 g", "Chicken Nugget Stik 500 g",
            "Chicken Nugget Original 500 g", "Nugget Dino 400 g"))
        val promo = open(SearchProductActivity::class.java, "is_promo" to "1")
        // Cheapest promo first: Siomay, then both Bakso products, then Karage.
        promo.findViewById<View>(R.id.chip2).performClick()
        promo.shows(listOf("Siomay Ayam 500 g", "Bakso Sapi Super 500 g", "Bakso Urat 500 g", "Chicken Karage 500 g"))
    }

    @Test
    fun searchLoadsTheNextPageOnScrollAndNothingPastTheEnd() {
        withData()
        val search = open(SearchProductActivity::class.java)
        val rv = search.findViewById<RecyclerView>(R.id.rvProduct)
        // A laid-out height is needed too, or scrollBy has nothing to move.
        host.waitFor { rv.adapter?.itemCount == 10 && rv.height > 0 }
        // The grid keeps its rows while a search reads the new ones, so scrolling meanwhile is safe.
        search.search("")
        rv.scrollBy(0, 300)
        host.idle(500)
        // Scrolling far past the end reaches the last row and loads page 2.
        rv.scrollBy(0, 100_000)
        host.waitFor { rv.adapter!!.itemCount > 10 }
        // Page 2 holds only the last two products in name order, making 12 rows.
        assertEquals(listOf("Sosis Sapi Bratwurst 500 g", "Sosis Sapi Cocktail 1 kg"), names(rv).drop(10))
        rv.scrollBy(0, 100_000)
        // A further scroll past the end moves the page counter to 3 but adds no rows.
        host.waitFor { search.page == 3 && !search.isLoadProduct }
        assertEquals(12, rv.adapter!!.itemCount)
    }

    @Test
    fun detailShowsProductAndThePromoPriceOnlyWithARegulerPromo() {
        withData()
        // The add button becoming visible marks the product as loaded.
        fun detail(id: Long) = open(DetailProductActivity::class.java, "id" to id)
            .also { d -> host.waitFor { d.visible(R.id.btAdd) } }

        val karage = detail(4) // reguler promo 35.000 / PCS, 400.000 / KRT
        assertEquals("Chicken Karage 500 g", karage.text(R.id.tvName))
        assertEquals("8991234567004", karage.text(R.id.tvBarcode))
        assertEquals("Olahan Ayam", karage.text(R.id.tvCategoryName))
        assertEquals("2026-12-01", karage.text(R.id.tvDate))
        assertEquals("Ayam goreng tepung ala Jepang", karage.text(R.id.tvNote))
        // Karage's PAK price shows "-" while its PCS and KRT lines show the promo prices.
        assertEquals(listOf("Rp. 35.000 / PCS", "Rp. - / PAK", "Rp. 400.000 / KRT"),
            listOf(R.id.tvPrice1, R.id.tvPrice2, R.id.tvPrice3).map { karage.text(it) })
        // Each unit also shows its price before the promo.
        assertEquals(listOf("Sebelum promo 52.000 ", "Sebelum promo 99.000 ", "Sebelum promo 600.000 "),
            listOf(R.id.tvBeforePrice1, R.id.tvBeforePrice2, R.id.tvBeforePrice3).map { karage.text(it) })
        assertTrue(karage.visible(R.id.tvBeforePrice1) && karage.visible(R.id.tvPromo))
        // With a reguler promo the special line shows "-".
        assertEquals("Rp. - / PCS", karage.text(R.id.tvSpecial1))

        // With two units the KRT price moves up to the second line and the third line is hidden.
        val nugget = detail(1) // no promo, two units
        assertEquals("Rp. 38.500 / PCS", nugget.text(R.id.tvPrice1))
        assertEquals("Rp. 440.000 / KRT", nugget.text(R.id.tvPrice2))
        assertFalse(nugget.visible(R.id.tvBeforePrice1) || nugget.visible(R.id.tvBeforePrice2))
        assertFalse(nugget.visible(R.id.tvPrice3) || nugget.visible(R.id.tvPromo))

        // A spesial promo keeps the normal price with no before-price and shows its prices on the
        // special lines.
        val siomay = detail(11) // spesial promo
        assertEquals("Rp. 36.000 / PCS", siomay.text(R.id.tvPrice1))
        assertFalse(siomay.visible(R.id.tvBeforePrice1))
        assertEquals("Rp. 44.000 / PCS", siomay.text(R.id.tvSpecial1))
        assertEquals("Rp. 505.000 / KRT", siomay.text(R.id.tvSpecial2))
        assertTrue(siomay.visible(R.id.tvPromo))
    }

    @Test
    fun detailCartBadgeCountsCartRowsAndCartIconOpensTheCartTab() {
        withData()
        runBlocking {
            // Two rows with quantities 3 and 1: the badge below reads 2, the row count, not the
            // summed quantity of 4.
            db.cartDao().insertCart(CartEntity(productId = 1, unit = "PCS", qty = 3, note = ""))
            db.cartDao().insertCart(CartEntity(productId = 4, unit = "KRT", qty = 1, note = ""))
        }
        val detail = open(DetailProductActivity::class.java, "id" to 1L)
        host.waitFor { detail.visible(R.id.tvCount) }
        assertEquals("2", detail.text(R.id.tvCount))

        // The cart icon starts MainActivity with source_cart and finishes the detail screen.
        detail.findViewById<View>(R.id.ivCart).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals("source_cart", next.getStringExtra("source"))
        assertTrue(detail.isFinishing)
        // Started with that intent, MainActivity shows CartFragment and selects the cart tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        host.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is CartFragment }
        assertEquals(R.id.nav_cart, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    @Test
    fun favouriteIconOnDetailAddsAndRemovesTheProduct() {
        withData()
        // Product 9 starts as not a favourite.
        val detail = open(DetailProductActivity::class.java, "id" to 9L)
        val heart = detail.findViewById<ImageView>(R.id.ivFavorite)
        host.waitFor { heart.visibility == View.VISIBLE }
        // Each call reads the database afresh.
        val isFavourite = { runBlocking { db.favoriteDao().existsByProductId(9) } }
        assertEquals(R.drawable.baseline_favorite_border_orange, heart.res())

        // The first tap saves the favourite and fills the heart; the second removes it and
        // restores the outline.
        heart.performClick()
        host.waitFor { heart.res() == R.drawable.baseline_favorite_orange }
        assertTrue(isFavourite())
        heart.performClick()
        host.waitFor { heart.res() == R.drawable.baseline_favorite_border_orange }
        assertFalse(isFavourite())
    }

    @Test
    fun favouritesListNewestFirstSearchByCodeOrNameAndDeleteAfterConfirming() {
        withData()
        // Inserted as 1, 4, 9, so newest first lists 9, 4, 1, which here is also the name order.
        runBlocking { listOf(1L, 4L, 9L).forEach { db.favoriteDao().insert(FavoriteEntity(productId = it)) } }
        val favorites = open(FavoriteActivity::class.java)
        favorites.shows(listOf("Bakso Sapi Super 500 g", "Chicken Karage 500 g", "Chicken Nugget Original 500 g"))
        // A full code finds its product.
        favorites.search("8991234567001")
        favorites.shows(listOf("Chicken Nugget Original 500 g"))
        favorites.search("karage")
        favorites.shows(listOf("Chicken Karage 500 g"))
        favorites.search("Sosis")
        host.waitFor { favorites.visible(R.id.ivEmpty) }
        favorites.shows(emptyList())
        favorites.search("")
        favorites.shows(listOf("Bakso Sapi Super 500 g", "Chicken Karage 500 g", "Chicken Nugget Original 500 g"))

        // The second card is Chicken Karage, product 4.
        val card = rows(favorites.findViewById(R.id.rvProduct))[1]
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.btDelete).visibility)
        fun delete(button: Int) {
            card.findViewById<View>(R.id.btDelete).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        }
        // Cancelling the dialog leaves product 4 a favourite.
        delete(DialogInterface.BUTTON_NEGATIVE)
        host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(runBlocking { db.favoriteDao().existsByProductId(4) })
        // Confirming deletes it, and the list reloads without it.
        delete(DialogInterface.BUTTON_POSITIVE)
        favorites.shows(listOf("Bakso Sapi Super 500 g", "Chicken Nugget Original 500 g"))
        assertFalse(runBlocking { db.favoriteDao().existsByProductId(4) })
    }
}
