/*
 * Shows the cart as a list and lets the user search it, select items, change quantities, delete
 * items, change a unit, and go on to the receipt screen. onViewCreated opens the database DAOs,
 * starts loadData in a coroutine, wires the controls, and calls initCart. initCart builds the
 * ViewModel and adapter and then observes the ViewModel's LiveData. The adapter's callbacks and
 * the buttons feed actions back into CartViewModel, while unit changes come back from the
 * DialogChooseUnit bottom sheet and are written straight through CartDao. loadData sets isExpired,
 * which decides whether ordering shows a warning before the receipt screen opens.
 */
package id.quatevik.yuliafrozenfood.module.cart

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.DownloadDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.databinding.DialogDeleteBinding
import id.quatevik.yuliafrozenfood.databinding.DialogWarningBinding
import id.quatevik.yuliafrozenfood.databinding.FragmentCartBinding
import id.quatevik.yuliafrozenfood.module.detail_product.DialogChooseUnit
import id.quatevik.yuliafrozenfood.module.receipt.ReceiptActivity
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import id.quatevik.yuliafrozenfood.utils.showSnackbar
import kotlinx.coroutines.launch
import java.util.Date

class CartFragment : Fragment(), DialogChooseUnit.BottomSheetListener {

    private var _binding: FragmentCartBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled there; any
     * access outside that window throws through the !!.
     */
    private val binding get() = _binding!!
    val VTAG = "CartFm"
    private lateinit var cartDao: CartDao
    private lateinit var downloadDao: DownloadDao
    private lateinit var viewModel: CartViewModel
    /**
     * Guard flag: the isAllChecked observer turns it off while it sets cbAll itself, so that
     * change does not call checkAllCart again and loop back through the ViewModel.
     */
    var isUserInteraction: Boolean = true
    var deleteDialog: AlertDialog? = null
    private lateinit var adapter: CartAdapter
    private lateinit var db: AppDatabase
    private lateinit var settingDao: SettingDao
    /**
     * Stays false until loadData finishes, and also when no download record exists, so an early
     * order tap goes straight to the receipt.
     */
    private var isExpired = false
    private var infoOldData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        db = AppDatabase.getInstance(requireActivity())
        cartDao = db.cartDao()
        downloadDao = db.downloadDao()
        settingDao = db.settingDao()
        binding.tvTotal.text = "0"
        // Set before the checkbox listener is attached, so this does not call checkAllCart, which
        // would fail anyway because viewModel is not yet initialised.
        binding.cbAll.isChecked = true

        // Runs asynchronously. The listeners and initCart below are set up without waiting for the
        // expiry check.
        lifecycleScope.launch {
            loadData()
        }

        binding.cbAll.setOnCheckedChangeListener { _, isChecked ->
            if (isUserInteraction) {
                viewModel.checkAllCart(isChecked)
            }
        }

        binding.ivReset.setOnClickListener {
            showAlertDialog()
        }

        binding.btOrder.setOnClickListener {
            if (!binding.btOrder.isEnabled) {
                view.showSnackbar("Belum ada produk terpilih")
                return@setOnClickListener
            }

            if (isExpired) {
                showWarningDialog()
            } else {
                startActivity(Intent(requireActivity(), ReceiptActivity::class.java))
            }
        }

        // Creates the lateinit viewModel. The listeners above use it only when the user acts,
        // which happens after this call.
        initCart()

