/*
 * Runs the home screen. It shows a banner slider, a category grid headed by a promo entry, a
 * two-column product list that loads more pages as it scrolls, and the customer's name and
 * address, all read from stored preferences and the app database. onViewCreated gets the DAOs,
 * builds the slider and the scroll listener, then loads the data in one coroutine. The adapter and
 * loadMoreProducts share productList, and page, offset and isLoadProduct track paging between
 * them. The slider's auto-advance is a Runnable posted on a main-looper Handler and is cancelled
 * in onPause and onDestroyView.
 */
package id.quatevik.yuliafrozenfood.module.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import id.quatevik.yuliafrozenfood.LoginActivity
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.CustomerDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.dao.SubCategoryDao
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithStock
import id.quatevik.yuliafrozenfood.databinding.FragmentHomeBinding
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.favorite.FavoriteActivity
import id.quatevik.yuliafrozenfood.module.search_product.SearchProductActivity
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import kotlinx.coroutines.launch

/**
 * Every view access goes through b, so the methods below are only valid between onCreateView and
 * onDestroyView.
 */
class HomeFragment : Fragment() {
    val VTAG = "HomeFm"

    private lateinit var db: AppDatabase
    private lateinit var categoryDao: CategoryDao
    private lateinit var subCategoryDao: SubCategoryDao
    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao
    private lateinit var customerDao: CustomerDao
    private lateinit var favoriteDao: FavoriteDao

    private lateinit var adapter: ProductAdapter
    private val productList: MutableList<ProductWithStock> = mutableListOf()
    private val sliderHandler = Handler(Looper.getMainLooper())
    private lateinit var sliderRunnable: Runnable
    /**
     * Delay in milliseconds between automatic banner advances, and the countdown restarted after
     * every page change.
     */
    private val intervalSlider: Long = 4000
    private var binding: FragmentHomeBinding? = null
    /**
     * Non-null view of binding; it throws if used before onCreateView or after onDestroyView sets
     * binding to null.
     */
    private val b get() = binding!!
    /**
     * Guards against overlapping page loads: it is set while loadMoreProducts is fetching and
     * cleared when the new rows are added.
     */
    var isLoadProduct = false
    /**
     * Next page number to fetch, used together with pageSize to compute offset; initProducts
     * resets it to 1.
     */
    var page = 1
    val pageSize = 10
    var offset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(VTAG, "onCreate()")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        Log.d(VTAG, "onCreateView()")
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(VTAG, "onViewCreated()")

        // The DAOs must be assigned before the coroutine below runs, because initProducts,
        // loadMoreProducts and loadCustomer use the lateinit fields.
        db = AppDatabase.getInstance(requireActivity())
        categoryDao = db.categoryDao()
        subCategoryDao = db.subCategoryDao()
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        customerDao = db.customerDao()
        favoriteDao = db.favoriteDao()

