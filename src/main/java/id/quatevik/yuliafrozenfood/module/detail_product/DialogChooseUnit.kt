/*
 * Bottom sheet in which the user picks a unit for one product and may edit a note, then reports
 * the choice to a listener. Arguments set by newInstance are read in onViewCreated. The product's
 * stock rows are loaded from the local Room database in a coroutine and shown through
 * ChooseUnitAdapter, whose click callback fills the unit and price labels. The add button reports
 * the displayed unit, the product id and the note, while any other dismissal reports an empty unit
 * and id 0. The listener is held only in a plain field, so it must be set through
 * setBottomSheetListener after each creation.
 */
package id.quatevik.yuliafrozenfood.module.detail_product

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.config.Constants
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity
import id.quatevik.yuliafrozenfood.databinding.DialogChooseUnitBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction
import kotlinx.coroutines.launch

class DialogChooseUnit : BottomSheetDialogFragment() {
    private var _binding: DialogChooseUnitBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var listener: BottomSheetListener? = null
    val VTAG = "DialogChoosUnit"
    /**
     * Set before the add button calls dismiss, so that onDismiss knows a result was already sent
     * and does not also send the empty one.
     */
    private var isDismissedManually = false

    private lateinit var db: AppDatabase
    private lateinit var productDao: ProductDao
    private lateinit var productStockDao: ProductStockDao

    interface BottomSheetListener {
        fun onBottomSheetDismissed(selectedUnit: String, productId: Long, note: String)
    }

    companion object {
        /**
         * Puts the values into the arguments bundle under the keys that onViewCreated reads back.
         * Because they are arguments, they survive when the system recreates the fragment.
         */
        fun newInstance(
            productId: Long,
            urlPhoto: String,
            isAdd: Boolean,
            selectedUnit: String,
            note: String
        ): DialogChooseUnit {
            val fragment = DialogChooseUnit()
            val args = Bundle()
            args.putLong("id", productId)
            args.putString("url_photo", urlPhoto)
            args.putBoolean("is_add", isAdd)
            args.putString("selected", selectedUnit)
            args.putString("note", note)
            fragment.arguments = args
            return fragment
        }
    }

    fun setBottomSheetListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChooseUnitBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment has no arguments, so it has to be built through
        // newInstance.
        val productId = arguments?.getLong("id", 0L)!!
        val productUrlPhoto = arguments?.getString("url_photo", "")!!
        // Without the flag, the sheet behaves as an add, not an update.
        val isAdd = arguments?.getBoolean("is_add", true) ?: true
        val selected = arguments?.getString("selected", "")!!
        val note = arguments?.getString("note", "")!!

        binding.btAdd.text = if (isAdd) {
            "tambahkan ke keranjang"
        } else {
            "perbarui keranjang"
        }

        // The DAOs are set up here, before the coroutine below uses productStockDao.
        db = AppDatabase.getInstance(requireActivity())
        productDao = db.productDao()
        productStockDao = db.productStockDao()

        lifecycleScope.launch {
            // The same query runs twice. list feeds the adapter through a copy, and stocks is used
            // only to fill the initial labels.
            val list = productStockDao.getOneProductStockById(productId)
            val stocks = productStockDao.getOneProductStockById(productId)
            Glide.with(requireActivity()).load(productUrlPhoto)
                .placeholder(R.drawable.baseline_hide_image_24)
                .error(R.drawable.baseline_hide_image_24)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivPhoto)
            val newList = ArrayList<ProductStockEntity>()
            newList.addAll(list)
            // Price row 5 is shown only when the customer group saved in preferences is in
            // CAN_VIEW_PRICE_5. An unset group reads as "".
            val visible = Constants.CAN_VIEW_PRICE_5.contains(
                GlobalFunction.getPrefString(
                    Constants.PREF_CUSTOMER_GROUP,
                    "",
                    requireActivity()
                )
            )
            binding.llPrice5.visibility = if (visible) View.VISIBLE else View.GONE

