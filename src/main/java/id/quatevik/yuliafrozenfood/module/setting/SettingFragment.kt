/*
 * Runs the settings screen, which shows the app version and lets a customer enter an OTP to pull
 * the catalogue into the local database. A click on the download button sends the stored customer
 * code and the OTP to the token endpoint and saves the returned token in preferences. It then
 * opens a non-cancelable loading dialog and starts seven table downloads side by side in the
 * activity's lifecycle scope. Each download empties its own table, then requests numbered pages
 * with the saved token and inserts each page until an empty page, a failed response or an
 * exception stops it. When all seven have ended, favorites and cart rows are cleaned against
 * products only if the product download reached its end; the download time is then stored and the
 * dialog closes.
 */
package id.quatevik.yuliafrozenfood.module.setting

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import id.quatevik.yuliafrozenfood.BuildConfig
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.CategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.DownloadDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.PacketPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductCategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.dao.RegulerPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.dao.SpesialPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.SubCategoryDao
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.DownloadEntity
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductCategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity
import id.quatevik.yuliafrozenfood.data.database.entities.RegulerPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.SpesialPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryEntity
import id.quatevik.yuliafrozenfood.data.network.ApiService
import id.quatevik.yuliafrozenfood.databinding.FragmentSettingBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.hideKeyboard
import id.quatevik.yuliafrozenfood.utils.showSnackbar
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date

/**
 * Keeps the view binding, the DAO handles and the loading dialog as state shared by the lifecycle
 * callbacks, the click handler and the download coroutines.
 */
class SettingFragment : Fragment() {
    private var _binding: FragmentSettingBinding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView sets it or after
     * onDestroyView clears it, so reads are valid only while the view exists.
     */
    internal val binding get() = _binding!!
    /**
     * Log tag used by every error log in this class.
     */
    val VTAG = "SettingFm"

    /**
     * Every DAO below comes from the one AppDatabase instance obtained in onViewCreated, and
     * reading any of them before that throws because they are lateinit.
     */
    private lateinit var db: AppDatabase
    private lateinit var categoryDao: CategoryDao
    private lateinit var subCategoryDao: SubCategoryDao
    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao
    private lateinit var productCategoryDao: ProductCategoryDao
    private lateinit var packetPromoDao: PacketPromoDao
    private lateinit var regulerPromoDao: RegulerPromoDao
    private lateinit var spesialPromoDao: SpesialPromoDao
    private lateinit var settingDao: SettingDao
    private lateinit var favoriteDao: FavoriteDao
    private lateinit var downloadDao: DownloadDao
    private lateinit var cartDao: CartDao

