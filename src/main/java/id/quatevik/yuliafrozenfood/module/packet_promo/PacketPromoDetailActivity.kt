/*
 * Shows one promo packet's three discount tiers and a two-column grid of its products, loaded page
 * by page from the local database. initView reads the packet code and name from the intent, wires
 * the back button and the scroll listener, then launches initProducts, which formats the tier
 * texts, loads the first page and creates the adapter. Scrolling to the last item calls
 * loadMoreProducts, which moves page and offset forward and appends the next page to the same
 * list. The page counter, offset and isLoadProduct flag are shared by the scroll listener and both
 * loaders.
 */
package id.quatevik.yuliafrozenfood.module.packet_promo

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.PacketPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithStock
import id.quatevik.yuliafrozenfood.databinding.ActivityDetailPacketPromoBinding
import id.quatevik.yuliafrozenfood.module.detail_product.DetailProductActivity
import id.quatevik.yuliafrozenfood.module.home.ProductAdapter
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import kotlinx.coroutines.launch

class PacketPromoDetailActivity : AppCompatActivity() {
    val VTAG = "DetailPacketAct";

    private lateinit var binding: ActivityDetailPacketPromoBinding
    /**
     * All lateinit DAOs are assigned in initView before any coroutine that uses them is launched.
     */
    private lateinit var db: AppDatabase
    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao
    private lateinit var packetPromoDao: PacketPromoDao
    private lateinit var favoriteDao: FavoriteDao

    /**
     * The adapter is given this same list instance, so appending here and then notifying the
     * adapter is how new pages appear.
     */
    private val productList = mutableListOf<ProductWithStock>()
    private lateinit var adapter: ProductAdapter

    /**
     * Set while loadMoreProducts runs so repeated scroll events do not start overlapping page
     * loads.
     */
    var isLoadProduct = false
    /**
     * Page is 1-based and offset is derived from it: page 1 gives offset 0, page 2 gives offset 10
     * with pageSize 10.
     */
    var page = 1
    val pageSize = 10
    var offset = 0
    /**
     * Packet code from the intent, used as the key for every packet and product lookup.
     */
    var packetCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailPacketPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        db = AppDatabase.getInstance(this)
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        packetPromoDao = db.packetPromoDao()
        favoriteDao = db.favoriteDao()

        // The same code extra is both stored for queries and shown in tvCode.
        packetCode = intent.getStringExtra("code").toString()
        binding.tvName.text = intent.getStringExtra("name").toString()
        binding.tvCode.text = intent.getStringExtra("code").toString()

        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        setupRvProducts()

