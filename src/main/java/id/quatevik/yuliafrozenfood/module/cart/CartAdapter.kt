package id.quatevik.yuliafrozenfood.module.cart

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses
import id.quatevik.yuliafrozenfood.databinding.ContainerCartBinding
import id.quatevik.yuliafrozenfood.databinding.DialogEditQtyBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction

/**
 * The adapter never edits cartList; every change goes out through the callbacks and shows only
 * after updateData supplies a new list.
 */
class CartAdapter(
    private var cartList: List<CartResponses>,
    private val onUpdateQty: (Long, Int) -> Unit,
    private val onDelete: (Long) -> Unit,
    private val onUpdateSelection: (Long, Boolean) -> Unit,
    private val onItemClick: (CartResponses) -> Unit // callback klik item
) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    val VTAG: String = "CartAdp"

    // Kelas ViewHolder dengan property 'binding'
    class ViewHolder(val binding: ContainerCartBinding) : RecyclerView.ViewHolder(binding.root)

    // Membuat ViewHolder baru saat dibutuhkan
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Menggunakan ViewBinding untuk inflasi layout
        val binding = ContainerCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // Mengikat data dari list ke ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = cartList[position]

        // Mengakses view menggunakan binding
        holder.binding.apply { // Gunakan 'apply' agar tidak perlu mengulang 'holder.binding'
            tvName.text = item.name
            tvPrice1.text = "Rp. ${GlobalFunction.currencyFormat(item.sellPrice1.toString())}"
            tvUnit.text = item.unit

            // Mengatur ikon untuk tombol minus secara dinamis
            if (item.qty <= 1) {
                // The delete icon for qty 1 or less matches the minus click, which removes the row
                // instead of lowering qty.
                ivMin.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.baseline_delete_24))
            } else {
                ivMin.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.baseline_remove_24))
            }

            // Memuat gambar menggunakan Glide
            if (!TextUtils.isEmpty(item.urlPhoto)) {
                Glide.with(holder.itemView.context).load(item.urlPhoto)
                    .placeholder(R.drawable.baseline_hide_image_24).error(R.drawable.baseline_hide_image_24)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // cache the fetched image like .DATA or .RESOURCE
                    .transition(DrawableTransitionOptions.withCrossFade()).into(ivPhoto)
            } else {
                // Set explicitly because a reused row may still hold the previous item's photo.
                ivPhoto.setImageResource(R.drawable.baseline_hide_image_24)
            }

            // Mengatur listener klik
            ivMin.setOnClickListener {
                if (item.qty > 1) {
                    onUpdateQty(item.id, item.qty - 1)
                } else {
                    onDelete(item.id)
                }
            }
            ivPlus.setOnClickListener {
                // Listeners use the item from the last bind: at qty 3, two taps before a new list
                // arrives both send 4.
                onUpdateQty(item.id, item.qty + 1)
            }


            etQty.setText("${item.qty}")
            // EditText tidak bisa diketik langsung, klik membuka dialog ubah jumlah
            etQty.isFocusable = false
            etQty.isClickable = true
            etQty.setOnClickListener {
                showEditQtyDialog(holder.itemView.context, item)
            }


            // Penting: Hapus listener lama sebelum mengatur status ceklis untuk mencegah pemicu yang tidak diinginkan
            // saat RecyclerView mendaur ulang view (reuse views).
            cbCheck.setOnCheckedChangeListener(null)
            cbCheck.isChecked = item.isSelected // Mengatur status berdasarkan data
            cbCheck.setOnCheckedChangeListener { _, isChecked ->
                // Memanggil callback untuk memberitahu Activity/Fragment
                onUpdateSelection(item.id, isChecked)
            }

            if(item.note.isEmpty()){
                // note is used as non-null; an empty note shows the prompt text in its place.
                tvNote.text = "Tulis catatan . . ."
            }else{
                tvNote.text = item.note
            }

            // Listener klik di seluruh item
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    // Mengembalikan total jumlah item
    override fun getItemCount(): Int {
        return cartList.size
    }

    fun updateData(newList: List<CartResponses>) {
        cartList = newList
        // Rebinds every row, since no per-item change is reported.
        notifyDataSetChanged()
    }

    // Dialog untuk mengubah jumlah item
    private fun showEditQtyDialog(context: Context, item: CartResponses) {
        val dialogBinding = DialogEditQtyBinding.inflate(LayoutInflater.from(context))

        // Not cancelable, so only btNo or btYes closes it.
        val dialog = AlertDialog.Builder(context)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        // Awalkan EditText dengan nilai lama
        dialogBinding.etQty.setText(item.qty.toString())
        dialogBinding.etQty.requestFocus()

        // Aksi tombol
        dialogBinding.btNo.setOnClickListener { dialog.dismiss() }
        dialogBinding.btYes.setOnClickListener {
            dialog.dismiss()
            // Empty or non-numeric input falls back to item.qty, which the next check treats as no
            // change.
            val newQty = dialogBinding.etQty.text.toString().toIntOrNull() ?: item.qty
            // An unchanged value is not sent, so the same qty is never written again.
            if (newQty != item.qty) {
                onUpdateQty(item.id, newQty)
            }
        }

        dialog.show()
    }

}
