/*
 * Shows ProductWithStock rows with the name, up to three unit prices, a photo, a promo badge and
 * an optional delete button. Tapping a row calls onItemClick. Tapping delete first opens a
 * confirmation dialog and calls onDeleteFavorite only if the user confirms. isFavorite is fixed
 * for the whole adapter, so the delete button is shown on every row or on none.
 */
package id.quatevik.yuliafrozenfood.module.home

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithStock
import id.quatevik.yuliafrozenfood.databinding.ContainerProductBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction

class ProductAdapter(
    private val items: List<ProductWithStock>,
    private val onItemClick: (ProductWithStock) -> Unit,
    private val isFavorite: Boolean,
    private val onDeleteFavorite: (ProductWithStock) -> Unit
    ) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    class ViewHolder(val binding: ContainerProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ContainerProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name

        // Each price line shows "Rp. ", the price passed as a string through
        // GlobalFunction.currencyFormat, and then the unit name after a slash. The lines below
        // decide which of the three lines stay visible.
        holder.binding.tvPrice1.text = "Rp. ${GlobalFunction.currencyFormat(item.unit1SellPrice1.toString())} / ${item.unit1}"
        holder.binding.tvPrice2.text = "Rp. ${GlobalFunction.currencyFormat(item.unit2SellPrice1.toString())} / ${item.unit2}"
        holder.binding.tvPrice3.text = "Rp. ${GlobalFunction.currencyFormat(item.unit3SellPrice1.toString())} / ${item.unit3}"

        // A price line is hidden only when its unit name is empty. Each branch sets visibility
        // explicitly, so a reused holder does not keep a line that an earlier item hid.
        if (item.unit1.isEmpty()) {
            holder.binding.tvPrice1.visibility = View.GONE
        } else {
            holder.binding.tvPrice1.visibility = View.VISIBLE
        }
        if (item.unit2.isEmpty()) {
            holder.binding.tvPrice2.visibility = View.GONE
        } else {
            holder.binding.tvPrice2.visibility = View.VISIBLE
        }
        if (item.unit3.isEmpty()) {
            holder.binding.tvPrice3.visibility = View.GONE
        } else {
            holder.binding.tvPrice3.visibility = View.VISIBLE
        }

        // Glide only gets a request when a photo URL is present. Otherwise a recycled holder's
        // pending request is cleared and the placeholder is set directly.
        if (!TextUtils.isEmpty(item.urlPhoto)) {
            // The same drawable is shown while loading and on failure. DiskCacheStrategy.ALL keeps
            // both the source data and the transformed image on disk, so rows that scroll back
            // into view load from cache.
            Glide.with(holder.itemView.context)
                .load(item.urlPhoto)
                .placeholder(R.drawable.baseline_hide_image_24)
                .error(R.drawable.baseline_hide_image_24)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade()) // Optional fade animation
                .into(holder.binding.imageView)
        } else {
            Glide.with(holder.itemView.context).clear(holder.binding.imageView)
            holder.binding.imageView.setImageResource(R.drawable.baseline_hide_image_24)
        }

        // The badge appears if any one of the four promo prices is above zero. For example, if
        // regKrtPrice is 0 and specialPcsPrice is 5000, the badge is visible. If all four are 0 or
        // negative, it is hidden.
        if (item.regKrtPrice > 0 || item.regPcsPrice > 0 || item.specialKrtPrice > 0 || item.specialPcsPrice > 0) {
            holder.binding.tvPromo.visibility = View.VISIBLE
        } else {
            holder.binding.tvPromo.visibility = View.GONE
        }

        // The click listener below is attached even when the button is GONE, and a GONE view
        // cannot be tapped.
        holder.binding.btDelete.visibility = if (isFavorite) View.VISIBLE else View.GONE
        holder.binding.btDelete.setOnClickListener {
            // The dialog uses the row's context. "Tidak" has no listener, so it only dismisses the
            // dialog, and onDeleteFavorite runs only from "Ya" with the item bound at that moment.
            AlertDialog.Builder(holder.itemView.context)
                .setTitle("Konfirmasi")
                .setMessage("Lanjutkan hapus dari favorit?")
                .setPositiveButton("Ya") { _, _ ->
                    onDeleteFavorite(item)
                }
                .setNegativeButton("Tidak", null)
                .show()
        }

        // As with the delete button, the listener is replaced on each bind so a reused holder
        // reports the item it currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
