/*
 * Shows the customer's selected cart items as a receipt, with header and footer notes from the
 * settings table, and lets the user copy it as text or save it as a PNG image. onCreate calls
 * initView, which opens the DAOs and reads the customer code and name from preferences. It then
 * runs initSetting and initData one after the other in a lifecycle coroutine. Those two fill the
 * views and the fields that copyReceipt reads: cartList, cartCount, cartSum and lastDownload. The
 * save button draws the scroll view's content into a bitmap, writes it through MediaStore, and two
 * seconds later opens ConfirmationOrderActivity and finishes.
 */
package id.quatevik.yuliafrozenfood.module.receipt

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.CustomerDao
import id.quatevik.yuliafrozenfood.data.database.dao.DownloadDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses
import id.quatevik.yuliafrozenfood.databinding.ActivityReceiptBinding
import id.quatevik.yuliafrozenfood.module.cart.ConfirmationOrderActivity
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.showSnackbar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReceiptActivity : AppCompatActivity() {
    val VTAG = "ConfirmOrderAct"
    private lateinit var binding: ActivityReceiptBinding
    private lateinit var db: AppDatabase
    private lateinit var settingDao: SettingDao
    private lateinit var cartDao: CartDao
    private lateinit var customerDao: CustomerDao
    private lateinit var downloadDao: DownloadDao
    private lateinit var adapter: ReceiptAdapter
    /**
     * Filled once by initData with addAll. The same list backs the adapter and the text built by
     * copyReceipt, so both show the same items in the same order.
     */
    private val cartList: MutableList<CartResponses> = ArrayList()
    /**
     * cartCount and cartSum stay 0 until initData has run. They appear together as "count/sum" on
     * screen and in the copied text.
     */
    var cartCount: Int = 0
    var cartSum: Int = 0
    private val REQUEST_WRITE_STORAGE = 100
    var customerCode: String = ""
    var customerName: String = ""
    /**
     * Stays empty until initSetting runs. It then holds either a 12-digit
     * hour-minute-year-month-day string or "-" when there is no download row or it has no
     * timestamp.
     */
    var lastDownload: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        db = AppDatabase.getInstance(this)
        settingDao = db.settingDao()
        cartDao = db.cartDao()
        customerDao = db.customerDao()
        downloadDao = db.downloadDao()

        //update data
        customerCode = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_CODE, "", this).toString()
        customerName = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_NAME, "", this).toString()

        // Both calls run in sequence in a coroutine tied to the activity's lifecycle, so it is
        // cancelled if the activity is destroyed. Each view is updated only after its DAO call
        // returns.
        lifecycleScope.launch {
            initSetting()
            initData()
        }

        binding.btNext.setOnClickListener {
            // Below Android 10, writing to shared storage needs WRITE_EXTERNAL_STORAGE at runtime.
            // A tap without the grant only asks for it and saves nothing on that tap. From Android
            // 10 on, the MediaStore insert is made without asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Minta izin untuk menulis ke penyimpanan eksternal
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_WRITE_STORAGE
                    )
                } else {
                    // Izin sudah diberikan, lanjutkan dengan penulisan bitmap ke disk
                    takeScreenshot(binding.scrollView, contentResolver)
                }

            } else {
                takeScreenshot(binding.scrollView, contentResolver)
            }
        }

        binding.btCopy.setOnClickListener {
            copyReceipt()
        }
    }

    /**
     * Builds the receipt as plain text, with asterisks around the key values, and puts it on the
     * clipboard. For an item with code "A1", name "Nugget", qty 2 and unit "pcs", the item section
     * gets the lines "A1", "Nugget" and "2 pcs", then a blank line. The notes section repeats the
     * name only for items whose note is non-empty.
     */
    private fun copyReceipt() {
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        val note = StringBuilder()
        note.append("*Order dari Aplikasi*\n\n")
        note.append("Tanggal : *${date}* \n")
        note.append("Nomor : *${lastDownload}* \n")
        note.append("Kode : *${customerCode.uppercase()}* \n")
        note.append("Nama : *${customerName}* \n")
        note.append("====================== \n\n\n")
        cartList.forEach { cl ->
            note.append("${cl.code} \n")
            note.append("${cl.name} \n")
            note.append("${cl.qty} ${cl.unit} \n\n")
        }
        note.append("======================\n\n\n")
        note.append("Jumlah Produk : ${cartCount}/${cartSum}\n\n\n")
        note.append("======================\n\n\n")
        note.append("Catatan :\n\n\n")
        cartList.forEach { cl ->
            // Cek apakah catatan produk tersedia
            if (cl.note.isNotEmpty()) {
                note.append("${cl.name} \n")
                note.append("${cl.note}\n\n")
            }
        }

        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText("receipt", note.toString())
        // The !! makes a null clipboard service throw here, before the snackbar is shown.
        clipboardManager!!.setPrimaryClip(clipData)

        binding.scrollView.showSnackbar("Nota berhasil disalin")
    }

    /**
     * The settings row is used without a null check, while the download row and its timestamp are
     * checked.
     */
    private suspend fun initSetting() {
        val setting = settingDao.select()
        val download = downloadDao.select()
        binding.tvHeader1.text = setting.headerNote1
        binding.tvHeader2.text = setting.headerNote2
        binding.tvHeader3.text = setting.headerNote3
        binding.tvHeader4.text = setting.headerNote4
        binding.tvFooter1.text = setting.footerNote1
        binding.tvFooter2.text = setting.footerNote2
        binding.tvFooter3.text = setting.footerNote3
        binding.tvFooter4.text = setting.footerNote4
        lastDownload = if (download?.lastDownload != null) {
            SimpleDateFormat("HHmmyyyyMMdd", Locale.getDefault()).format(download.lastDownload)
        } else {
            "-"
        }
    }

    private suspend fun initData() {
        val customer = customerDao.getCustomers()
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        // True only when a customer row exists and can_order is exactly "no". A missing customer
        // leaves both buttons visible. INVISIBLE hides the buttons but keeps their layout space.
        val cannotOrder = customer?.can_order == "no"

        binding.btNext.visibility = if (cannotOrder) View.INVISIBLE else View.VISIBLE
        binding.btCopy.visibility = if (cannotOrder) View.INVISIBLE else View.VISIBLE

        binding.tvCode.text = customerCode
        binding.tvName.text = customerName
        binding.tvDate.text = currentDate

        //get carts
        val cartData = cartDao.getAllSelectedCarts()
        // Stored in fields rather than locals so copyReceipt can reuse them later.
        cartCount = cartDao.countSelectedCartInt()
        cartSum = cartDao.sumSelectedCartInt()
        // The total comes from sumAll, not from the selected-cart queries above. It is passed to
        // currencyFormat as its string form.
        val cartTotal = cartDao.sumAll()

        //save carts to list
        cartList.addAll(cartData)

        //update
        adapter = ReceiptAdapter(cartList)
        val layoutManager = LinearLayoutManager(this)
        binding.rvData.layoutManager = layoutManager
        binding.rvData.adapter = adapter

        binding.tvTotal.text = GlobalFunction.currencyFormat(cartTotal.toString())
        binding.tvQty.text = "${cartCount}/${cartSum}"
    }

    private fun takeScreenshot(rootView: View, contentResolver: ContentResolver) {
        // The bitmap takes the size of the scroll view's content, the whole receipt including what
        // is scrolled out of view, on the scroll view's white; this must run after layout. A view
        // of zero width or height makes createBitmap throw.
        val content = (rootView as ViewGroup).getChildAt(0)
        // Uses the child's measured size, not the scroll view's visible height.
        val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        content.draw(canvas)
        saveBitmapToGallery(bitmap, contentResolver)
        rootView.showSnackbar("Nota tersimpan di gallery")

        // Waiting two seconds lets the snackbar show before navigating. Because the wait runs in
        // the lifecycle scope, leaving the screen during the delay cancels the navigation.
        lifecycleScope.launch {
            delay(2000)
            val intent = Intent(this@ReceiptActivity, ConfirmationOrderActivity::class.java)
            // CLEAR_TOP removes any activities above an existing ConfirmationOrderActivity in the
            // task. The finish call then closes this receipt screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Inserts a new image row in the external images collection and streams the PNG into it. The
     * name combines the 8-digit day-month-year with the epoch milliseconds, so two saves on the
     * same day get different names.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap, contentResolver: ContentResolver) {
        val date = SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(Date())
        // Menggunakan penamaan unik dengan timestamp
        val timestamp = System.currentTimeMillis()
        val filename = "nota_${date}_${timestamp}.png"

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // The relative path column exists from Android 10 on; before it the image goes to
            // the gallery's default folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/yulia_frozen_food"
            )
        }

        val imageUri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // A null URI from insert, or a null stream, skips the write without an error.
        imageUri?.let { uri ->
            val outputStream = contentResolver.openOutputStream(uri)
            outputStream?.use {
                // PNG is lossless, so the quality value of 100 has no effect. The use block closes
                // the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

}
