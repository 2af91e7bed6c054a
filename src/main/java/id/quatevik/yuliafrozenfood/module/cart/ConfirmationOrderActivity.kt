/*
 * Turns the selected cart items into a WhatsApp order text and lets the user send it to one of two
 * numbers per branch, or open a branch location in Google Maps. initView sets up the DAOs, starts
 * loadData and registers the click listeners. loadData copies the phone numbers, map locations and
 * formatted last-download time into the activity fields, which the listeners read only when
 * tapped. sendOrder builds the text, asks for confirmation, and hands off to sendWhatsAppMessage
 * and then openWhatsApp, which starts the app and deletes the selected cart rows. Until loadData
 * finishes, the fields are empty strings, so an early tap passes an empty number or location.
 */
package id.quatevik.yuliafrozenfood.module.cart

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.DownloadDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.databinding.ActivityConfirmationOrderBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.formatPhoneNumber
import id.quatevik.yuliafrozenfood.utils.showSnackbar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class ConfirmationOrderActivity : AppCompatActivity() {

    private lateinit var db: AppDatabase
    private lateinit var settingDao : SettingDao
    /**
     * Used both by the order coroutine in sendOrder and by openWhatsApp, which deletes the
     * selected rows after WhatsApp has been started.
     */
    internal lateinit var cartDao : CartDao
    private lateinit var favoriteDao: FavoriteDao
    private lateinit var downloadDao: DownloadDao

    private lateinit var binding : ActivityConfirmationOrderBinding
    val VTAG = "ConfirmOrderAct"

    /**
     * These start empty and are filled by loadData. The lambdas in initView read them at tap time,
     * so they pick up whatever value loadData has stored by then.
     */
    var mapsCenter = ""
    var mapsOutlet1 = ""
    var wa1Center = ""
    var wa2Center = ""
    var wa1Outlet1 = ""
    var wa2Outlet1 = ""
    /**
     * Holds the last download time formatted by loadData, or "-" when there is no download row. It
     * is sent as the order number line of the message.
     */
    var lastDownload = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmationOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView(){
        // The DAOs must be assigned before the loadData coroutine is launched, because that
        // coroutine uses settingDao and downloadDao.
        db = AppDatabase.getInstance(this)
        settingDao = db.settingDao()
        cartDao = db.cartDao()
        favoriteDao = db.favoriteDao()
        downloadDao = db.downloadDao()

        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed. The listeners
        // below are registered right away without waiting for it.
        lifecycleScope.launch {
            loadData()
        }

        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Both map icons of a branch open the same stored location. Each branch has two card
        // views, one for each WhatsApp number.
        binding.ivMapCenter1.setOnClickListener { directionTo(mapsCenter) }
        binding.ivMapCenter2.setOnClickListener { directionTo(mapsCenter) }
        binding.ivMapOutlet1.setOnClickListener { directionTo(mapsOutlet1) }
        binding.ivMapOutlet2.setOnClickListener { directionTo(mapsOutlet1) }

        binding.cvCenter1.setOnClickListener { sendOrder(wa1Center) }
        binding.cvCenter2.setOnClickListener { sendOrder(wa2Center) }
        binding.cv1Outlet1.setOnClickListener { sendOrder(wa1Outlet1) }
        binding.cv2Outlet1.setOnClickListener { sendOrder(wa2Outlet1) }

    }

    private fun directionTo(location: String){
        // The same string is used both as the geo coordinates and as the search query, e.g. a
        // stored "1.5,2.5" becomes geo:1.5,2.5?q=1.5,2.5.
        val uri = Uri.parse("geo:${location}?q=${location}")

        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        // If no activity in the Google Maps package can handle the intent, a snackbar is shown
        // instead of starting one.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            binding.root.showSnackbar("Aplikasi google maps tidak ditemukan")
        }
    }
    private suspend fun loadData() {
        // Reads the single settings row and the download row. Only the download row is treated as
        // nullable here.
        val settingEntity = settingDao.select()
        val downloadEntity = downloadDao.select()

        binding.tvLcenter1.text = "PUSAT (MAPS:YULIA FROZEN FOOD 1)"
        wa1Center = settingEntity.waNumberCenter.toString()
        binding.tvWaCenter1.text = binding.root.formatPhoneNumber(wa1Center)

        binding.tvLcenter2.text = "PUSAT (MAPS:YULIA FROZEN FOOD 1)"
        wa2Center = settingEntity.waNumber2Center.toString()
        binding.tvWaCenter2.text = binding.root.formatPhoneNumber(wa2Center)

        binding.tvLoutlet1.text = "CABANG 1 (MAPS:YULIA FROZEN FOOD 2)"
        wa1Outlet1 = settingEntity.waNumberOutlet1.toString()
        binding.tvWaOutlet1.text = binding.root.formatPhoneNumber(wa1Outlet1)

        binding.tvLoutlet2.text = "CABANG"
        wa2Outlet1 = settingEntity.waNumber2Outlet1.toString()
        binding.tvWaOutlet2.text = binding.root.formatPhoneNumber(wa2Outlet1)

        mapsCenter = settingEntity.mapsCenter.toString()
        mapsOutlet1 = settingEntity.mapsOutlet1.toString()

        // The pattern joins hour, minute, year, month and day into one 12-digit string with no
        // separators.
        lastDownload = downloadEntity?.lastDownload?.let {
            SimpleDateFormat("HHmmyyyyMMdd", Locale.getDefault()).format(it)
        } ?: "-"
    }


    private fun sendOrder(waNumber : String){
        val isWhatsApp = isAppInstalled("com.whatsapp", this)
        val isWhatsAppBusiness = isAppInstalled("com.whatsapp.w4b", this)

        // Either of the two apps is enough to continue. With neither installed, nothing is built
        // or saved.
        if (!isWhatsApp && !isWhatsAppBusiness ){
            binding.root.showSnackbar("Whatsapp tidak ditemukan")
            return
        }

        // Both values fall back to an empty string when the preference is missing.
        val customerCode = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_CODE, "", this).toString()
        val customerName = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_NAME, "", this).toString()
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
            Date())

        // Favorites are saved as soon as the card is tapped, in their own coroutine, even if the
        // user later cancels the confirmation dialog.
        if (binding.cbFavorite.isChecked) saveToFavorite()

        // The header is built synchronously. The coroutine below appends to the same captured msg
        // variable.
        var msg = "*Order dari Aplikasi* \n\n"
        msg += "Tanggal : *${currentDate}* \n"
        msg += "Nomor : *${lastDownload}* \n"
        msg += "Kode : *${customerCode.uppercase(Locale.ROOT)}* \n"
        msg += "Nama : *${customerName}* \n"
        msg += "====================== \n\n\n"

        lifecycleScope.launch {
            // Three separate queries over the selected rows provide the item lines, the count and
            // the sum for the summary line.
            val listItems = cartDao.getAllSelectedCarts()
            val countCart = cartDao.countSelectedCartInt()
            val sumCart = cartDao.sumSelectedCartInt()

            val detailItemsBuilder = StringBuilder()
            for (item in listItems) {
                detailItemsBuilder.append("${item.code} \n")
                detailItemsBuilder.append("${item.name} \n")
                detailItemsBuilder.append("${item.qty} ${item.unit} \n\n")
            }
            // Adds the separator, a "Jumlah Produk" line showing the count, then "/", then the
            // sum, followed by a second separator and the "Catatan" heading.
            detailItemsBuilder.appendLine("======================").appendLine().appendLine().
                append("Jumlah Produk : ${countCart}/$sumCart").appendLine().appendLine().appendLine().
                appendLine("======================").appendLine().appendLine().append("Catatan :").
                appendLine().appendLine().appendLine()

            // Only items with a non-empty note are listed under the notes heading. If none have
            // notes, the heading is sent with nothing under it.
            for (item in listItems) {
                if (item.note.isNotEmpty()) {
                    detailItemsBuilder.append("${item.name} \n")
                    detailItemsBuilder.append(item.note + "\n\n")
                }
            }

            msg += detailItemsBuilder.toString()

            // Declining leaves the cart untouched. Only the positive button leads to sending and
            // then deletion.
            val dialog = AlertDialog.Builder(this@ConfirmationOrderActivity)
                .setTitle("Lanjut kirim pesanan?")
                .setMessage("Produk terpilih akan dihapus dari keranjang")
                .setPositiveButton("Ya, Lanjut pesan") { _, _ ->

                    // The selected items leave the cart once WhatsApp has been opened with the
                    // order (openWhatsApp).
                    sendWhatsAppMessage(this@ConfirmationOrderActivity, waNumber, msg)

                }
                .setNegativeButton("Tidak", null)
                .show()

            // Ganti warna tombol positive dan negative
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(this@ConfirmationOrderActivity, R.color.color_main))
            // getButton returns the dialog buttons only after show() has been called, which is why
            // the colors are set afterwards.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(ContextCompat.getColor(this@ConfirmationOrderActivity, R.color.soft_black))

        }


    }

    /**
     * Any package name works here. PackageManager throws NameNotFoundException when the package is
     * absent, which is mapped to false.
     */
    fun isAppInstalled(packageName: String, context: Context): Boolean {
        return try {
            // From API 33 the flags are passed as PackageInfoFlags; older versions use the int
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun sendWhatsAppMessage(context: Context, phone: String, message: String) {
        val isRegular = isAppInstalled("com.whatsapp", context.applicationContext)
        val isBusiness = isAppInstalled("com.whatsapp.w4b", context.applicationContext)

        val packages = mutableListOf<Pair<String, String>>()
        if (isRegular) packages.add("com.whatsapp" to "WhatsApp")
        if (isBusiness) packages.add("com.whatsapp.w4b" to "WhatsApp Business")

        Log.d(VTAG, isBusiness.toString())
        // With exactly one app installed, it opens directly. Otherwise the user picks from a list;
        // sendOrder has already returned when neither is installed, so the list normally holds
        // both apps.
        when {
            packages.size == 1 -> {
                openWhatsApp(context, phone, message, packages.first().first)
            }
            else -> {
                val names = packages.map { it.second }.toTypedArray()
                AlertDialog.Builder(context)
                    .setTitle("Pilih Aplikasi")
                    .setItems(names) { _, which ->
                        val selected = packages[which].first
                        openWhatsApp(context, phone, message, selected)
                    }
                    .show()
            }

        }
    }

    fun openWhatsApp(context: Context, phone: String, message: String, packageName: String) {
        // Strips plus signs and spaces, e.g. "+62 811 000" becomes "62811000", before the number
        // is turned into the "jid" address.
        val formattedPhone = phone.replace("+", "").replace(" ", "")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            setPackage(packageName)
            putExtra("jid", "$formattedPhone@s.whatsapp.net")
        }
        try {
            context.startActivity(intent)
            // The selected rows are deleted once startActivity returns without throwing, not when
            // the message is actually sent. If the start fails, the cart is kept and a toast is
            // shown.
            lifecycleScope.launch { cartDao.deleteSelected() }
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal membuka $packageName", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the currently selected cart products into favorites, turning a null productId into 0.
     * An empty selection skips the insert, and insert errors are logged but not shown to the user.
     */
    private fun saveToFavorite() {
        lifecycleScope.launch {
            val listCart = cartDao.getAllSelectedCarts()
            val listFavorite = listCart.map {
                FavoriteEntity(
                    0,
                    it.productId ?: 0
                )
            }
            if (listFavorite.isEmpty()) return@launch

            try {
                favoriteDao.insertAll(listFavorite)
            }catch (e: Exception) {
                Log.e(VTAG, "Unexpected error: ${e.message}", e)
            }
        }
    }

}
