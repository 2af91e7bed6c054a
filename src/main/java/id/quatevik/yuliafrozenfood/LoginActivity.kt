/*
 * Signs a customer in by customer code, either automatically at start from the code and token kept
 * in preferences or by hand through the login button. On success it caches the returned customer,
 * settings and banner links before opening MainActivity. onCreate holds the splash screen while
 * autoLogin runs, and both autoLogin and the button handler call login, which performs the request
 * and classifies the outcome. login writes the shared isSuccess and isOffline fields, which
 * onCreate reads afterwards to choose between clearing the saved identity and moving on. The QR
 * icon opens ScanActivity once camera permission is granted.
 */
package id.quatevik.yuliafrozenfood

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.config.Messages
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CustomerDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerEntity
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerLoginResponse
import id.quatevik.yuliafrozenfood.data.database.entities.SettingEntity
import id.quatevik.yuliafrozenfood.data.network.ApiService
import id.quatevik.yuliafrozenfood.databinding.ActivityLoginBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.showSnackbar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : ComponentActivity() {

    lateinit var binding: ActivityLoginBinding

    private lateinit var db: AppDatabase
    lateinit var settingDao: SettingDao
    lateinit var customerDao: CustomerDao
    /**
     * Outcome of the latest login call. login sets it itself, autoLogin copies it again, and the
     * startup coroutine in onCreate reads it after autoLogin returns.
     */
    private var isSuccess = false
    /** Set when the last login could not reach the server, as opposed to being refused by it. */
    private var isOffline = false
    val VTAG = "LoginAct"
    /**
     * Passed to requestPermissions in reqPermissionCamera; CAMERA is the only permission asked
     * for.
     */
    var permissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Read by the splash keep-on-screen condition. While it is false the splash stays visible, so
     * the startup coroutine must set it on every path.
     */
    private var isLoadingFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {

        // Install SplashScreen API
        val splashScreen = installSplashScreen()
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This only logs which size bucket applies. Android's resource qualifiers pick the actual
        // layout when the binding is inflated above.
        val smallestScreenWidthDp = resources.configuration.smallestScreenWidthDp
        if (smallestScreenWidthDp >= 1200) {
            Log.d(VTAG, "Menggunakan layout dari layout-sw1200dp")
        } else if (smallestScreenWidthDp >= 1080) {
            Log.d(VTAG, "Menggunakan layout dari layout-sw1080dp")
        } else if (smallestScreenWidthDp >= 720) {
            Log.d(VTAG, "Menggunakan layout dari layout-sw720dp")
        } else if (smallestScreenWidthDp >= 600) {
            Log.d(VTAG, "Menggunakan layout dari layout-sw600dp")
        } else {
            Log.d(VTAG, "Menggunakan layout default")
        }

        // The DAOs are taken here, before the startup coroutine and the click handlers that use
        // them.
        db = AppDatabase.getInstance(this)
        settingDao = db.settingDao()
        customerDao = db.customerDao()

        // Keep splash screen until loading completes
        splashScreen.setKeepOnScreenCondition {
            !isLoadingFinished
        }

        // Try to log in again with the stored customer data
        lifecycleScope.launch {
            // autoLogin returns true on every path, so the splash is dismissed after one
            // auto-login attempt whether or not it succeeds. The outcome is read from isSuccess
            // instead.
            isLoadingFinished = autoLogin()

            // When the server refused the login the stored code, name, token and group are cleared;
            // a network error keeps them for the next start. The code field was already filled
            // from the saved code, so the user still sees it.
            if (!isSuccess && !isOffline) {
                // These are empty strings, so on the next start both code and token are empty and
                // autoLogin skips the request.
                GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_CODE, "", this@LoginActivity)
                GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_NAME, "", this@LoginActivity)
                GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_TOKEN, "", this@LoginActivity)
                GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_GROUP, "", this@LoginActivity)
            } else if (isSuccess) {
                // Login success, proceed to MainActivity
                val intent = Intent(this@LoginActivity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops this activity's task, so Back from MainActivity
                // does not return to the login screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }

        // initView runs while auto-login may still be in flight. The splash hides this screen
        // until it finishes, and on success the activity finishes before the user sees it.
        initView()
    }


    // Logs in with the stored customer code and token and saves the returned data; always reports loading as finished
    private suspend fun autoLogin(): Boolean {
        // toString turns the stored value into text. With nothing saved, the empty-string default
        // reaches the checks below.
        val kdcustomer = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_CODE, "", this).toString()
        val token = GlobalFunction.getPrefString(Constants.PREF_CUSTOMER_TOKEN, "", this).toString()

        // The code field is filled before the request, so the code is already shown if auto-login
        // fails.
        binding.etCustomerCode.setText(kdcustomer)

        // The request is skipped only when both values are empty. With just one present, login is
        // still tried; for example, a saved code with an empty token sends that code and an empty
        // token.
        if (token.length == 0 && kdcustomer.length == 0) {
            isSuccess = false
            return true
        }

        // login catches every error except cancellation, so a failure arrives here as success
        // false rather than as an exception.
        val (response, success) = login(kdcustomer, token)
        isSuccess = success
        if (!isSuccess) return true

        // Save setting/data
        GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_CODE, response?.data?.customer?.code.toString(), this)
        // A null field is stored as the text "null", because toString is called on the nullable
        // value. No token is written here, so the stored token stays as it was.
        GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_NAME, response?.data?.customer?.name.toString(), this)
        GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_GROUP, response?.data?.customer?.group_code.toString(), this)

        val customerResponse = response?.data?.customer
        // The two price types fall back to 1 when absent. Every other field is passed through as a
        // nullable value.
        val customer = CustomerEntity(
            customerResponse?.id,
            customerResponse?.code,
            customerResponse?.name,
            customerResponse?.phone,
            customerResponse?.address,
            customerResponse?.poin,
            customerResponse?.token,
            customerResponse?.group_code,
            customerResponse?.can_order,
            customerResponse?.price_type_pcs ?: 1,
            customerResponse?.price_type_krt ?: 1,
        )
        // Clearing before the insert leaves only the customer that was just logged in.
        customerDao.deleteAll()
        customerDao.insertCustomer(customer)

        val settingResponse = response?.data?.setting
        // Built from the response in constructor order, so this list must match the entity's
        // parameter order.
        val setting = SettingEntity(
            settingResponse?.id,
            settingResponse?.headerNote1,
            settingResponse?.headerNote2,
            settingResponse?.headerNote3,
            settingResponse?.headerNote4,
            settingResponse?.footerNote1,
            settingResponse?.footerNote2,
            settingResponse?.footerNote3,
            settingResponse?.footerNote4,
            settingResponse?.waNumberCenter,
            settingResponse?.waNumber2Center,
            settingResponse?.waNumberOutlet1,
            settingResponse?.waNumber2Outlet1,
            settingResponse?.mapsCenter,
            settingResponse?.mapsOutlet1,
            settingResponse?.lastVersionNumber,
            settingResponse?.lastVersionName,
            settingResponse?.maxOldData,
            settingResponse?.infoOldData
        )

        val bannerResponse = response?.data?.banner
        GlobalFunction.setPrefString(Constants.PREF_BANNER1, bannerResponse?.url1.toString(), this)
        GlobalFunction.setPrefString(Constants.PREF_BANNER2, bannerResponse?.url2.toString(), this)
        GlobalFunction.setPrefString(Constants.PREF_BANNER3, bannerResponse?.url3.toString(), this)
        GlobalFunction.setPrefString(Constants.PREF_BANNER4, bannerResponse?.url4.toString(), this)
        GlobalFunction.setPrefString(Constants.PREF_BANNER5, bannerResponse?.url5.toString(), this)

        // The settings are written last, after the banners. The result is true here too, matching
        // the other returns.
        settingDao.insertSetting(setting)
        return true
    }



    /**
     * Returns the parsed body and whether the HTTP call succeeded. As side effects it sets
     * isSuccess, and isOffline on a thrown error, which onCreate relies on. customerToken defaults
     * to empty for the manual path, which sends only the code.
     */
    private suspend fun login(customerCode: String, customerToken: String=""): Pair<CustomerLoginResponse?, Boolean> {
        return try {
            val response = ApiService.instance.loginCustomer(customerCode, customerToken)
            // isSuccessful covers HTTP 2xx. The body may still be null, and callers reach its
            // fields only through safe calls.
            if (response.isSuccessful) {
                val loginResponse = response.body()
                isSuccess = true
                Pair(loginResponse, true)
            } else {
                val errorBody = response.errorBody()?.string()

                val loginResponse = try {
                    // The error body is read as the same response type so that the button handler
                    // can show its message. With no body, Gson gives null, which that handler
                    // replaces with Messages.NOT_CONNECTED.
                    Gson().fromJson(errorBody, CustomerLoginResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e(VTAG, "Gagal parse error body: ${e.message}")
                    // Fallback message used when the error body is not valid JSON.
                    CustomerLoginResponse("Terjadi kesalahan", null)
                }

                isSuccess = false
                Pair(loginResponse, false)
            }
        } catch (e: CancellationException) {
            // A cancelled request (the activity went away) is neither a success nor a refusal.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a network failure, is treated as offline. This catch
            // must follow the cancellation one, because CancellationException is itself an
            // Exception and would otherwise be swallowed here.
            Log.e(VTAG, "Terjadi kesalahan: ${e.message}")
            // Set only here. onCreate reads it to keep the stored identity after a failed start.
            isOffline = true
            isSuccess = false
            Pair(CustomerLoginResponse("Coba beberapa saat lagi", null), false)
        }
    }


    private fun initView() {
        binding.etCustomerCode.requestFocus()
        binding.btLogin.setOnClickListener { view ->

            if (binding.etCustomerCode.text.length == 0) {
                // Only an empty field is rejected, so a code made of spaces still goes to the
                // server.
                Toast.makeText(this, "Kode Member harus diisi", Toast.LENGTH_LONG).show()
                binding.etCustomerCode.requestFocus()
                return@setOnClickListener
            }


            // Disabled for the whole attempt so that repeated taps cannot start parallel logins;
            // the end of the coroutine enables it again.
            binding.btLogin.isEnabled = false

            lifecycleScope.launch {

                delay(500)
                // The code is read after the 500 ms pause, so edits made during the pause are
                // included.
                val customerCode = binding.etCustomerCode.text.toString()

                // This local isSuccess shadows the field, and login still updates the field as
                // well. Only the code is sent, with an empty token.
                val (response, isSuccess) = login(customerCode)

                if (!isSuccess) {
                    // message comes from the parsed error body or from one of login's fallback
                    // texts. NOT_CONNECTED covers a null response.
                    val errorMessage = response?.message ?: Messages.NOT_CONNECTED
                    Log.e("LoginActivity", "Login gagal!")
                    view.showSnackbar(errorMessage)
                    binding.etCustomerCode.requestFocus()
                } else {

                    // Save setting/data
                    GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_CODE, response?.data?.customer?.code.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_NAME, response?.data?.customer?.name.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_GROUP, response?.data?.customer?.group_code.toString(), this@LoginActivity)


                    val customerResponse = response?.data?.customer
                    val customer = CustomerEntity(
                        customerResponse?.id,
                        customerResponse?.code,
                        customerResponse?.name,
                        customerResponse?.phone,
                        customerResponse?.address,
                        customerResponse?.poin,
                        customerResponse?.token,
                        customerResponse?.group_code,
                        customerResponse?.can_order,
                        customerResponse?.price_type_pcs ?: 1,
                        customerResponse?.price_type_krt ?: 1,
                    )
                    // Caches the same customer, settings and banners as autoLogin does, again
                    // keeping a single customer row.
                    customerDao.deleteAll()
                    customerDao.insertCustomer(customer)


                    val settingResponse = response?.data?.setting

                    val setting = SettingEntity(
                        settingResponse?.id,
                        settingResponse?.headerNote1,
                        settingResponse?.headerNote2,
                        settingResponse?.headerNote3,
                        settingResponse?.headerNote4,

                        settingResponse?.footerNote1,
                        settingResponse?.footerNote2,
                        settingResponse?.footerNote3,
                        settingResponse?.footerNote4,

                        settingResponse?.waNumberCenter,
                        settingResponse?.waNumber2Center,
                        settingResponse?.waNumberOutlet1,
                        settingResponse?.waNumber2Outlet1,

                        settingResponse?.mapsCenter,
                        settingResponse?.mapsOutlet1,

                        settingResponse?.lastVersionNumber,
                        settingResponse?.lastVersionName,
                        settingResponse?.maxOldData,
                        settingResponse?.infoOldData,
                    )

                    settingDao.insertSetting(setting)

                    val bannerResponse = response?.data?.banner
                    GlobalFunction.setPrefString(Constants.PREF_BANNER1, bannerResponse?.url1.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_BANNER2, bannerResponse?.url2.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_BANNER3, bannerResponse?.url3.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_BANNER4, bannerResponse?.url4.toString(), this@LoginActivity)
                    GlobalFunction.setPrefString(Constants.PREF_BANNER5, bannerResponse?.url5.toString(), this@LoginActivity)

                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()

                }
                // Runs on both outcomes. After a success the activity is already finishing, so
                // this matters only after a failure.
                binding.btLogin.isEnabled = true
            }

        }

        binding.ivQR.setOnClickListener() {

            // Without the permission, this asks for it and stops. A later tap proceeds once the
            // permission has been granted.
            if (!reqPermissionCamera()) return@setOnClickListener

            val intent = Intent(this, ScanActivity::class.java)
            // The task is cleared and login finishes, so SOURCE_LOGIN tells ScanActivity where it
            // was opened from.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(Constants.SOURCE, Constants.SOURCE_LOGIN)
            startActivity(intent)
            finish()

        }

        // Shows the version name and build number from the generated BuildConfig.
        binding.tvVersion.text = "${BuildConfig.VERSION_NAME} ${BuildConfig.VERSION_BUILD}"

    }



    // CAMERA -------------------------------------------------------------------------------------
    private fun reqPermissionCamera(): Boolean {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The dialog's result is not awaited, so the caller gets false
            // even if the user then grants the permission.
            ActivityCompat.requestPermissions(this, permissions, 1)
            return false
        }

        return true
    }
}
