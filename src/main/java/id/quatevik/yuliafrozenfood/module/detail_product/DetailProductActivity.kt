/*
 * Shows one product's detail screen. It reads the product, its stock rows, promos, categories and
 * favorite state from the Room database for the id passed in the intent, and fills the view
 * binding with them. initView blanks the screen and starts one coroutine that loads the product,
 * counts the cart, then checks the favorite, in that order. The add button opens DialogChooseUnit;
 * its dismiss callback writes the cart row and starts a flying-icon animation, which refreshes the
 * cart badge when it ends. productID and urlPhoto are set before and during loading and are read
 * by the click handlers.
 */
package id.quatevik.yuliafrozenfood.module.detail_product

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import id.quatevik.yuliafrozenfood.MainActivity
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.CategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductCategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.dao.RegulerPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.SpesialPromoDao
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.databinding.ActivityDetailProductBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the dialog's listener so the unit chosen in DialogChooseUnit comes back through
 * onBottomSheetDismissed.
 */
class DetailProductActivity : AppCompatActivity(), DialogChooseUnit.BottomSheetListener {

    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao
    private lateinit var regulerPromoDao: RegulerPromoDao
    private lateinit var spesialPromoDao: SpesialPromoDao
    private lateinit var cartDao: CartDao
    private lateinit var productCategoryDao: ProductCategoryDao
    private lateinit var categoryDao: CategoryDao
    private lateinit var favoriteDao: FavoriteDao

