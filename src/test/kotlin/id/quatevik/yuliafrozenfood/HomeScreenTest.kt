/*
 * Robolectric tests for the home tab, run through the AppHost rule. Each test logs in, runs the
 * download, may edit the database, and selects the home item again so the tab reads the stored
 * rows. The tests then check the customer header, the category and product lists, and the banner
 * pager's arrows, dots and automatic advance. They also compare drawn pixels of banners and photos
 * with the stub server's image files, check the intents started by taps, and check paging of the
 * product grid. Every wait goes through host.waitFor, host.idle or the main looper's shadow, so
 * timings such as the 4 s advance are measured on the looper clock that the test moves forward
 * itself.
 */
package id.quatevik.yuliafrozenfood

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.favorite.FavoriteActivity
import id.quatevik.yuliafrozenfood.module.home.CategoryAdapter
import id.quatevik.yuliafrozenfood.module.home.HomeFragment
import id.quatevik.yuliafrozenfood.module.home.ProductAdapter
import id.quatevik.yuliafrozenfood.module.search_product.SearchProductActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home tab (GAPS.md Part B jobs 7-10 and 12) after login and the master-data download. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeScreenTest {
    /**
     * JUnit rule used by every test here; it supplies the app, the login and download steps and
     * the polling helpers.
     */
    @get:Rule val host = AppHost()

    /**
     * Only home() assigns this, so a test must call home() before reading it, or the lateinit
     * access throws.
     */
    private lateinit var main: MainActivity

    /** Logs in, downloads, and opens the home tab again, which then reads the downloaded data (changed by [edit]). */
    private fun home(edit: (AppDatabase) -> Unit = {}): View {
        main = host.login()
        host.download(main)
        // Runs after the download so the edit overwrites downloaded rows, and before the tab is
        // selected so the tab reads the edited data.
        edit(AppDatabase.getInstance(host.app))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_home
        // The safe casts and calls keep the check false instead of throwing while the container
        // holds another fragment or the view is not yet created.
        host.waitFor { (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment)
            ?.view?.findViewById<RecyclerView>(R.id.rvProduct)?.adapter != null }
        // The wait above has proved that a fragment with a view is present, so the non-null
        // assertion and requireView hold here.
        val view = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        // An adapter on the product list does not mean the header is filled, so the test also
        // waits for the address text before returning.
        host.waitFor { view.findViewById<TextView>(R.id.tvAddress).text.isNotEmpty() }
        return view
    }

    /**
     * Returns the indices of dots whose drawable came from dot_active. A correct indicator gives a
     * one-element list equal to the current page, for example [1] after one right arrow.
     */
    private fun activeDot(dots: LinearLayout) = (0 until dots.childCount).filter {
        shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.dot_active
    }

    @Test
    fun homeShowsCustomerCategoriesAndFirstTenProductsWithPricesAndPromoBadge() {
        val view = home()
        assertEquals("Toko Sumber Rejeki", view.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Jl. Melati No. 12, Bekasi", view.findViewById<TextView>(R.id.tvAddress).text.toString())
        // The Promo entry comes first, ahead of the downloaded categories.
        assertEquals(listOf("Promo", "Olahan Ayam", "Sosis", "Bakso", "Dimsum & Siomay"), names(view.findViewById(R.id.rvCategory)))

        val products = view.findViewById<RecyclerView>(R.id.rvProduct)
        // Only ten products appear, sorted by name. The twelve-product test further down finds the
        // rest after a scroll.
        assertEquals(listOf("Bakso Sapi Super 500 g", "Bakso Urat 500 g", "Chicken Fillet Crispy 500 g",
            "Chicken Karage 500 g", "Chicken Nugget Original 500 g", "Chicken Nugget Stik 500 g", "Dimsum Mix 30 pcs",
            "Nugget Dino 400 g", "Siomay Ayam 500 g", "Sosis Ayam Jumbo 500 g"), names(products))
        // Indices below follow the order of the names just asserted, so cards[3] is Chicken Karage
        // and cards[7] is Nugget Dino.
        val cards = rows(products)
        // Bakso Sapi Super: reguler promo, two units.
        assertEquals(listOf("Rp. 45.000 / PCS", "Rp. 520.000 / KRT"), prices(cards[0]))
        // Prices use a dot as the thousands separator with the unit after a slash: 45000 per PCS
        // shows as "Rp. 45.000 / PCS", one line per unit.
        assertEquals(View.VISIBLE, cards[0].findViewById<View>(R.id.tvPromo).visibility)
        // Chicken Fillet Crispy: no promo.
        assertEquals(View.GONE, cards[2].findViewById<View>(R.id.tvPromo).visibility)
        // Chicken Karage: three units; Bakso Urat: spesial promo only; Nugget Dino: one unit.
        assertEquals(listOf("Rp. 52.000 / PCS", "Rp. 99.000 / PAK", "Rp. 600.000 / KRT"), prices(cards[3]))
        // Card 1 has only a spesial promo, and the badge still shows.
        assertEquals(View.VISIBLE, cards[1].findViewById<View>(R.id.tvPromo).visibility)
        // One unit gives exactly one price line.
        assertEquals(listOf("Rp. 34.000 / PCS"), prices(cards[7]))

        // The promo entry's style; a holder that showed it, bound to a category, is plain again.
        val categories = view.findViewById<RecyclerView>(R.id.rvCategory)
        // Position 0 is the Promo entry, drawn in the ribbon colour.
        val holder = categories.findViewHolderForAdapterPosition(0) as CategoryAdapter.ViewHolder
        assertEquals(main.getColor(R.color.ribbon), holder.binding.tvName.currentTextColor)
        (categories.adapter as CategoryAdapter).bindViewHolder(holder, 1)
        // Rebinding the same holder to an ordinary category must reset the colour, or a recycled
        // holder would keep the promo style.
        assertEquals(main.getColor(R.color.soft_black), holder.binding.tvName.currentTextColor)
    }

    @Test
    fun bannerSliderShowsFiveBannersAdvancesEveryFourSecondsAndArrowsStopAtEnds() {
        val view = home()
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        val dots = view.findViewById<LinearLayout>(R.id.layoutDots)
        val looper = shadowOf(Looper.getMainLooper())
        // One page and one dot per banner; the active dot matches whichever page the pager starts
        // on.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(5, dots.childCount)
        assertEquals(listOf(pager.currentItem), activeDot(dots))
        // Every banner is fetched first, so that none arrives from the server during the timings below.
        val pages = pager.getChildAt(0) as RecyclerView
        // Jumping without smooth scroll creates each page's holder. The wait ends once the
        // downloading placeholder has been replaced by the fetched image.
        for (i in 0 until 5) {
            pager.setCurrentItem(i, false)
            host.waitFor { pages.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<ImageView>(R.id.ivSlider)?.drawable
                ?.let { shadowOf(it).createdFromResId != R.drawable.baseline_downloading_24 } == true }
        }

        // Returns to the first page so the arrow and timing checks start from page 0.
        pager.currentItem = 0
        val right = view.findViewById<View>(R.id.ivRight)
        right.performClick()
        // The arrow changes the page at once, with no idling needed.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1), activeDot(dots))
        // A page change restarts the 4 s countdown. A banner image set as the scroll settles lays the
        // pager out, which selects the page again and so restarts it up to a scroll's length later.
        looper.idleFor(Duration.ofMillis(3900))
        // 3900 ms is short of the 4 s countdown, so the page has not advanced yet.
        assertEquals(1, pager.currentItem)
        looper.idleFor(Duration.ofMillis(600))
        // At 4500 ms after the click the countdown, restarted at most a scroll's length later, has
        // run out once, giving page 2 and not 3.
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(2), activeDot(dots))

        repeat(3) { right.performClick() }
        // Three clicks from page 2 reach the last page, 4.
        assertEquals(4, pager.currentItem)
        // The automatic advance wraps to the first banner; the left arrow stops there.
        looper.idleFor(Duration.ofMillis(4600))
        // 4600 ms allows one 4 s countdown plus a scroll's delay, enough for exactly one wrap from
        // page 4 to 0.
        assertEquals(0, pager.currentItem)
        view.findViewById<View>(R.id.ivLeft).performClick()
        assertEquals(0, pager.currentItem)
        // The dots still mark page 0 after the ignored left click.
        assertEquals(listOf(0), activeDot(dots))
    }

    /** The colour at the middle of [v] as drawn once a cross-fade, which starts on the first draw, is over. */
    private fun centre(v: View): Int {
        // Sized to the view. A view with zero width or height would make createBitmap throw, so
        // callers only use this after layout.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        // Idling 400 ms between the two draws lets the fade that the first draw began finish, so
        // the second draw holds only the final image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        v.draw(Canvas(bitmap))
        // Integer halves pick the middle pixel, for example (360, 640) for a 720 by 1280 bitmap.
        return bitmap.getPixel(v.width / 2, v.height / 2)
    }

    /**
     * Decodes a file from the stub server's image folder, relative to the working directory, and
     * returns its centre pixel so it can be compared with centre().
     */
    private fun served(file: String) = java.io.File("stubs/server/img/$file").readBytes()
        .let { BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bannersAndProductPhotosAreTheServersImages() {
        // Clearing this product's photo URL gives the rebinding check at the end a card with no
        // photo to load.
        val view = home { it.openHelper.writableDatabase.execSQL("UPDATE products SET urlPhoto = '' WHERE id = 10") }
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        // The banner shown on page n comes from banner(n+1).png, matching the 1-based banner URLs
        // stored at login.
        host.waitFor(20) { centre(pager) == served("banner${pager.currentItem + 1}.png") }
        val products = view.findViewById<RecyclerView>(R.id.rvProduct)
        // The first product card must show the photo file named for that product's code.
        host.waitFor(20) { products.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.imageView)
            ?.let { centre(it) == served("8991234567009.jpg") } == true }

        // A card bound again before its new photo came, now to Bakso Urat (no photo), keeps the
        // placeholder, while another card's photo of the same time arrives.
        val (recycled, other) = (0..1).map { products.findViewHolderForAdapterPosition(it) as ProductAdapter.ViewHolder }
        val adapter = products.adapter as ProductAdapter
        // Rebinding the other card first puts its photo load in flight at the same time as the
        // recycled card's loads.
        adapter.bindViewHolder(other, 3)
        // This bind starts a load of the position 2 photo, which the bind to position 1 on the
        // next line supersedes at once.
        adapter.bindViewHolder(recycled, 2)
        adapter.bindViewHolder(recycled, 1)
        // The other card's photo arriving shows that loads started at that moment have completed.
        host.waitFor(20) { centre(other.binding.imageView) == served("8991234567004.jpg") }
        // An extra half second gives the superseded load time to land before the check.
        host.idle(500)
        // Matching the position 2 photo would mean the late load replaced the placeholder of a
        // card now bound to a product with no photo.
        assertNotEquals(served("8991234567005.jpg"), centre(recycled.binding.imageView))
    }

    @Test
    fun homeOpensSearchFavoritesCategoryPromoAndDetail() {
        val view = home()
        val shadow = shadowOf(main)
        // Drains the intents started during login and download, so each nextStartedActivity below
        // belongs to the click just before it.
        while (shadow.nextStartedActivity != null) Unit

        view.findViewById<View>(R.id.etSearchProduct).performClick()
        shadow.nextStartedActivity.let {
            assertEquals(SearchProductActivity::class.java.name, it.component!!.className)
            assertNull(it.extras)
        }
        view.findViewById<View>(R.id.ivFavorite).performClick()
        assertEquals(FavoriteActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        val categories = rows(view.findViewById(R.id.rvCategory))
        // The Promo entry sends is_promo "1" and no category; it is read with default 0, so an
        // absent extra passes too.
        categories[0].performClick()
        shadow.nextStartedActivity.let {
            assertEquals(SearchProductActivity::class.java.name, it.component!!.className)
            assertEquals("1", it.getStringExtra("is_promo"))
            assertEquals(0L, it.getLongExtra("category_id", 0L))
        }
        categories[2].performClick()
        shadow.nextStartedActivity.let {
            assertEquals(SearchProductActivity::class.java.name, it.component!!.className)
            // A default of -1 makes this check fail if category_id is missing.
            assertEquals(2L, it.getLongExtra("category_id", -1L))
            assertNull(it.getStringExtra("is_promo"))
        }

        // The detail is opened by product id, not list position: card 3 carries id 4.
        rows(view.findViewById(R.id.rvProduct))[3].performClick()
        shadow.nextStartedActivity.let {
            assertEquals(DetailProductActivity::class.java.name, it.component!!.className)
            assertEquals(4L, it.getLongExtra("id", -1L))
        }
    }

    @Test
    fun productGridLoadsTenMoreOnScrollToTheEndAndNoMorePastIt() {
        val view = home()
        val products = view.findViewById<RecyclerView>(R.id.rvProduct)
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
        assertEquals(10, products.adapter!!.itemCount)

        // The list must be laid out with a height before a scroll can reach its last card.
        host.waitFor { products.height > 0 }
        // 100000 px overshoots any content, so the scroll lands on the last card and asks for the
        // next page.
        products.scrollBy(0, 100_000)
        host.waitFor { products.adapter!!.itemCount > 10 }
        // Only two products exist past the first ten, so page 2 brings the total to 12.
        assertEquals(listOf("Sosis Sapi Bratwurst 500 g", "Sosis Sapi Cocktail 1 kg"), names(products).drop(10))

        products.scrollBy(0, 100_000)
        // A second scroll to the end asks for page 3. It is empty, and after a second of idling
        // the count stays at 12.
        host.waitFor { fragment.page == 3 }
        host.idle(1000)
        assertEquals(12, products.adapter!!.itemCount)

        // A new view of the same fragment starts again from the first page.
        val fm = main.supportFragmentManager
        // Detach and attach destroy and recreate the fragment's view but keep the instance, so
        // paging must reset for the new view.
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        val again = fragment.requireView().findViewById<RecyclerView>(R.id.rvProduct)
        host.waitFor { again.adapter != null }
        assertEquals(10, again.adapter!!.itemCount)

        // A view gone before its lists are read ends their loading with it, with no crash.
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown on this thread while idling reach its handler, so capturing them turns
        // a crash into a list that can be asserted empty.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        // Detaching right after attaching destroys the new view before its lists have loaded.
        fm.beginTransaction().detach(fragment).commitNow()
        host.idle(1000)
        // The previous handler is restored before the assertion, so a failing assertion does not
        // leave the capture in place.
        thread.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
    }
}