            // The callback rewrites the unit label and all five prices. tvUnit's text is what
            // btAdd later reports, so the label is the selection.
            val chooseUnitAdapter = ChooseUnitAdapter(newList) {
                binding.tvUnit.text = it.unit
                binding.tvPrice1.text =
                    "Rp. " + GlobalFunction.currencyFormat(it.sellPrice1.toString())
                binding.tvPrice2.text =
                    "Rp. " + GlobalFunction.currencyFormat(it.sellPrice2.toString())
                binding.tvPrice3.text =
                    "Rp. " + GlobalFunction.currencyFormat(it.sellPrice3.toString())
                binding.tvPrice4.text =
                    "Rp. " + GlobalFunction.currencyFormat(it.sellPrice4.toString())
                binding.tvPrice5.text =
                    "Rp. " + GlobalFunction.currencyFormat(it.sellPrice5.toString())
            }
            val layoutManager = GridLayoutManager(requireActivity(), 2)
            binding.rvUnit.layoutManager = layoutManager
            binding.rvUnit.adapter = chooseUnitAdapter
            // Only the first row is used. It pre-fills the labels to match the adapter's initial
            // highlight at position 0. With no rows, the labels keep their layout text.
            for ((index, value) in stocks.withIndex()) {
                if (index == 0) {
                    binding.tvUnit.text = value.unit
                    binding.tvPrice1.text =
                        "Rp. " + GlobalFunction.currencyFormat(value.sellPrice1.toString())
                    binding.tvPrice2.text =
                        "Rp. " + GlobalFunction.currencyFormat(value.sellPrice2.toString())
                    binding.tvPrice3.text =
                        "Rp. " + GlobalFunction.currencyFormat(value.sellPrice3.toString())
                    binding.tvPrice4.text =
                        "Rp. " + GlobalFunction.currencyFormat(value.sellPrice4.toString())
                    binding.tvPrice5.text =
                        "Rp. " + GlobalFunction.currencyFormat(value.sellPrice5.toString())
                }
            }
            // The incoming unit is preselected by clicking its row in code. That runs the same
            // path as a user tap: the highlight moves and the labels update. For example, if "dus"
            // is at index 2, the list scrolls to 2 and row 2 is clicked.
            val position = chooseUnitAdapter.getItemPositionByValue(selected)
            if (position != -1) {
                binding.rvUnit.scrollToPosition(position)
                // post waits for the next layout pass, because the holder does not exist until the
                // RecyclerView lays out. If it is still missing, one retry follows after 100 ms.
                // Otherwise the preselection is dropped and index 0 stays shown.
                binding.rvUnit.post {
                // Cari ViewHolder pada posisi tersebut
                val viewHolder = binding.rvUnit.findViewHolderForAdapterPosition(position)
                viewHolder?.itemView?.performClick()
                    ?: run {
                        // Jika tidak ditemukan, coba delay sedikit atau trigger manual
                        binding.rvUnit.postDelayed({
                            binding.rvUnit.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
                        }, 100)
                    }
            }
            }
        }

        binding.etNote.setText(note)
        // The note field appears only when an existing cart entry is being updated.
        toggleNoteVisibility(!isAdd)

        binding.btAdd.setOnClickListener {
            // The flag is set first because dismiss triggers onDismiss, which checks it.
            isDismissedManually = true
            listener?.onBottomSheetDismissed(
                binding.tvUnit.text.toString(),
                productId,
                binding.etNote.text.toString()
            )
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Other dismissals, such as the close icon, a swipe or an outside tap, send "" and 0L,
        // which the listener can treat as a cancel.
        if (!isDismissedManually) {
            listener?.onBottomSheetDismissed("", 0L, "")
        }
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the Material container of the sheet. It exists once the dialog is
        // shown, and forcing MATCH_PARENT keeps the sheet full width on wide screens.
        val bottomSheet = dialog?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        bottomSheet?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its views.
        _binding = null
    }

    /**
     * The TOP constraint of btAdd is rewired below the note, or below the unit grid when the note
     * is GONE, so no gap is left. clone reads the current constraints of the root, so the root
     * must be a ConstraintLayout.
     */
    fun toggleNoteVisibility(showNote: Boolean) {
        if (showNote) {
            binding.tvLabel2.visibility = View.VISIBLE
            binding.etNote.visibility = View.VISIBLE
            ConstraintSet().run {
                clone(binding.root)
                connect(R.id.btAdd, ConstraintSet.TOP, R.id.etNote, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        } else {
            binding.tvLabel2.visibility = View.GONE
            binding.etNote.visibility = View.GONE
            ConstraintSet().run {
                clone(binding.root)
                connect(R.id.btAdd, ConstraintSet.TOP, R.id.rvUnit, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        }
    }
}
