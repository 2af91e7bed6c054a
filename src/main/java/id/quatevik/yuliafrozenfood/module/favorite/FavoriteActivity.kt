/*
 * Shows the user's favorite products in a two-column grid, read from the local database in pages
 * of ten and filtered by the search box text. initView gets the DAOs and wires back, scroll and
 * search handlers, then launches initProducts, which loads the first page and creates the adapter.
 * loadProducts is the one query path: it derives the offset from page, fetches favorites plus
 * their stock rows and merges them into ProductWithStock. Scrolling to the end appends pages
 * through loadMoreProducts, while searching and deleting reset to page one and replace the list.
 * These paths share productList, page, isLoadProduct and the adapter, all running in
 * lifecycleScope coroutines.
 */
package id.quatevik.yuliafrozenfood.module.favorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithStock
import id.quatevik.yuliafrozenfood.databinding.ActivityFavoriteBinding
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.home.ProductAdapter
import kotlinx.coroutines.launch

@Suppress("PrivatePropertyName")
class FavoriteActivity : AppCompatActivity() {
    val VTAG = "FavoriteAct"

    private lateinit var binding: ActivityFavoriteBinding
    private lateinit var db: AppDatabase
    private lateinit var productStockDao: ProductStockDao
    private lateinit var productDao: ProductDao
    private lateinit var favoriteDao: FavoriteDao

    private lateinit var adapter: ProductAdapter
    /**
     * The same list object is given to the adapter in initProducts, so it is only changed in place
     * and each change is followed by an adapter notify call.
     */
    private val productList: MutableList<ProductWithStock> = mutableListOf()
    /**
     * One-based page index; loadProducts turns it into the row offset.
     */
    var page: Int = 1
    val pageSize: Int = 10
    var offset: Int = 0
    /**
     * True only while loadMoreProducts runs, so the scroll listener and that method start at most
     * one page load at a time.
     */
    var isLoadProduct: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        db = AppDatabase.getInstance(this)
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        favoriteDao = db.favoriteDao()

        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setupRvProducts()
        // Loading runs in a coroutine, so a search can finish before the adapter exists;
        // searchProduct allows for that.
        lifecycleScope.launch {
            initProducts()
        }


        binding.etSearchProduct.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lifecycleScope.launch {
                    searchProduct()
                }

                true
            } else {
                false
            }
        }

    }

    private suspend fun initProducts() {
        page = 1
        val products = loadProducts()

        // A search that ended first is replaced.
        productList.clear()
        productList.addAll(products)
        // Deleting from a card removes the favorite and reloads the first page through
        // deleteFavorite.
        adapter = ProductAdapter(
            productList,
            onItemClick = { product ->
                val i = Intent(this, DetailProductActivity::class.java)
                    .putExtra("id", product.id)
                startActivity(i)
            },
            isFavorite = true,
            onDeleteFavorite = { product ->
                lifecycleScope.launch {
                    deleteFavorite(product.id)
                }
            }
        )

        binding.ivEmpty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE

        val layoutManager = GridLayoutManager(this, 2)
        binding.rvProduct.layoutManager = layoutManager

        binding.rvProduct.adapter = adapter
    }

    private suspend fun loadProducts(): List<ProductWithStock> {
        val products: MutableList<ProductWithStock> = mutableListOf()

        // Example: page 3 gives (3 - 1) * 10 = 20, so the query skips the first 20 matching
        // favorites.
        offset = (page - 1) * pageSize

        // The search text is read on every load, so further pages keep the filter that is in the
        // box at that moment.
        val search = binding.etSearchProduct.text
        val favorites = favoriteDao.getFavoritePaginated(search.toString(), pageSize, offset)
        val ids = favorites.map { it.id }
        // Stock rows for the whole page come from one query, then groupBy keys them by product id
        // in the order returned.
        val priceAll = productStockDao.getProductStockById(ids)
        val priceByProduct = priceAll.groupBy { it.productId }

        products += favorites.map { product ->
            val priceList = priceByProduct[product.id] ?: emptyList()
            // The first three stock rows become units 1 to 3, and any later rows are ignored; with
            // only two rows, unit3 is "" and unit3SellPrice1 is 0.
            val price1 = priceList.getOrNull(0)
            val price2 = priceList.getOrNull(1)
            val price3 = priceList.getOrNull(2)

            ProductWithStock(
                id = product.id,
                urlPhoto = product.urlPhoto,
                code = product.code,
                name = product.name,
                merkCode = product.merkCode,
                merkName = product.merkName,
                type = product.type,
                note = product.note,
                updatedAt = product.updatedAt,
                unit1 = price1?.unit ?: "",
                unit2 = price2?.unit ?: "",
                unit3 = price3?.unit ?: "",
                unit1SellPrice1 = price1?.sellPrice1 ?: 0,
                unit2SellPrice1 = price2?.sellPrice1 ?: 0,
                unit3SellPrice1 = price3?.sellPrice1 ?: 0,
                regPcsPrice = product.regPcsPrice,
                regKrtPrice = product.regKrtPrice,
                specialPcsPrice = product.specialPcsPrice,
                specialKrtPrice = product.specialKrtPrice
            )
        }
        return products
    }

    private fun setupRvProducts() {
        binding.rvProduct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Load the next page once the last item is visible while scrolling down
                if (dy > 0 && !isLoadProduct && lastVisibleItem >= totalItemCount - 1) {
                    lifecycleScope.launch {
                        loadMoreProducts()
                    }
                }
            }
        })
    }

    private suspend fun loadMoreProducts() {
        // Repeated scroll events can launch several calls, and the flag lets only the first
        // proceed until it finishes.
        if (isLoadProduct) return
        isLoadProduct = true

        page++
        offset = page * pageSize
        // Example: a load for page 2 starts, a search sets page back to 1, and the check below
        // then sees 1 != 2.
        val loadPage = page
        val products = loadProducts()

        // A search that ran meanwhile reset page; its results replace this page's, which is
        // dropped.
        if (products.isNotEmpty() && page == loadPage) {

            val pos = productList.size
            productList.addAll(products)

            // Only the new range is announced: with 10 items shown and 10 more loaded, positions
            // 10 to 19 are inserted.
            adapter.notifyItemRangeInserted(pos, products.size)
        }

        isLoadProduct = false
    }

    private suspend fun searchProduct() {
        // Searching restarts paging from the first page and replaces all shown items, hence the
        // full notifyDataSetChanged below. The list is cleared once the new page is here, so it
        // never changes unannounced while the query runs.
        page = 1
        val products = loadProducts()
        productList.clear()
        if (products.isNotEmpty()) {
            productList.addAll(products)
        }

        // The empty image follows the new result, so a query with no match shows it even when
        // items were shown before.
        binding.ivEmpty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        // Before initProducts has made the adapter, it shows this list once it does.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    private suspend fun deleteFavorite(productId: Long) {
        // The current search is then rerun from page one, so the grid and empty image match the
        // database, and pages that were scrolled in beyond the first are not kept.
        favoriteDao.deleteFavoriteByProductId(productId)
        searchProduct()
    }
}
