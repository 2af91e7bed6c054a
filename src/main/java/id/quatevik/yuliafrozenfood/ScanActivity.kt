/*
 * Runs a camera barcode scanner and routes the first decoded QR or Code 128 value to the right
 * screen. The flow starts in initView: it sets the title and requests the camera permission. The
 * permission result leads to startCamera, which obtains the camera provider and creates the ML Kit
 * scanner, and bindImageAnalysis then attaches the preview and the frame analyzer.
 * isTransactionSafe and camera are shared between the provider listener and onResume, so binding
 * happens once and only while the activity is resumed. In the analyzer, the first hit beeps and
 * goes either to LoginActivity, after the code is saved as the customer code, or to MainActivity
 * with the barcode and source, then this activity finishes.
 */
package id.quatevik.yuliafrozenfood

import android.Manifest.permission.CAMERA
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.databinding.ActivityScanBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import java.util.concurrent.ExecutionException

@OptIn(ExperimentalGetImage::class)
class ScanActivity : AppCompatActivity() {
    val VTAG: String = "ScanAct"
    private lateinit var binding: ActivityScanBinding
    /**
     * Becomes true on the first decoded barcode. Later results, from the same frame or frames
     * still in flight, are ignored, so only one navigation happens.
     */
    var isScan = false
    private var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    var scanner: BarcodeScanner? = null
    var options: BarcodeScannerOptions? = null
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Filled from the SOURCE extra via toString(), so a missing extra becomes "null". That value
     * matches no constant: the title shows the member-card text and routing takes the MainActivity
     * branch.
     */
    var vAsal: String = ""
    var isTransactionSafe : Boolean = false //hanya true di antara onResume dan onPause

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        isTransactionSafe = true
        // A provider that became ready while the activity was paused is bound now.
        if (camera == null && ::cameraProviderFuture.isInitialized && cameraProviderFuture.isDone) {
            // A provider that failed to start was already reported by the listener.
            cameraProvider = runCatching { cameraProviderFuture.get() }.getOrNull()
            cameraProvider?.let { bindImageAnalysis(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ML Kit client; it is still null if the camera was never started.
        scanner?.close()
    }

    override fun onPause() {
        super.onPause()
        isTransactionSafe = false
    }

    fun initView(){
        // Mendapatkan source scan
        vAsal = intent.getStringExtra(Constants.SOURCE).toString() //source_login, source_search_product
        // SOURCE_SEARCH_PRODUCT gets the product-barcode title; login and any other source get the
        // member-card title.
        binding.TVjudul.text = if(vAsal == Constants.SOURCE_LOGIN) "SCAN KARTU MEMBER" else if(vAsal == Constants.SOURCE_SEARCH_PRODUCT)"SCAN BARCODE PRODUK" else "SCAN KARTU MEMBER"
        // The permission is requested on every launch, even when already granted. In that case the
        // system answers without a dialog and onRequestPermissionsResult starts the camera.
        checkCameraPermission()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reads the live permission state rather than grantResults, so the outcome does not depend
        // on the request code or on array contents.
        checkIfCameraPermissionIsGranted()
    }

    private fun checkCameraPermission() {
        try {
            val permissionArray = arrayOf(CAMERA)
            // If the request throws IllegalArgumentException, the current permission state is
            // checked directly instead.
            ActivityCompat.requestPermissions(this, permissionArray, 0)
        } catch (e: IllegalArgumentException) {
            checkIfCameraPermissionIsGranted()
        }
    }

    private fun checkIfCameraPermissionIsGranted() {
        // While permission is denied, a non-cancelable dialog forces the user to press Ok, which
        // asks again or leaves.
        if (ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            val builder = MaterialAlertDialogBuilder(this)
            builder.setTitle("Ijin camera dibutuhkan")
                .setMessage("Fitur tidak akan bisa digunakan jika anda menolak ijin camera")
                .setPositiveButton("Ok", DialogInterface.OnClickListener { dialogInterface, i ->
                    // Once the system no longer asks (permanently denied), Ok leaves the scanner.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) checkCameraPermission()
                    else finish()
                })
                .setCancelable(false)
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

        }
    }

    private fun startCamera() {
        // Listener callbacks run on the main executor, which posts them. The scanner created below
        // therefore exists before any frame reaches the analyzer.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            try {
                // If the activity is paused here, binding is skipped; onResume binds it then.
                if(isTransactionSafe && camera == null){ //memastikan fragment tidak sedang dalam proses onSaveInstanceState
                    // The listener runs only after the future completes, so get() does not block
                    // here. It can still throw if the provider failed to initialize.
                    cameraProvider = cameraProviderFuture.get()
                    cameraProvider?.let {
                        bindImageAnalysis(it)
                    }
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
        // Only QR codes and Code 128 barcodes are decoded.
        options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE
                ,Barcode.FORMAT_CODE_128
            )
            .build()
        scanner = BarcodeScanning.getClient(options!!)
    }

    private fun bindImageAnalysis(cameraProvider: ProcessCameraProvider) {
        // PERFORMANCE mode asks PreviewView to render through a SurfaceView where the device
        // supports it.
        binding.previewView.implementationMode = PreviewView.ImplementationMode.PERFORMANCE

        val preview = Preview.Builder().build()
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Prefers 16:9 frames at 1280x720 and falls back to the closest larger size, keeping
        // barcodes readable without oversized frames.
        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1280, 720), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER
                )
            )
            .build()