        // The database calls are suspend functions, so the first load runs in a coroutine tied to
        // this activity's lifecycle.
        lifecycleScope.launch {
            initProducts()
        }
    }

    private suspend fun initProducts() {
        // If no packet matches the code, nothing is shown and no adapter is created.
        val packetPromoEnt = packetPromoDao.getDetail(packetCode) ?: return

        var discount1 = ""
        var discount2 = ""
        var discount3 = ""
        var qty1 = ""
        var qty2 = ""
        var qty3 = ""

        // discountType picks the format: "rupiah" gives "Rp. " plus the formatted whole-number
        // amount, "percentage" gives the raw value followed by " %", and any other type leaves the
        // three strings empty.
        if (packetPromoEnt.discountType=="rupiah"){
            discount1 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.discount1?.toInt().toString())
            discount2 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.discount2?.toInt().toString())
            discount3 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.discount3?.toInt().toString())
        } else if (packetPromoEnt.discountType=="percentage"){
            discount1 = packetPromoEnt.discount1.toString()+" %"
            discount2 = packetPromoEnt.discount2.toString()+" %"
            discount3 = packetPromoEnt.discount3.toString()+" %"
        }

        // minimumType decides whether each tier minimum is shown as a plain quantity or as a
        // rupiah total; unknown types leave it empty.
        if (packetPromoEnt.minimumType=="qty"){
            qty1 = packetPromoEnt.qty1.toString()
            qty2 = packetPromoEnt.qty2.toString()
            qty3 = packetPromoEnt.qty3.toString()
        } else if (packetPromoEnt.minimumType=="total"){
            qty1 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.qty1.toString())
            qty2 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.qty2.toString())
            qty3 = "Rp. "+GlobalFunction.currencyFormat(packetPromoEnt.qty3.toString())
        }
        // For example, a percentage discount of 10 with a qty minimum of 5 yields "Diskon 10 %
        // Minimal 5".
        binding.tvDiscount1.text = "Diskon $discount1 Minimal $qty1"
        binding.tvDiscount2.text = "Diskon $discount2 Minimal $qty2"
        binding.tvDiscount3.text = "Diskon $discount3 Minimal $qty3"

        // A null id list is replaced by an empty list before the paginated query.
        val productsId = packetPromoDao.getProductIds(packetCode)
        offset = (page - 1) * pageSize
        val products = productDao.getProductPaginatedByIds("", productsId ?: emptyList(), pageSize, offset, "p.name")
        // With no products the adapter is never created, so the grid stays empty.
        if (products.isEmpty()) return;
        val listProductId = products.map { it.id }
        val stockList = productStockDao.getProductStockById(listProductId)
        // Stock rows are grouped by product id so that each product finds its own units with a map
        // lookup.
        val stockMap = stockList.groupBy { it.productId }
        // The first three stock rows of a product become units 1 to 3 in list order; missing rows
        // give an empty unit and a price of 0.
        val result = products.map { p ->
            val stocks = stockMap[p.id] ?: emptyList()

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

                unit1 = stocks.getOrNull(0)?.unit ?: "",
                unit2 = stocks.getOrNull(1)?.unit ?: "",
                unit3 = stocks.getOrNull(2)?.unit ?: "",

                unit1SellPrice1 = stocks.getOrNull(0)?.sellPrice1 ?: 0,
                unit2SellPrice1 = stocks.getOrNull(1)?.sellPrice1 ?: 0,
                unit3SellPrice1 = stocks.getOrNull(2)?.sellPrice1 ?: 0,

                regPcsPrice = p.regPcsPrice,
                regKrtPrice = p.regKrtPrice,
                specialPcsPrice = p.specialPcsPrice,
                specialKrtPrice = p.specialKrtPrice
            )
        }

        productList.addAll(result)
        // A tap opens DetailProductActivity with the product id; the last callback removes that
        // product's favourite entry.
        adapter = ProductAdapter(productList, { product ->
            val mIntent = Intent(this, DetailProductActivity::class.java)
            mIntent.putExtra("id", product.id)
            startActivity(mIntent)
        },
            false,
            { product ->
                lifecycleScope.launch {
                    deleteFavorite(product.id)
                }
            }
        )

        // Two columns per row.
        val layoutManager = GridLayoutManager(this, 2)

        binding.rvData.layoutManager = layoutManager
        binding.rvData.adapter = adapter
    }

    private fun setupRvProducts() {
        // scroll listener
        binding.rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast relies on initProducts having set a GridLayoutManager.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Loads more only when scrolling down, not already loading, and the last item is
                // visible: with 10 items, visible index 9 meets 9 >= 9.
                if (dy > 0 && !isLoadProduct && lastVisibleItem >= totalItemCount - 1) {
                    lifecycleScope.launch {
                        loadMoreProducts()
                    }
                }
            }
        })
    }

    private suspend fun loadMoreProducts() {
        // Second check inside the coroutine, because several launches can be queued before the
        // flag is set.
        if (isLoadProduct) {
            return // Stop execution if already loading
        }
        isLoadProduct = true

        // Offset is taken before page is increased: on page 1 it becomes 10 and page becomes 2,
        // which matches (page - 1) * pageSize.
        offset = page * pageSize
        page++
        val productsId = packetPromoDao.getProductIds(packetCode)
        val products =
            productDao.getProductPaginatedByIds("", productsId ?: emptyList(), pageSize, offset, "p.name")
        if (products.isEmpty()) return;

        val listProductId = products.map { it.id }

        val stockList = productStockDao.getProductStockById(listProductId)
        val stockMap = stockList.groupBy { it.productId }
        // Same merge of products with their first three stock rows as in initProducts.
        val result = products.map { p ->
            val stocks = stockMap[p.id] ?: emptyList()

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

                unit1 = stocks.getOrNull(0)?.unit ?: "",
                unit2 = stocks.getOrNull(1)?.unit ?: "",
                unit3 = stocks.getOrNull(2)?.unit ?: "",

                unit1SellPrice1 = stocks.getOrNull(0)?.sellPrice1 ?: 0,
                unit2SellPrice1 = stocks.getOrNull(1)?.sellPrice1 ?: 0,
                unit3SellPrice1 = stocks.getOrNull(2)?.sellPrice1 ?: 0,

                regPcsPrice = p.regPcsPrice,
                regKrtPrice = p.regKrtPrice,
                specialPcsPrice = p.specialPcsPrice,
                specialKrtPrice = p.specialKrtPrice
            )
        }

        // Notifies only the new positions; with 10 existing items and 10 new ones, positions 10 to
        // 19 are inserted.
        if (result.isNotEmpty()) {
            val len = productList.size
            productList.addAll(result)
            adapter.notifyItemRangeInserted(len, result.size)
        }

        // Cleared after the append so the next scroll to the end can load another page.
        isLoadProduct = false
    }

    /**
     * Removes the favourite entries for the given product id through the DAO.
     */
    private suspend fun deleteFavorite(id: Long) {
        favoriteDao.deleteFavoriteByProductId(id)
    }

}
