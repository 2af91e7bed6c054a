/*
 * Searches products in the local database by text, category, sub-category or promo flag, sorts
 * them with a chip, and shows them as a paged two-column grid. onCreate calls initView, which
 * reads the intent extras, wires the listeners and then loads the sub-categories and the first
 * page in one coroutine. loadProducts builds each page from the shared page, pageSize,
 * selectedChip and search text. searchProduct and initProducts restart at page 1, and scrolling to
 * the end calls loadMoreProducts, with isLoadProduct keeping those loads from overlapping.
 * productList is shared with the adapter, so every change to it must be followed by a notify call.
 */
package id.quatevik.yuliafrozenfood.module.search_product

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import id.quatevik.yuliafrozenfood.ScanActivity
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductCategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.dao.SubCategoryDao
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithPromo
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithStock
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryEntity
import id.quatevik.yuliafrozenfood.databinding.ActivitySearchProductBinding
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.home.ProductAdapter
import kotlinx.coroutines.launch

class SearchProductActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchProductBinding
    val VTAG = "SearchProductAct"
    private lateinit var db: AppDatabase
    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao
    private lateinit var categoryDao: CategoryDao
    private lateinit var subCategoryDao: SubCategoryDao
    private lateinit var productCategoryDao: ProductCategoryDao
    private lateinit var favoriteDao: FavoriteDao
    private lateinit var adapter: ProductAdapter
    private val productList = mutableListOf<ProductWithStock>()
    /**
     * A value of 0 means no category was passed; loadProducts then skips the category filter
     * unless a sub-category is set.
     */
    var categoryID = 0L
    var subCategoryID = 0L
    /**
     * Pages are 1-based, and loadProducts derives offset from them; page 3 with pageSize 10 gives
     * offset 20.
     */
    var page = 1
    val pageSize = 10
    var offset = 0
    /**
     * Set only while loadMoreProducts runs, so the scroll listener and loadMoreProducts itself
     * start no second append.
     */
    var isLoadProduct = false

    /**
     * Maps a sort chip's visible label to the ordering text passed to the product queries, so
     * these keys must match the chip labels exactly.
     */
    val chipIdMap = mapOf(
        "Nama produk" to "p.name ASC",
        "Harga termurah" to "ps.sellPrice1 ASC",
        "Harga termahal" to "ps.sellPrice1 DESC"
    )
    /**
     * Holds the ordering text looked up in chipIdMap, not a chip id or label.
     */
    var selectedChip = ""
    var isPromoOnly = false

    var permissions = arrayOf(Manifest.permission.CAMERA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchProductBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        db = AppDatabase.getInstance(this)
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        categoryDao = db.categoryDao()
        subCategoryDao = db.subCategoryDao()
        productCategoryDao = db.productCategoryDao()
        favoriteDao = db.favoriteDao()

        categoryID = intent.getLongExtra("category_id", 0L)
        subCategoryID = intent.getLongExtra("sub_category_id", 0L)
        // Promo mode is on only for the exact string "1"; any other value or a missing extra turns
        // it off.
        isPromoOnly = intent.getStringExtra("is_promo") == "1"

        // The starting sort order comes from whichever chip the layout marks as checked.
        val defaultChipId = binding.chipSort.checkedChipId
        val defaultChip = binding.chipSort.findViewById<Chip>(defaultChipId)
        selectedChip = chipIdMap[defaultChip.text.toString()].toString()

        // Typed as nullable: the android-all jar this builds against carries no nullability
        // annotations, so on a platform type toString() would throw for a missing extra.
        val source: String? = intent.getStringExtra(Constants.SOURCE)
        // When this screen is started with SOURCE_SEARCH_PRODUCT, the QRCODE extra becomes the
        // search text, so the first load is filtered by it.
        if(source == Constants.SOURCE_SEARCH_PRODUCT) {
            val qrcode: String? = intent.getStringExtra(Constants.QRCODE)
            binding.etSearchProduct.setText(qrcode.toString())
        }

        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.chipCategory.visibility = View.GONE
        binding.chipSubCategory.visibility = View.GONE
        // Returning true consumes the keyboard's search action; for any other action false is
        // returned, so the default handling runs.
        binding.etSearchProduct.setOnEditorActionListener { v, actionId, event ->
            var action = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Dipanggil ketika tombol “search” di keyboard ditekan
                lifecycleScope.launch {
                    searchProduct()
                }
                action = true
            }
            action
        }

        binding.chipSort.setOnCheckedStateChangeListener { group: ChipGroup, checkedIds: MutableList<Int> ->
            checkedIds.firstOrNull()?.let {
                val chip = group.findViewById<Chip>(it)
                val chipText = chip.text.toString()
                selectedChip = chipIdMap[chipText].toString()
                lifecycleScope.launch {
                    searchProduct()
                }
            }
        }

        binding.ivQR.setOnClickListener {
            // Without the camera grant this only asks for it and stops, so the user has to tap
            // again once it is granted.
            if (!reqPermissionCamera()) return@setOnClickListener
            val intent = Intent(this, ScanActivity::class.java)
            // The scanner starts in a fresh task and this screen finishes, tagged with the same
            // SOURCE value that initView checks before reading a QRCODE extra.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(Constants.SOURCE, Constants.SOURCE_SEARCH_PRODUCT)
            startActivity(intent)
            finish()
        }

        // The scroll listener is attached before initProducts sets the adapter and layout manager
        // on the grid.
        setupRvProducts()
        // Both run in one coroutine, so the sub-category grid is set up before the first product
        // page loads.
        lifecycleScope.launch {
            initSubCategory()
            initProducts()
        }
    }

    private suspend fun initSubCategory() {
        // Child sub-categories are listed only at category level; once a sub-category is chosen,
        // that grid stays empty.
        val list = if(subCategoryID.toInt()==0) {
            db.subCategoryDao().getSubCategoryByCategory(categoryID)
        } else {
            emptyList()
        }

        var category: CategoryEntity? = null
        // A failed lookup is ignored, so the chip keeps the GONE state that initView gave it.
        try {
            category = db.categoryDao().getCategory(categoryID)
        }catch (e: Exception) {
            // Data tidak ditemukan
        }
        var subCategory: SubCategoryEntity? = null
        try {
            subCategory = db.subCategoryDao().getSubCategory(subCategoryID)
        }catch (e: Exception) {
            // Data tidak ditemukan
        }

        if(category!=null) {
            binding.chipCategory.text = category.name
            binding.chipCategory.visibility = View.VISIBLE
        }
        if(subCategory!=null) {
            binding.chipSubCategory.text = subCategory.name
            binding.chipSubCategory.visibility = View.VISIBLE
        }

        // A tap opens another copy of this screen on top with the same category and the picked
        // sub-category; no promo extra is passed, so promo mode is off there.
        val adapter = SubCategoryAdapter(list) { subcategory ->
            // Handle klik item
            val intent = Intent(this, SearchProductActivity::class.java)
            intent.putExtra("category_id", categoryID)
            intent.putExtra("sub_category_id", subcategory.id)
            startActivity(intent)
        }
        val spanCount = 4 // jumlah kolom
        val layoutManager = GridLayoutManager(this, spanCount)

        binding.rvCategory.layoutManager = layoutManager
        binding.rvCategory.adapter = adapter
    }

    private suspend fun initProducts()  {
        // Resets to the first page before loading, even if an earlier search already moved page.
        page = 1
        val list = loadProducts()
        // The adapter holds productList itself, so later clear and addAll calls on this list
        // change what is shown once the adapter is notified. A search that ended first is replaced.
        productList.clear()
        productList.addAll(list)
        adapter = ProductAdapter(
            productList,
            onItemClick = { product ->
                // Handle item click
                val intent = Intent(this, DetailProductActivity::class.java)
                intent.putExtra("id", product.id)
                startActivity(intent)
            },
            isFavorite = false,
            onDeleteFavorite = { product ->
                // Handle like button click
                lifecycleScope.launch {
                    deleteFavorite(product.id)
                }
            }
        )
        // The empty image shows only when the first page returned no products.
        if(list.isNotEmpty()){
            binding.ivEmpty.visibility = View.GONE
        }else{
            binding.ivEmpty.visibility = View.VISIBLE
        }

        val layoutManager = GridLayoutManager(this, 2)
        binding.rvProduct.layoutManager = layoutManager
        binding.rvProduct.adapter = adapter
    }


    private suspend fun loadProducts(): List<ProductWithStock> {
        // Recomputed from page on each load; after loadMoreProducts moves page from 1 to 2, this
        // gives (2 - 1) * 10 = 10, the same offset that it set.
        offset = (page - 1) * pageSize
        // An empty ordering falls back to sorting by name.
        selectedChip = selectedChip.ifEmpty { "p.name" }

        // Ambil semua productId berdasarkan categoryId dan subcategoryId
        val productIds = if(subCategoryID>0) {
            productCategoryDao.getProductIdsByCategoryAndSubCategory(categoryID, subCategoryID)
        }else {
            productCategoryDao.getProductIdsByCategory(categoryID)
        }

        // There are three query paths: promo mode ignores category and sub-category, a set
        // category or sub-category limits results to productIds, and otherwise all products are
        // searched.
        val products: List<ProductWithPromo> = if(!isPromoOnly) {
            if(subCategoryID>0 || categoryID>0) {
                productDao.getProductPaginatedByIds(
                    binding.etSearchProduct.text.toString(),
                    productIds ?: emptyList(),
                    pageSize,
                    offset,
                    selectedChip
                )
            }else {
                productDao.getProductPaginated(
                    binding.etSearchProduct.text.toString(),
                    pageSize,
                    offset,
                    selectedChip
                )
            }
        }else {
            productDao.getProductPromoPaginated(
                binding.etSearchProduct.text.toString(),
                pageSize,
                offset,
                selectedChip
            )
        }

        // Stock rows for the whole page come in one call and are grouped by productId, so each
        // product is matched without another query.
        val productStockList = productStockDao.getProductStockById(products.map { it.id })
        val stocksByProductId: Map<Long, List<ProductStockEntity>> =
            productStockList.groupBy { it.productId }

        // The first three stock rows in returned order fill unit1 to unit3, and any rows after
        // them are ignored. With two rows, unit3 is an empty string and unit3SellPrice1 is 0.
        val productWithStock = products.map { p ->
            val stocks = stocksByProductId[p.id] ?: emptyList()
            ProductWithStock(
                id = p.id,
                urlPhoto = p.urlPhoto,
                code = p.code,
                name = p.name,
                merkCode = p.merkCode,
                merkName = p.merkName,
                type = p.type,
                note = p.note,
                updatedAt = p.updatedAt,
                unit1 = stocks.getOrNull(0)?.unit.orEmpty(),
                unit2 = stocks.getOrNull(1)?.unit.orEmpty(),
                unit3 = stocks.getOrNull(2)?.unit.orEmpty(),
                unit1SellPrice1 = stocks.getOrNull(0)?.sellPrice1 ?: 0,
                unit2SellPrice1 = stocks.getOrNull(1)?.sellPrice1 ?: 0,
                unit3SellPrice1 = stocks.getOrNull(2)?.sellPrice1 ?: 0,
                regPcsPrice = p.regPcsPrice,
                regKrtPrice = p.regKrtPrice,
                specialPcsPrice = p.specialPcsPrice,
                specialKrtPrice = p.specialKrtPrice,
            )
        }

        return productWithStock
    }

    private fun setupRvProducts() {
        binding.rvProduct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // This cast needs the GridLayoutManager that initProducts sets.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // Loads more only on downward scrolls when the last item is visible; with 10
                // items, the last visible index 9 meets totalItemCount - 1 = 9.
                if (dy > 0 && !isLoadProduct && lastVisibleItemPosition >= totalItemCount - 1) {
                    lifecycleScope.launch {
                        loadMoreProducts()
                    }
                }
            }
        })
    }

    private suspend fun loadMoreProducts() {
        if(isLoadProduct) return
        isLoadProduct = true
        // Advances to the next page; from page 1, offset becomes 10 and page becomes 2.
        offset = page*pageSize
        page++
        val loadPage = page
        val list = loadProducts()
        // A search that ran meanwhile reset page; its results replace this page's, which is
        // dropped.
        if(list.isNotEmpty() && page == loadPage) {
            // Only the appended range is announced, so the items already shown are not rebound.
            val originalSize = productList.size
            productList.addAll(list)
            adapter.notifyItemRangeInserted(originalSize, list.size)
        }
        // Cleared even when the page was empty or dropped, and page stays advanced, so the next
        // scroll asks for the page after it.
        isLoadProduct = false
    }


    private suspend fun searchProduct() {
        // A new search starts over at the first page with the current text and sort order.
        page = 1

        val list = loadProducts()
        // Hapus semua data di produkList
        // Only once the new page is here, so the list never changes unannounced during the query.
        productList.clear()
        if(list.isNotEmpty()) productList.addAll(list)

        if(list.isEmpty()) {
            binding.ivEmpty.visibility = View.VISIBLE
        }else {
            binding.ivEmpty.visibility = View.GONE
        }

        // Before initProducts has made the adapter, it shows this list once it does.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    private suspend fun deleteFavorite(productId: Long) {
        // Only the favorite record is removed, and the product grid is not reloaded.
        favoriteDao.deleteFavoriteByProductId(productId)
    }


    private fun reqPermissionCamera(): Boolean {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks with request code 1 and returns false at once, because the grant arrives
            // asynchronously.
            ActivityCompat.requestPermissions(this, permissions, 1)
            return false
        }
        return true
    }
}