    /**
     * Holds the loading dialog from showAlertDialog until onDestroyView; it is null before the
     * first download and after the view is destroyed.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The database is opened with the activity as context. initView is called last because the
        // coroutine it starts reads settingDao, which must already be assigned.
        db = AppDatabase.getInstance(requireActivity())
        categoryDao = db.categoryDao()
        subCategoryDao = db.subCategoryDao()
        productDao = db.productDao()
        productStockDao = db.productStockDao()
        productCategoryDao = db.productCategoryDao()
        packetPromoDao = db.packetPromoDao()
        regulerPromoDao = db.regulerPromoDao()
        spesialPromoDao = db.spesialPromoDao()
        settingDao = db.settingDao()
        favoriteDao = db.favoriteDao()
        downloadDao = db.downloadDao()
        cartDao = db.cartDao()
        initView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a dialog that is still showing when the view goes away. The downloads keep
        // running in the activity scope, and their later dismissAlertDialog call then finds null
        // and does nothing.
        alertDialog?.dismiss()
        alertDialog = null
        // Cleared after the dialog is handled, so any binding read from here on throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView () {
        // Each new view starts with an empty OTP field.
        binding.etOTP.setText("")
        binding.btDownload.setOnClickListener {
            // An empty field stops here with a message and moves focus back to the field, so no
            // token request is sent with a blank OTP.
            if (binding.etOTP.text.toString().length == 0) {
                view?.showSnackbar("OTP harus diisi")
                binding.etOTP.requestFocus()
                return@setOnClickListener
            } else {
                it.hideKeyboard()

                // The token request runs in the fragment's own lifecycle scope, so it is cancelled
                // if the fragment is destroyed before the response arrives.
                lifecycleScope.launch {
                    initViewTokenDownload()
                }
            }
        }

        // Loads the version texts while the button is being wired; a click does not wait for this
        // to finish.
        lifecycleScope.launch {
            initSetting()
        }
    }

    private suspend fun initSetting() {
        // Reads the stored settings row, whose last version number and name drive the notice set
        // below.
        val dataSetting = settingDao.select()

        // Joins the version name and the build value from the build config, for example "Versi :
        // 1.2 5" when they are 1.2 and 5.
        binding.tvCurrentVersion.text = "Versi : ${BuildConfig.VERSION_NAME} ${BuildConfig.VERSION_BUILD}"
        // The new-version notice is hidden only when the stored last version number equals
        // VERSION_CODE. Any other value shows the stored version name.
        binding.tvNewVersion.text = if (BuildConfig.VERSION_CODE == dataSetting.lastVersionNumber) {
            ""
        } else {
            "Versi ${dataSetting.lastVersionName} sudah tersedia"
        }
    }

    internal suspend fun initViewTokenDownload(){
        // The pair holds a message first and the token second; only the token decides which branch
        // runs.
        val pair = getTokenDownload()
        val error = pair.first
        val token = pair.second
        // An empty token is the failure result from getTokenDownload, so its message is shown
        // instead of starting the downloads.
        if (token.isEmpty()){
            view?.showSnackbar(error.toString())
        }else{
            // The token must be saved before showAlertDialog runs, because each page request in
            // the downloads reads it back from preferences.
            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_TOKEN,token,requireActivity())
            // Clearing the OTP means a later click must have a new code typed in before it sends
            // anything.
            binding.etOTP.setText("")
            showAlertDialog()
        }
    }

    internal suspend fun getTokenDownload(): Pair<String?, String> {
        // The customer code comes from preferences with an empty default and is sent together with
        // the typed OTP.
        val customerCode = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_CODE, "", requireActivity()).toString()
        try {
            val response = ApiService.instance.getTokenCustomer(customerCode, binding.etOTP.text.toString())

            if (response.isSuccessful) {
                val data = response.body()
                val message = data?.message

                val token = data?.data?.token.toString()

                return Pair(message, token)

            } else {
                // For a failed status, the error body is parsed as JSON and its message field is
                // returned. A missing body, invalid JSON or a missing message key all fall back to
                // the generic text.
                val errorBody = response.errorBody()?.string()
                val errorMessage = errorBody?.let {
                    try {
                        val jsonObject = JSONObject(it)
                        jsonObject.getString("message")
                    } catch (e: Exception) {
                        "Terjadi kesalahan"
                    }
                } ?: "Terjadi kesalahan"

                // The empty token is the failure signal that initViewTokenDownload checks.
                return Pair(errorMessage, "")
            }
        } catch (e: Exception) {
            // An exception from the request or the parsing is logged and returned as the same
            // empty-token failure, with the generic message.
            Log.e(VTAG, "Terjadi kesalahan: ${e.message}")
            return Pair("Terjadi kesalahan", "")
        }
    }

    /**
     * Runs block for at most times attempts and returns after the first one that completes without
     * throwing. After each failed attempt but the last it waits delayMillis; the last failure's
     * exception is rethrown. With times 3, failures on attempts 0 and 1 each wait 1000 ms and a
     * failure on attempt 2 propagates, so there is at most 2 s of waiting. With times 0 the block
     * never runs and the call returns normally.
     */
    internal suspend fun retry(
        times: Int,
        delayMillis: Long = 1000L,
        block: suspend () -> Unit
    ) {
        repeat(times) { attempt ->
            try {
                block()
                // repeat is inline, so this return leaves retry itself and not only the current
                // attempt.
                return // Exit if successful
            } catch (e: Exception) {
                if (attempt == times - 1) throw e // Throw error on last retry
                delay(delayMillis)
            }
        }
    }

    /**
     * Each retry wrapper in this group gives its download three attempts with the default
     * one-second pause between them.
     */
    suspend fun retryDownloadCategory() {
        retry(3){
            downloadCategory()
        }
    }