        // KEEP_ONLY_LATEST drops frames that arrive while one is still open. The current proxy
        // stays open until ML Kit finishes, so the analyzer works on one frame at a time.
        val imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(resolutionSelector)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        // The analyzer runs on the main thread, so the success listener can start activities and
        // touch preferences directly.
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(this)
        ) { imageProxy ->
            val mediaImage = imageProxy.image
            if (mediaImage != null) {
                val image = InputImage.fromMediaImage(
                    mediaImage, imageProxy.imageInfo.rotationDegrees
                )
                // Non-null because startCamera assigns the scanner before the provider listener
                // can bind this analyzer.
                scanner!!.process(image)
                    .addOnSuccessListener(
                        OnSuccessListener { barcodes: List<Barcode?> ->
                            if (barcodes.isNotEmpty()) {
                                // All barcodes in the frame are visited, but isScan lets only the
                                // first act.
                                for (barcode in barcodes) {
                                    imageProxy.close()
                                    mediaImage.close()
                                    if (!isScan) {
                                        isScan = true
                                        if (mMediaPlayer == null) {
                                            mMediaPlayer = MediaPlayer.create(this@ScanActivity, R.raw.beep)
                                            mMediaPlayer!!.isLooping = false
                                            mMediaPlayer!!.setOnCompletionListener { it.release() }
                                            mMediaPlayer!!.start()
                                        } else
                                            mMediaPlayer!!.start()

                                        // -> Jika Asal LoginActivity maka simpan customer_code ke SharedPref, dan ke halaman LoginActivity
                                        // -> Selain itu kirim barcode dan source ke halaman MainActivity
                                        val intent: Intent
                                        if(vAsal == Constants.SOURCE_LOGIN){
                                            // A barcode with no displayValue saves an empty
                                            // customer code, which LoginActivity does not send.
                                            val vCustomerCode = barcode?.displayValue.orEmpty()
                                            // Saves the scanned code as the customer code and
                                            // blanks the stored name and token, so a fresh login
                                            // has no leftover session data.
                                            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_CODE, vCustomerCode, this)
                                            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_NAME, "", this)
                                            GlobalFunction.setPrefString(Constants.PREF_CUSTOMER_TOKEN, "", this)

                                            intent = Intent(this, LoginActivity::class.java)   //Balik ke LoginActivity
                                        }else{
                                            intent = Intent(this, MainActivity::class.java)   //Balik ke MainActivity
                                            intent.putExtra(Constants.QRCODE, barcode?.displayValue) // Kirim data barcode ke MainActivity
                                            intent.putExtra(Constants.SOURCE, vAsal) // Kirim data source ke MainActivity
                                        }
                                        // With CLEAR_TOP, an existing instance of the target in
                                        // the task is cleared together with everything above it,
                                        // then started fresh. MainActivity's initView therefore
                                        // sees these extras with a null savedInstanceState.
                                        intent.addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                        )
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }
                        }).addOnFailureListener(
                        OnFailureListener { e: Exception ->
                            Log.d(VTAG, e.message!!)
                        }).addOnCompleteListener {
                        imageProxy.close()
                        mediaImage.close()
                    }
            }
        }
        // Ties preview and analysis to this activity's lifecycle. The non-null camera then stops
        // onResume and the provider listener from binding again.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)
    }
}