        binding.etSearchProduct.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.etSearchProduct.text.toString()
                viewModel.setSearchQuery(query)
                true
            } else {
                false
            }
        }
    }

    private suspend fun loadData() {
        val download = downloadDao.select()
        val setting = settingDao.select()
        // Age limit in days, defaulting to 15. Example: with 15, the limit is lastDownload plus 15
        // × 86,400,000 = 1,296,000,000 ms, and the data counts as expired once the current time is
        // past that.
        val maxOldData = setting.maxOldData?.toLong() ?: 15
        val lastDownload = download?.lastDownload

        if (lastDownload != null) {
            // maxOldData is a Long, so the millisecond product is computed in Long arithmetic.
            val dateBefore = Date(lastDownload.time + (maxOldData * 24 * 60 * 60 * 1000))
            val dateNow = Date()
            isExpired = dateBefore.before(dateNow)
        }

        infoOldData = setting.infoOldData.toString()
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
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initCart() {
        // Scoped to this fragment, so the same ViewModel instance is returned across view
        // recreation.
        viewModel = ViewModelProvider(this)[CartViewModel::class.java]

        // The callbacks forward cart ids to the ViewModel for quantity, delete and selection
        // changes. The last callback opens the unit chooser for a whole cart item.
        adapter = CartAdapter(
            emptyList(),
            { cartId, qty ->
                viewModel.updateQty(cartId, qty)
            },
            { cartId ->
                viewModel.delete(cartId)
            },
            { cartId, isSelected ->
                viewModel.updateSelection(cartId, isSelected)
            },
            { cart ->
                val bottomSheet = DialogChooseUnit.newInstance(
                    cart.productId ?: 0,
                    cart.urlPhoto,
                    false,
                    cart.unit,
                    cart.note
                )
                // Registering this fragment routes the chosen unit back into
                // onBottomSheetDismissed.
                bottomSheet.setBottomSheetListener(this)
                bottomSheet.show(parentFragmentManager, "BottomSheetDialog")
            }
        )

        binding.rvCart.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvCart.adapter = adapter

        viewModel.filteredCartItems.observe(viewLifecycleOwner) { cartItems ->
            Log.d(VTAG, "$cartItems")
            adapter.updateData(cartItems)
            // Follows the filtered list, so the empty image also shows when a search matches
            // nothing.
            binding.ivEmpty.visibility =
                if (cartItems.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.totalFilteredPrice.observe(viewLifecycleOwner) { total ->
            binding.tvTotal.text = "Rp. " + GlobalFunction.currencyFormat(total.toString())
        }

        viewModel.isAllChecked.observe(viewLifecycleOwner) { ischeck ->
            isUserInteraction = false
            // Runs with isUserInteraction false, so this programmatic change is ignored by the
            // cbAll listener.
            binding.cbAll.isChecked = ischeck
            isUserInteraction = true
        }

        // Ordering is enabled only while at least one cart item is selected.
        viewModel.countSelectedCart.observe(viewLifecycleOwner) { count ->
            binding.btOrder.isEnabled = count > 0
        }
    }

    private fun showAlertDialog() {
        // Stops repeated taps on the reset icon from stacking several delete dialogs.
        if (deleteDialog?.isShowing == true) return
        val binding = DialogDeleteBinding.inflate(this@CartFragment.layoutInflater)
        val builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setCancelable(false)

        deleteDialog = builder.create()
        binding.tvTitle.text = "Lanjut hapus produk di keranjang ?"
        binding.tvInfo.text = "Produk yang dipilih akan dihapus dari keranjang"

        binding.btNo.setOnClickListener {
            deleteDialog?.dismiss()
        }

        binding.btYes.setOnClickListener {
            // Blocks a second tap from calling deleteSelected twice. The coroutine re-enables the
            // button and closes the dialog right after deleteSelected returns.
            binding.btYes.isClickable = false
            viewModel.deleteSelected()
            // balikin ke semula
            lifecycleScope.launch {
                binding.btYes.isClickable = true
                deleteDialog?.dismiss()
            }
        }

        deleteDialog?.show()
    }

    override fun onBottomSheetDismissed(selectedUnit: String, productId: Long, note: String) {
        // An empty unit means nothing was chosen, so the cart is left unchanged.
        if (selectedUnit.isEmpty()) return
        // updateUnitCart reads only productId, unit and note from this object.
        val obj = CartEntity(0, productId, selectedUnit, 1, true, note)

        lifecycleScope.launch {
            val message = updateUnitCart(obj)
            // "berhasil" is the success value returned by updateUnitCart. Any other string is an
            // error message and is shown to the user.
            if (message != "berhasil") {
                binding.root.showSnackbar(message)
            }
        }
    }

    private suspend fun updateUnitCart(cart: CartEntity): String {
        try {
            // If a row already exists for this product and the chosen unit, only its note is
            // changed through updateNoteCart. Otherwise updateUnitCart is called with the new unit
            // and note.
            val oldCart = cartDao.selectOneCart(cart.productId ?: 0, cart.unit)
            if (oldCart != null) {
                cartDao.updateNoteCart(cart.productId ?: 0, cart.unit, cart.note)
            } else {
                cartDao.updateUnitCart(cart.productId ?: 0, cart.unit, cart.note)
            }
            return "berhasil"
        } catch (ex: Exception) {
            Log.e(VTAG, "Error saat update cart: ${ex.message}")
            return "Merubah satuan gagal"
        }
    }

    /**
     * Shown only when isExpired is true. The dialog cannot be cancelled, and btAdd still opens the
     * receipt, so the warning informs the user but does not block the order.
     */
    private fun showWarningDialog() {
        val binding = DialogWarningBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(binding.root)
            .create()

        // Text comes from the setting that loadData read.
        binding.tvInfo.text = infoOldData

        binding.btAdd.setOnClickListener {
            startActivity(Intent(requireActivity(), ReceiptActivity::class.java))
            dialog.dismiss()
        }

        dialog.show()
    }

}