    suspend fun retryDownloadProduct() {
        retry(3){
            downloadProduct()
        }
    }

    suspend fun retryDownloadProductCategory() {
        retry(3){
            downloadProductCategory()
        }
    }

    suspend fun retryDownloadPacketPromo() {
        retry(3){
            downloadPacketPromo()
        }
    }

    private suspend fun retryDownloadRegulerPromo() {
        retry(3) {
            downloadRegulerPromotionAction()
        }
    }

    suspend fun downloadRegulerPromotionAction() {
        downloadRegulerPromotion()
    }

    private suspend fun retryDownloadSpecialPromo() {
        retry(3) {
            downloadSpecialPromotionAction()
        }
    }

    internal suspend fun downloadSpecialPromotionAction() {
        downloadSpecialPromotion()
    }

    private suspend fun retryDownloadSubCategory() {
        retry(3) {
            downloadSubCategoryAction()
        }
    }

    internal suspend fun downloadSubCategoryAction() {
        downloadSubCategory()
    }

    internal fun showAlertDialog() {
        // Returns early while a dialog is still showing, so a repeated call cannot start a second
        // set of downloads over the first.
        if (alertDialog?.isShowing == true) return
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // it stays up until the downloads end or the view is destroyed.
        val builder = AlertDialog.Builder(requireContext()).setView(R.layout.dialog_loading).setCancelable(false)
        alertDialog = builder.create()
        alertDialog?.show()

        // Launching in the activity's scope rather than the fragment's keeps the downloads running
        // after this fragment's view or the fragment itself is destroyed, for as long as the
        // activity lives.
        activity?.lifecycleScope?.launch{
            // All seven children run concurrently inside this coroutine. Only the product download
            // uses async, so that its Boolean result can be read after the join.
            val jobCategory = launch { downloadCategory() }
            val jobSubCategory = launch { downloadSubCategory() }
            val jobProduct = async { downloadProduct() }
            val jobProductCategory = launch { downloadProductCategory() }
            val jobPacketPromo = launch { downloadPacketPromo() }
            val jobRegulerPromo = launch { downloadRegulerPromotion() }
            val jobSpecialPromo = launch { downloadSpecialPromotion() }

            // Waits for every child, whichever way it ended: an empty page, a failed response or
            // an exception it caught itself. Because of this wait, the await below returns at
            // once.
            joinAll(
                jobCategory, jobSubCategory, jobProduct, jobProductCategory,
                jobPacketPromo, jobRegulerPromo, jobSpecialPromo
            )

            // Orphan cleanup must follow joinAll, because the product table is emptied and
            // refilled during the download. Running it earlier, or after a product download that
            // stopped before its last page, could delete favorites and cart rows whose products
            // had not arrived.
            if (jobProduct.await()) {
                favoriteDao.deleteFavoriteIfProductNotFound()
                cartDao.deleteCartIfProductNotFound()
            }

            // Stores the current time in a DownloadEntity with the constant 1 after every run,
            // whether or not each table finished downloading.
            downloadDao.upsert(DownloadEntity(1, Date()))

            // Goes through the field, which onDestroyView may already have cleared. The snackbar
            // is likewise skipped when the view no longer exists.
            dismissAlertDialog()
            view?.let { it.showSnackbar("Download Selesai") }
        }
    }

    /**
     * Does nothing when no dialog is held.
     */
    private fun dismissAlertDialog() {
        alertDialog?.dismiss()
    }