    /**
     * Holds the intent's "id" extra, or 0 when none was sent. Every DAO call and click handler
     * here uses this field.
     */
    var productID: Long = 0
    private lateinit var db: AppDatabase
    private lateinit var binding: ActivityDetailProductBinding
    /**
     * Stays empty until loadProduct copies the product's photo URL. The add button only appears
     * after that, so the dialog receives the loaded value.
     */
    var urlPhoto = ""
    val VTAG = "DetailProductAct"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailProductBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()

    }

    private fun initView() {
        db = AppDatabase.getInstance(this)
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        cartDao = db.cartDao()
        regulerPromoDao = db.regulerPromoDao()
        spesialPromoDao = db.spesialPromoDao()
        productCategoryDao = db.productCategoryDao()
        categoryDao = db.categoryDao()
        favoriteDao = db.favoriteDao()

        // getLongExtra falls back to 0 when the extra is missing. loadProduct then returns early
        // if the DAO finds no product for that id.
        productID = intent.getLongExtra("id", 0)
        // Text is blanked and the add, favorite and badge views are hidden until loadProduct
        // finishes. This stops the user acting on a product whose data is not yet loaded.
        binding.tvName.text = ""
        binding.tvBarcode.text = ""
        binding.tvCategoryName.text = ""
        binding.tvNote.text = ""
        binding.tvPrice1.text = ""
        binding.tvPrice2.text = ""
        binding.tvPrice3.text = ""
        binding.tvBeforePrice1.text = ""
        binding.tvBeforePrice2.text = ""
        binding.tvBeforePrice3.text = ""
        binding.btAdd.visibility = View.GONE
        binding.ivFavorite.visibility = View.GONE
        binding.tvCount.visibility = View.GONE
        binding.ivPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_hide_image_24))
        // The three steps run one after another in a single coroutine. If no product is found,
        // loadProduct returns early, the buttons stay hidden, and the badge and favorite icon are
        // still updated.
        lifecycleScope.launch {
            loadProduct(productID)
            countCart()
            checkExistFavorite()
        }


        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.btAdd.setOnClickListener {
            val bottomSheetDialog = DialogChooseUnit.newInstance(productID, urlPhoto, true, "", "")
            bottomSheetDialog.setBottomSheetListener(this)
            bottomSheetDialog.show(supportFragmentManager, "BottomSheetDialog")
        }
        binding.ivCart.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(Constants.SOURCE, Constants.SOURCE_CART)
            // CLEAR_TOP plus the SOURCE extra reopens MainActivity on its cart view, clearing
            // activities above it. finish() also closes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        binding.ivFavorite.setOnClickListener {
            lifecycleScope.launch {
                deleteOrAddFavorite()
            }
        }
    }

    /**
     * Toggles the favorite: it removes the row if one exists for productID, otherwise inserts one.
     * It then re-reads the table so the icon matches what was stored.
     */
    suspend fun deleteOrAddFavorite() {
        val isExist = favoriteDao.existsByProductId(productID)
        if (isExist) {
            favoriteDao.deleteFavoriteByProductId(productID)
        } else {
            favoriteDao.insert(FavoriteEntity(productId = productID))
        }
        checkExistFavorite()
    }

    /**
     * The heart icon is filled when a favorite row exists and outlined otherwise. The image change
     * is made on the main dispatcher.
     */
    private suspend fun checkExistFavorite() {
        val isExistFavorite = favoriteDao.existsByProductId(productID)
        withContext(Dispatchers.Main) {
            binding.ivFavorite.setImageResource(if (isExistFavorite) R.drawable.baseline_favorite_orange else R.drawable.baseline_favorite_border_orange)
        }
    }

    /**
     * An empty unit means nothing was chosen, so nothing is written. Each confirmed choice adds
     * quantity 1 of productID in the chosen unit, with the note from the dialog.
     */
    override fun onBottomSheetDismissed(selectedUnit: String, productId: Long, note: String) {
        if (selectedUnit.length == 0) return
        val cartItem = CartEntity(
            productId = productID, unit = selectedUnit, qty = 1, isSelected = true, note = note
        )
        lifecycleScope.launch {
            // The animation runs only when the database write succeeded. Its end handler is what
            // refreshes the cart badge.
            val success = addOrUpdateCart(cartItem)
            if (success) {
                // Animasi dapat dipanggil di sini atau dikirim callback
                animateItemToCart(binding.root, binding.btAdd, binding.ivCart)
            }
        }
    }

    /**
     * Cart rows are matched by product id and unit. A match gets its qty raised by cart.qty;
     * otherwise a new row is inserted. A null productId is looked up as 0. Any exception is logged
     * and returns false, which skips the animation.
     */
    private suspend fun addOrUpdateCart(cart: CartEntity): Boolean {
        return try {
            val oCart = cartDao.selectOneCart(cart.productId ?: 0, cart.unit)
            if (oCart != null) {
                Log.d(VTAG, "add qty")
                cartDao.addQtyCart(cart.productId ?: 0, cart.unit, cart.qty)
                // Sukses update qty
                true
            } else {
                cartDao.insertCart(cart)
                Log.d(VTAG, "insert")
                // Sukses insert baru
                true
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Error saat update cart: ${e.message}")
            false
        }
    }


    /**
     * The badge shows the number from countCartInt only when it is above zero, so 3 shows "3" and
     * 0 hides the badge. It touches views directly, so it must be called on the main thread, as
     * both callers in lifecycleScope do.
     */
    suspend fun countCart() {
        val c = cartDao.countCartInt()
        if (c > 0) {
            binding.tvCount.visibility = View.VISIBLE
            binding.tvCount.text = c.toString()
        } else {
            binding.tvCount.visibility = View.GONE
        }

    }

    /**
     * Returns at once when no product exists, leaving the blanked screen. Otherwise it gathers
     * stock, promos and category names first, then fills the views.
     */
    private suspend fun loadProduct(productId: Long) {
        val d = productDao.getProductByID(productId) ?: return
        val st = productStockDao.getOneProductStockById(productId)
        val rp = regulerPromoDao.getByProductId(productId)
        val sp = spesialPromoDao.getByProductId(productId)
        val pcList = productCategoryDao.getCategoryIdsByProduct(productId)
        // A null category id list is passed as an empty list.
        val categoryName = categoryDao.getCategoryName(pcList ?: emptyList())
        urlPhoto = d.urlPhoto

        // Glide shows the same fallback image while loading and on error. DiskCacheStrategy.ALL
        // keeps both the fetched and the resized image on disk.
        if (!TextUtils.isEmpty(urlPhoto)) {
            Glide.with(this).load(urlPhoto).placeholder(R.drawable.baseline_hide_image_24)
                .error(R.drawable.baseline_hide_image_24).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivPhoto)
        } else {
            binding.ivPhoto.setImageResource(R.drawable.baseline_hide_image_24)
        }


        binding.tvName.text = d.name
        binding.tvBarcode.text = d.code
        binding.tvCategoryName.text = categoryName
        binding.tvDate.text = d.updatedAt
        binding.tvNote.text = d.note
        binding.tvPrice1.text = ""
        binding.tvPrice2.text = ""
        binding.tvPrice3.text = ""

        // Stock rows at index 0, 1 and 2 fill tvPrice1 to tvPrice3; any further rows are ignored.
        // With a regular promo, a unit of "pcs" or "krt" (any case, spaces trimmed) takes the
        // promo price, and sellPrice1 becomes the "before" price. Example: unit " KRT ", priceKrt
        // 95000 and sellPrice1 100000 show 95000 per " KRT ", with 100000 as the before price.
        st.forEachIndexed { index, productStockEntity ->
            var beforePrice = ""
            // Stays "0" when a promo exists but the unit is neither pcs nor krt. The before price
            // is still filled in that case.
            var finalPrice = "0"
            when (index) {
                0 -> {
                    if (rp != null) {
                        if (productStockEntity.unit.lowercase()
                                .trim() == "pcs"
                        ) finalPrice = rp.pricePcs.toString() else if (productStockEntity.unit.lowercase()
                                .trim() == "krt"
                        ) finalPrice = rp.priceKrt.toString()

                        beforePrice = productStockEntity.sellPrice1.toString()
                    } else {
                        finalPrice = productStockEntity.sellPrice1.toString()
                    }

                    binding.tvPrice1.text = "Rp. ${
                        GlobalFunction.currencyFormatDef(
                            finalPrice, "-"
                        )
                    } / ${productStockEntity.unit}"
                    // The before-promo line is shown only when a regular promo supplied
                    // beforePrice.
                    binding.tvBeforePrice1.visibility =
                        if (beforePrice != "") View.VISIBLE else View.GONE
                    binding.tvBeforePrice1.text =
                        "Sebelum promo ${GlobalFunction.currencyFormat(beforePrice)} "
                }

                1 -> {
                    if (rp != null) {
                        if (productStockEntity.unit.lowercase()
                                .trim() == "pcs"
                        ) finalPrice = rp.pricePcs.toString() else if (productStockEntity.unit.lowercase()
                                .trim() == "krt"
                        ) finalPrice = rp.priceKrt.toString()

                        beforePrice = productStockEntity.sellPrice1.toString()
                    } else {
                        finalPrice = productStockEntity.sellPrice1.toString()
                    }

                    binding.tvPrice2.text = "Rp. ${
                        GlobalFunction.currencyFormatDef(
                            finalPrice, "-"
                        )
                    } / ${productStockEntity.unit}"
                    binding.tvBeforePrice2.visibility =
                        if (beforePrice != "") View.VISIBLE else View.GONE
                    binding.tvBeforePrice2.text =
                        "Sebelum promo ${GlobalFunction.currencyFormat(beforePrice)} "
                }

                2 -> {
                    if (rp != null) {
                        if (productStockEntity.unit.lowercase()
                                .trim() == "pcs"
                        ) finalPrice = rp.pricePcs.toString() else if (productStockEntity.unit.lowercase()
                                .trim() == "krt"
                        ) finalPrice = rp.priceKrt.toString()

                        beforePrice = productStockEntity.sellPrice1.toString()
                    } else {
                        finalPrice = productStockEntity.sellPrice1.toString()
                    }

                    binding.tvPrice3.text = "Rp. ${
                        GlobalFunction.currencyFormatDef(
                            finalPrice, "-"
                        )
                    } / ${productStockEntity.unit}"
                    binding.tvBeforePrice3.visibility =
                        if (beforePrice != "") View.VISIBLE else View.GONE
                    binding.tvBeforePrice3.text =
                        "Sebelum promo ${GlobalFunction.currencyFormat(beforePrice)} "
                }
            }
        }
        // Price views that no stock row reached keep their empty text and are hidden. With two
        // stock rows, only tvPrice3 disappears.
        if (binding.tvPrice1.text.length == 0) binding.tvPrice1.visibility = View.GONE
        if (binding.tvPrice2.text.length == 0) binding.tvPrice2.visibility = View.GONE
        if (binding.tvPrice3.text.length == 0) binding.tvPrice3.visibility = View.GONE

        // With no special promo, the safe call gives null, whose toString() is "null". That string
        // is passed to currencyFormatDef along with the "-" fallback.
        binding.tvSpecial1.text =
            "Rp. ${GlobalFunction.currencyFormatDef(sp?.pricePcs.toString(), "-")} / PCS"
        binding.tvSpecial2.text =
            "Rp. ${GlobalFunction.currencyFormatDef(sp?.priceKrt.toString(), "-")} / KRT"

        // The promo label is hidden only when all four promo prices stored on the product are zero
        // or below.
        binding.tvPromo.visibility =
            if (d.regKrtPrice <= 0 && d.regPcsPrice <= 0 && d.specialKrtPrice <= 0 && d.specialPcsPrice <= 0) View.GONE else View.VISIBLE
        binding.btAdd.visibility = View.VISIBLE
        binding.ivFavorite.visibility = View.VISIBLE
    }

    /**
     * Adds a temporary cart icon to rootLayout and moves it from startView's position to
     * endView's. The icon is removed when the move ends, and the cart badge is then recounted.
     */
    private fun animateItemToCart(rootLayout: ViewGroup, startView: View, endView: View) {
        // Buat ImageView "terbang"
        val flyingImageView = ImageView(this).apply {
            setImageResource(R.drawable.baseline_shopping_cart_abu)
        }

        // Hitung posisi awal & akhir
        val startLoc = IntArray(2)
        // Screen coordinates of both ends, taken relative to the root layout the icon is added to.
        startView.getLocationOnScreen(startLoc)
        val endLoc = IntArray(2)
        endView.getLocationOnScreen(endLoc)
        val rootLoc = IntArray(2)
        rootLayout.getLocationOnScreen(rootLoc)

        // Atur ukuran dan posisi awal
        flyingImageView.layoutParams = ConstraintLayout.LayoutParams(80, 80)
        // The icon must be attached before x and y are set, because those coordinates are relative
        // to rootLayout. The 80×80 size is in pixels.
        rootLayout.addView(flyingImageView)
        // Screen coordinates become root-relative by subtracting the root's own screen position. A
        // start at (500, 1800) with the root at (0, 80) places the icon at x 500, y 1720.
        flyingImageView.x = (startLoc[0] - rootLoc[0]).toFloat()
        flyingImageView.y = (startLoc[1] - rootLoc[1]).toFloat()

        // Buat animasi ke posisi keranjang
        val animX = ObjectAnimator.ofFloat(flyingImageView, "x", (endLoc[0] - rootLoc[0]).toFloat())
        val animY = ObjectAnimator.ofFloat(flyingImageView, "y", (endLoc[1] - rootLoc[1]).toFloat())

        // Only Y accelerates while X keeps the animator's default timing. Both last 1200 ms, so
        // the icon follows a curved path rather than a straight line.
        animY.interpolator = AccelerateInterpolator()
        animX.duration = 1200
        animY.duration = 1200

        // The listener sits on animY alone. The two animators share one duration, so its end marks
        // the end of the flight.
        animY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                rootLayout.removeView(flyingImageView)
                lifecycleScope.launch {
                    countCart()
                }
            }
        })

        animX.start()
        animY.start()
    }

}
