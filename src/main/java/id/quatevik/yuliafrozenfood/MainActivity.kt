/*
 * Hosts the app's main screen: a bottom navigation bar swaps fragments into one container, and
 * intent extras decide what is shown first. On creation it installs a back-press confirmation,
 * routes the launch by its extras, sends the device's FCM token to the server and asks for
 * notification permission on Android 13 and later. The extras can open the cart tab, forward
 * straight to SearchProductActivity, or fall back to the home fragment. The hasOpenedSearch flag
 * links initView and onResume, so the home fragment is loaded once after the forward to search.
 */
package id.quatevik.yuliafrozenfood

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.entities.UpdateTokenFcmRequest
import id.quatevik.yuliafrozenfood.data.network.ApiService
import id.quatevik.yuliafrozenfood.databinding.ActivityMainBinding
import id.quatevik.yuliafrozenfood.module.cart.CartFragment
import id.quatevik.yuliafrozenfood.module.home.HomeFragment
import id.quatevik.yuliafrozenfood.module.my_card.MyCardFragment
import id.quatevik.yuliafrozenfood.module.packet_promo.PacketPromoFragment
import id.quatevik.yuliafrozenfood.module.search_product.SearchProductActivity
import id.quatevik.yuliafrozenfood.module.setting.SettingFragment
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    val VTAG: String = "MainAct"
    private lateinit var binding: ActivityMainBinding
    /**
     * Set only when initView forwards to SearchProductActivity. The first onResume after that sees
     * it set, loads the home fragment behind the search screen and clears it.
     */
    private var hasOpenedSearch = false // Variabel untuk menyimpan status pembukaan

    /**
     * Enabled from the start, it replaces the default back action entirely. Only "Ya" finishes the
     * activity. "Tidak" has a null listener, so it just dismisses the dialog.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AlertDialog.Builder(this@MainActivity)
                .setTitle("Konfirmasi")
                .setMessage("Apakah yakin ingin tutup aplikasi?")
                .setPositiveButton("Ya") { _, _ -> finish() }
                .setNegativeButton("Tidak", null)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        initView(savedInstanceState)
        getTokenFcm()
        requestPermission()
    }

    private fun initView(savedInstanceState: Bundle?) {
        // Each tap builds a new fragment instance, so tab state is not kept between switches. The
        // listener returns true for every id, so any item becomes selected, even one no branch
        // handles.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> loadFragment(HomeFragment())
                R.id.nav_packet -> loadFragment(PacketPromoFragment())
                R.id.nav_cart -> loadFragment(CartFragment())
                R.id.nav_card -> loadFragment(MyCardFragment())
                R.id.nav_download -> loadFragment(SettingFragment())
            }
            true
        }
        // Either extra may be null; a null or unknown source falls through to the default branch.
        // A recreated activity (savedInstanceState set) has already opened the search once.
        val vAsal = intent.getStringExtra(Constants.SOURCE)
        val vQrcode = intent.getStringExtra(Constants.QRCODE)
        if (vAsal == Constants.SOURCE_CART) {
            // Setting selectedItemId fires the listener above, which loads CartFragment, so no
            // separate loadFragment call is needed.
            binding.bottomNavigation.selectedItemId = R.id.nav_cart
        } else if (vAsal == Constants.SOURCE_SEARCH_PRODUCT && savedInstanceState == null) {
            hasOpenedSearch = true
            val intent = Intent(this, SearchProductActivity::class.java)
            intent.putExtra(Constants.QRCODE, vQrcode)
            intent.putExtra(Constants.SOURCE, vAsal)
            startActivity(intent)
        } else if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the previous fragment itself, so
            // replacing it here would discard that state.
            loadFragment(HomeFragment())
        }
    }

    override fun onResume() {
        super.onResume()
        // Cek apakah kita kembali dari SearchProductActivity
        if (hasOpenedSearch) {
            loadFragment(HomeFragment())
            hasOpenedSearch = false // Reset status setelah digunakan
        }
    }

    /**
     * Replace removes whatever is in the container, and the transaction is not added to the back
     * stack. Back presses therefore always reach backPressedCallback.
     */
    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * The token arrives asynchronously. On failure it is only logged, and the server keeps
     * whatever token it had.
     */
    private fun getTokenFcm() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(VTAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val vTokenFCM = task.result
            // Runs in lifecycleScope, so the upload is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                updateTokenFcm(vTokenFCM)
            }
        })
    }

    /**
     * Needs a customer code saved in preferences; with none (the "" default) it returns before any
     * network call. A null token is sent as is. Network exceptions are logged, and an unsuccessful
     * response is ignored silently.
     */
    suspend fun updateTokenFcm(token: String?) {
        val customerCode = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_CODE, "", this).toString()
        if (customerCode.isEmpty()) return
            try {
                // Siapkan request body
                val updateRequest = UpdateTokenFcmRequest(
                    code = customerCode,
                    token = token
                )
                // Kirim data ke server
                val response = ApiService.instance.updateTokenFcm(updateRequest)
                if (response.isSuccessful) {
                    Log.d(VTAG, "${response.body()}")
                }
            } catch (e: Exception) {
                Log.e(VTAG, "Terjadi kesalahan: ${e.message}")
            }
    }

    private fun requestPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request. Request code 101 is not read by this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    /* context = */ this,
                    /* permission = */ android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    /* activity = */ this,
                    /* permissions = */ arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    /* requestCode = */ 101
                )
            }
        }
    }

}