    // Each download fetches page after page until the server returns an empty page
    internal suspend fun downloadCategory() {
        // The table is emptied before the loop starts, so the old rows are already gone even if
        // the very first request fails.
        categoryDao.deleteAll()

        try {
            // Pages are numbered from 1. With two pages of data, requests go to pages 1, 2 and 3;
            // the empty page 3 ends the loop after two 500 ms pauses.
            var page = 1

            while (true) {
                // The token is read again for every page. requireActivity throws once the fragment
                // is detached, and the catch below then ends the loop and keeps the pages already
                // stored.
                val customerToken = GlobalFunction.getPrefString(
                    Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()
                ).toString()
                val response = ApiService.instance.downloadCategory(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    // A null body or a null data list maps to null, which the check below treats
                    // the same as an empty page.
                    val categories = response.body()?.data?.map {
                        CategoryEntity(
                            id = it.id,
                            name = it.name,
                            icon = it.icon
                        )
                    }

                    if (categories.isNullOrEmpty()) break

                    categoryDao.insertAll(categories)
                    // The page counter advances only after the insert, and the 500 ms pause spaces
                    // out successive requests.
                    page++

                    delay(500)
                } else {
                    // A non-successful status ends the download and keeps the pages already
                    // inserted; nothing is retried here.
                    Log.e(VTAG, "API request failed: ${response.code()} - ${response.message()}")
                    break
                }
            }

        } catch (e: Exception) {
            // Catching Exception also catches coroutine cancellation thrown from delay or the
            // request, so a cancelled download logs here and returns normally.
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }

    /**
     * As in downloadCategory, an exception from the request or the insert ends the loop and keeps
     * the pages already stored. The same applies to downloadProduct, downloadProductCategory and
     * downloadPacketPromo.
     */
    internal suspend fun downloadSubCategory() {
        var page = 1

        subCategoryDao.deleteAll()

        try {
            while (true) {
                val customerToken = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()).toString()
                val response = ApiService.instance.downloadSubCategory(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    val subCategories = response.body()?.data?.map {
                        SubCategoryEntity(
                            id = it.id,
                            categoryId = it.categoryId,
                            name = it.name,
                            icon = it.icon
                        )
                    }

                    if (subCategories.isNullOrEmpty()) break

                    subCategoryDao.insertAll(subCategories)
                    page++
                    delay(500)
                } else {
                    // Unlike in downloadCategory, a failed status ends this loop without writing a
                    // log entry.
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }

    /** Returns true only when the pages ran up to the empty one that ends the list. */
    internal suspend fun downloadProduct(): Boolean {
        var page = 1

        // Stock rows are cleared first, then products, and both tables are empty before any page
        // arrives. For that reason the orphan cleanup in showAlertDialog waits for this download's
        // result.
        productStockDao.deleteAll()
        productDao.deleteAll()

        try {
            while (true) {
                val customerToken = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()).toString()
                val response = ApiService.instance.downloadProduct(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    val rawData = response.body()?.data

                    val products = rawData?.map {
                        ProductEntity(
                            id = it.id,
                            urlPhoto = it.urlPhoto,
                            code = it.code,
                            name = it.name,
                            merkCode = it.merkCode,
                            merkName = it.merkName,
                            type = it.type,
                            note = it.note,
                            updatedAt = it.updatedAt
                        )
                    }

                    // Each product's nested stock list is flattened into one list for the page,
                    // and a null list adds no rows. A page of two products with 3 and 0 stock
                    // entries gives 3 stock rows.
                    val productStocks = rawData?.flatMap { it.productStock ?: emptyList() }?.map {
                        ProductStockEntity(
                            id = it.id,
                            productId = it.productId,
                            unit = it.unit,
                            sellPrice1 = it.sellPrice1,
                            sellPrice2 = it.sellPrice2,
                            sellPrice3 = it.sellPrice3,
                            sellPrice4 = it.sellPrice4,
                            sellPrice5 = it.sellPrice5,
                            minQty1 = it.minQty1,
                            minQty2 = it.minQty2,
                            minQty3 = it.minQty3,
                            minQty4 = it.minQty4,
                            minQty5 = it.minQty5
                        )
                    }

                    // An empty or missing page is the normal end and returns true. This includes a
                    // first page that is already empty, which leaves both tables empty while still
                    // counting as complete.
                    if (products.isNullOrEmpty()) return true

                    productDao.insertAll(products)
                    // Stock rows are inserted after their products, and only when the page has
                    // any.
                    if (!productStocks.isNullOrEmpty()) productStockDao.insertAll(productStocks)

                    page++
                    delay(500)
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
        // Reached only after a failed status or a caught exception, so the caller skips the
        // favorite and cart cleanup.
        return false
    }

    internal suspend fun downloadProductCategory() {
        var page = 1

        productCategoryDao.deleteAll()

        try {
            while (true) {
                val customerToken = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()).toString()
                val response = ApiService.instance.downloadProductCategory(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    val productCategories = response.body()?.data?.map {
                        // Each row links a product to a category and a subcategory by id and is
                        // stored as received, with no check here against the other tables.
                        ProductCategoryEntity(
                            id = it.id,
                            categoryId = it.categoryId,
                            productId = it.productId,
                            subCategoryId = it.subCategoryId
                        )
                    }

                    if (productCategories.isNullOrEmpty()) break

                    productCategoryDao.insertAll(productCategories)
                    page++
                    delay(500)
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }

    internal suspend fun downloadPacketPromo() {
        var page = 1

        packetPromoDao.deleteAll()

        try {
            while (true) {
                val customerToken = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()).toString()
                val response = ApiService.instance.downloadPacketPromo(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    val packetPromos = response.body()?.data?.map {
                        // Copies the code, product, name, the two type fields and the three qty
                        // and three discount fields as received.
                        PacketPromoEntity(
                            id = it.id,
                            code = it.code,
                            productId = it.productId,
                            name = it.name,
                            discountType = it.discountType,
                            minimumType = it.minimumType,
                            qty1 = it.qty1,
                            qty2 = it.qty2,
                            qty3 = it.qty3,
                            discount1 = it.discount1,
                            discount2 = it.discount2,
                            discount3 = it.discount3
                        )
                    }

                    if (packetPromos.isNullOrEmpty()) break

                    packetPromoDao.insertAll(packetPromos)
                    page++
                    delay(500)
                } else {
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }

    internal suspend fun downloadRegulerPromotion() {
        // Follows the same page loop as downloadCategory, and also logs the status code and
        // message when a response fails.
        regulerPromoDao.deleteAll()
        try {
            var page = 1

            while (true) {
                val customerToken = GlobalFunction.getPrefString(
                    Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()
                ).toString()

                val response = ApiService.instance.downloadRegulerPromo(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    // Copies all eleven fields of each promo unchanged, including its start and
                    // end dates; no dates are filtered here.
                    val regulerPromos = response.body()?.data?.map {
                        RegulerPromoEntity(
                            id = it.id,
                            productId = it.productId,
                            minQtyPcs = it.minQtyPcs,
                            minQtyKrt = it.minQtyKrt,
                            qtyPromo = it.qtyPromo,
                            pricePcs = it.pricePcs,
                            priceKrt = it.priceKrt,
                            startDate = it.startDate,
                            endDate = it.endDate,
                            statusPcs = it.statusPcs,
                            statusKrt = it.statusKrt
                        )
                    }

                    if (regulerPromos.isNullOrEmpty()) break
                    regulerPromoDao.insertAll(regulerPromos)
                    page++
                    delay(500)
                } else {
                    Log.e(VTAG, "API request failed: ${response.code()} - ${response.message()}")
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }

    internal suspend fun downloadSpecialPromotion() {
        // Mirrors downloadRegulerPromotion field for field, but uses its own endpoint and writes
        // to the spesial promo table.
        spesialPromoDao.deleteAll()
        try {
            var page = 1

            while (true) {
                val customerToken = GlobalFunction.getPrefString(
                    Constants.PREF_CUSTOMER_TOKEN, "", requireActivity()
                ).toString()

                val response = ApiService.instance.downloadSpesialPromo(
                    ApiService.DownloadRequest(customerToken, page)
                )

                if (response.isSuccessful) {
                    val specialPromos = response.body()?.data?.map {
                        SpesialPromoEntity(
                            id = it.id,
                            productId = it.productId,
                            minQtyPcs = it.minQtyPcs,
                            minQtyKrt = it.minQtyKrt,
                            qtyPromo = it.qtyPromo,
                            pricePcs = it.pricePcs,
                            priceKrt = it.priceKrt,
                            startDate = it.startDate,
                            endDate = it.endDate,
                            statusPcs = it.statusPcs,
                            statusKrt = it.statusKrt
                        )
                    }

                    // An empty or missing page ends this loop the same way it ends every other
                    // download here.
                    if (specialPromos.isNullOrEmpty()) break
                    spesialPromoDao.insertAll(specialPromos)
                    page++
                    delay(500)
                } else {
                    Log.e(VTAG, "API request failed: ${response.code()} - ${response.message()}")
                    break
                }
            }
        } catch (e: Exception) {
            Log.e(VTAG, "Unexpected error: ${e.message}", e)
        }
    }
}