        initSlider()
        // The scroll listener is attached before any products are loaded; until initProducts sets
        // the layout manager and adapter, it has nothing to scroll.
        setupRvProducts()
        // These run in order on one coroutine: categories, then the first product page, then the
        // customer name and address. It is tied to the view, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            initCategory()
            initProducts()
            loadCustomer()
        }

        initView()
    }

    override fun onStart() {
        super.onStart()
        Log.d(VTAG, "onStart()")
    }

    override fun onResume() {
        super.onResume()
        // Restarts the auto-advance that onPause cancelled, so the banners only rotate while the
        // fragment is resumed.
        sliderHandler.postDelayed(sliderRunnable, intervalSlider)
        Log.d(VTAG, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        sliderHandler.removeCallbacks(sliderRunnable)
        Log.d(VTAG, "onPause()")
    }

    override fun onStop() {
        super.onStop()
        Log.d(VTAG, "onStop()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending advance is removed before binding is cleared, so the runnable never touches
        // b after the view is gone.
        sliderHandler.removeCallbacks(sliderRunnable)
        Log.d(VTAG, "onDestroyView()")
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(VTAG, "onDestroy()")
    }

    private fun initView() {
        b.ivLogout.setOnClickListener {
            // Logging out overwrites the stored customer code, name and token with empty strings
            // before going to the login screen.
            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_CODE, "", requireActivity())
            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_NAME, "", requireActivity())
            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_TOKEN, "", requireActivity())

            val intent = Intent(requireContext(), LoginActivity::class.java)
            // NEW_TASK together with CLEAR_TASK drops the current back stack, so pressing back
            // from the login screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            requireActivity().finish()
        }

        b.etSearchProduct.apply {
            // The search field cannot take focus, so a tap opens SearchProductActivity instead of
            // showing the keyboard.
            isFocusable = false
            isClickable = true

            setOnClickListener {
                val intent = Intent(requireActivity(), SearchProductActivity::class.java)
                startActivity(intent)
            }
        }

        b.ivFavorite.setOnClickListener {
            val intent = Intent(requireActivity(), FavoriteActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initSlider() {
        val banner1 = GlobalFunction.getPrefString(Constants.PREF_BANNER1, "", requireActivity())
        val banner2 = GlobalFunction.getPrefString(Constants.PREF_BANNER2, "", requireActivity())
        val banner3 = GlobalFunction.getPrefString(Constants.PREF_BANNER3, "", requireActivity())
        val banner4 = GlobalFunction.getPrefString(Constants.PREF_BANNER4, "", requireActivity())
        val banner5 = GlobalFunction.getPrefString(Constants.PREF_BANNER5, "", requireActivity())

        // This list always has five entries, so the pager has five pages and setupDotsIndicator
        // makes five dots.
        val sliderImages = listOf(
            banner1.toString(),
            banner2.toString(),
            banner3.toString(),
            banner4.toString(),
            banner5.toString()
        )

        // Clicking a banner does nothing
        val sliderAdapter = SliderAdapter(sliderImages) { imageUrl: String ->
        }

        b.viewPager.apply {
            adapter = sliderAdapter
        }

        setupDotsIndicator(sliderImages.size, b.layoutDots)
        setCurrentDot(0, b.layoutDots)

        // Keeps the dot row in sync with the page shown, whether the change came from a swipe, an
        // arrow or the timer.
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentDot(position, b.layoutDots)
            }
        })

        // Advances to the next banner, wrapping around to the first one
        sliderRunnable = object : Runnable {
            override fun run() {
                // Returns without rescheduling when there is no adapter or no pages, so
                // auto-advance stops until onResume or a page change posts it again.
                val adapter = b.viewPager.adapter ?: return
                val itemCount = adapter.itemCount
                if (itemCount == 0) return

                // With five banners, a current item of 4 gives 0 and a current item of 2 gives 3.
                val nextItem = if (b.viewPager.currentItem == itemCount - 1) 0 else b.viewPager.currentItem + 1
                b.viewPager.setCurrentItem(nextItem, true)
                sliderHandler.postDelayed(this, intervalSlider)
            }
        }

        // Clears any earlier posting of this runnable, then schedules the first advance
        // intervalSlider ms from now.
        sliderHandler.removeCallbacks(sliderRunnable)
        sliderHandler.postDelayed(sliderRunnable, intervalSlider)

        b.ivLeft.setOnClickListener {
            val currentItem = b.viewPager.currentItem
            // The arrows do not wrap: left does nothing on page 0 and right does nothing on the
            // last page, unlike the timer.
            if (currentItem > 0) {
                b.viewPager.setCurrentItem(currentItem - 1, true)
            }
        }

        b.ivRight.setOnClickListener {
            val currentItem = b.viewPager.currentItem
            val itemCount = b.viewPager.adapter?.itemCount ?: 0
            if (currentItem < itemCount - 1) {
                b.viewPager.setCurrentItem(currentItem + 1, true)
            }
        }

        // Restarts the countdown on every page selection, so a manual swipe gets the full
        // interval. It also runs after each timed advance, replacing the posting the runnable has
        // just made with an equivalent one.
        b.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                sliderHandler.removeCallbacks(sliderRunnable)
                sliderHandler.postDelayed(sliderRunnable, intervalSlider)
            }
        })
    }

    private suspend fun initCategory() {
        var categories = db.categoryDao().getAllCategories().toMutableList()
        val promo = CategoryEntity(0, "Promo", 16)

        // Inserting at index 0 puts the promo tile first in the four-column grid.
        categories.add(0, promo)

        // Category id 0 is the promo entry added above
        val adapter = CategoryAdapter(categories) { data: CategoryEntity ->
            if (data.id.toInt() == 0) {
                openProductPromo()
            } else {
                val intent = Intent(requireActivity(), SearchProductActivity::class.java)
                intent.putExtra("category_id", data.id)
                startActivity(intent)
            }
        }

        val layoutManager = GridLayoutManager(requireActivity(), 4)
        b.rvCategory.layoutManager = layoutManager
        b.rvCategory.adapter = adapter
    }

    private suspend fun loadCustomer() {
        // When no customer row exists, the name and address views keep what the layout gave them.
        val customer = customerDao.getCustomers() ?: return

        b.tvName.text = customer.name
        b.tvAddress.text = customer.address
    }

    private suspend fun initProducts() {
        // A new view starts again from the first page, offset 0, the first 10 products by name.
        productList.clear()
        page = 1
        isLoadProduct = false
        offset = (page - 1) * pageSize
        // Rows are fetched 10 at a time by offset, ordered by name; the empty first argument and
        // the order text go to the DAO as they are.
        val response = productDao.getProductPaginated("", pageSize, offset, "p.name ASC")

        // With no products, no adapter or layout manager is set on rvProduct, and adapter stays
        // uninitialized.
        if (response.isEmpty()) return

        val productIds = response.map { it.id }
        val stockProductEntities = productStockDao.getProductStockById(productIds)
        // Stock rows are grouped per product id, so one stock query covers the whole page instead
        // of one query per product.
        val groupedStocks = stockProductEntities.groupBy { it.productId }

        val productsWithStocks = response.map { product ->
            val stocks = groupedStocks[product.id] ?: emptyList()
            // Only the first three stock rows of a product, in the order the DAO returns them,
            // fill unit and price 1 to 3. Missing rows give an empty unit and price 0, and rows
            // after the third are ignored.
            val unit1 = stocks.getOrNull(0)?.unit.orEmpty()
            val unit2 = stocks.getOrNull(1)?.unit.orEmpty()
            val unit3 = stocks.getOrNull(2)?.unit.orEmpty()
            val price1 = stocks.getOrNull(0)?.sellPrice1 ?: 0
            val price2 = stocks.getOrNull(1)?.sellPrice1 ?: 0
            val price3 = stocks.getOrNull(2)?.sellPrice1 ?: 0
            ProductWithStock(
                product.id,
                product.urlPhoto,
                product.code,
                product.name,
                product.merkCode,
                product.merkName,
                product.type,
                product.note,
                product.updatedAt,
                unit1,
                unit2,
                unit3,
                price1,
                price2,
                price3,
                product.regPcsPrice,
                product.regKrtPrice,
                product.specialPcsPrice,
                product.specialKrtPrice
            )
        }

        productList.addAll(productsWithStocks)

        // The adapter gets the same productList instance, which is why loadMoreProducts can append
        // to the list and only notify the inserted range.
        adapter = ProductAdapter(
            productList,
            { data: ProductWithStock ->
                val intent = Intent(requireActivity(), DetailProductActivity::class.java)
                intent.putExtra("id", data.id)
                startActivity(intent)
            },
            false,
            { data: ProductWithStock ->
                lifecycleScope.launch {
                    deleteFavorite(data.id)
                }
            }
        )

        val layoutManager = GridLayoutManager(requireActivity(), 2)
        b.rvProduct.layoutManager = layoutManager
        b.rvProduct.adapter = adapter
    }

    private fun setupRvProducts() {
        b.rvProduct.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // Loads more only when scrolling down (dy > 0) and the last visible position
                    // has reached the last item; e.g., with 10 items, position 9 triggers it.
                    if (!isLoadProduct && dy > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            loadMoreProducts()
                        }
                    }
                }
            })
        }
    }

    private suspend fun loadMoreProducts() {
        // Checked again here because the listener can launch several coroutines before the first
        // one sets the flag.
        if (isLoadProduct) return
        isLoadProduct = true

        // Uses page, then increments it: after initProducts, the first call has page 1 and gives
        // offset 10 (page becomes 2), and the next gives offset 20.
        offset = page++ * pageSize
        val response = productDao.getProductPaginated("", pageSize, offset, "p.name ASC")

        // This early return leaves isLoadProduct set to true.
        if (response.isEmpty()) return

        val productIds = response.map { it.id }
        val stockProductEntities = productStockDao.getProductStockById(productIds)
        val groupedStocks = stockProductEntities.groupBy { it.productId }

        val productsWithStocks = response.map { product ->
            val stocks = groupedStocks[product.id] ?: emptyList()
            val unit1 = stocks.getOrNull(0)?.unit.orEmpty()
            val unit2 = stocks.getOrNull(1)?.unit.orEmpty()
            val unit3 = stocks.getOrNull(2)?.unit.orEmpty()
            val price1 = stocks.getOrNull(0)?.sellPrice1 ?: 0
            val price2 = stocks.getOrNull(1)?.sellPrice1 ?: 0
            val price3 = stocks.getOrNull(2)?.sellPrice1 ?: 0
            ProductWithStock(
                product.id,
                product.urlPhoto,
                product.code,
                product.name,
                product.merkCode,
                product.merkName,
                product.type,
                product.note,
                product.updatedAt,
                unit1,
                unit2,
                unit3,
                price1,
                price2,
                price3,
                product.regPcsPrice,
                product.regKrtPrice,
                product.specialPcsPrice,
                product.specialKrtPrice
            )
        }

        if (productsWithStocks.isNotEmpty()) {
            val startIndex = productList.size
            productList.addAll(productsWithStocks)
            // The range starts at the old list size; e.g., with 10 shown and 10 fetched, positions
            // 10 to 19 are reported as inserted.
            adapter.notifyItemRangeInserted(startIndex, productsWithStocks.size)
        }

        isLoadProduct = false
    }

    private fun openProductPromo() {
        val intent = Intent(requireActivity(), SearchProductActivity::class.java)
        // The promo flag is sent as the string "1", not a boolean.
        intent.putExtra("is_promo", "1")
        startActivity(intent)
    }

    private suspend fun deleteFavorite(productId: Long) {
        // Removal is by product id alone, done in the database.
        favoriteDao.deleteFavoriteByProductId(productId)
    }

    private fun setupDotsIndicator(dotCount: Int, layoutDots: LinearLayout) {
        // Old dots are removed first, so calling this again leaves exactly dotCount dots instead
        // of adding to them.
        layoutDots.removeAllViews()
        for (i in 0 until dotCount) {
            val dot = ImageView(requireContext()).apply {
                val size = resources.getDimensionPixelSize(R.dimen.dot_size)
                val param = LinearLayout.LayoutParams(size, size).apply {
                    // Margins are plain pixel values (4 px on each side), while the dot size comes
                    // from a dimension resource.
                    setMargins(4, 0, 4, 0)
                }
                layoutParams = param
                setImageResource(R.drawable.dot_inactive)
            }
            layoutDots.addView(dot)
        }
    }

    private fun setCurrentDot(index: Int, layoutDots: LinearLayout) {
        val count = layoutDots.childCount
        // Exactly one dot, the one at index, is shown active; an index outside the child range
        // leaves every dot inactive.
        for (i in 0 until count) {
            val dot = layoutDots.getChildAt(i) as ImageView
            dot.setImageResource(if (i == index) R.drawable.dot_active else R.drawable.dot_inactive)
        }
    }
}
