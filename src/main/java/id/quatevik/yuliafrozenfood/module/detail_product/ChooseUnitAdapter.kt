/*
 * Shows a product's stock units as selectable cards and highlights exactly one position with its
 * own background and text colors. A click moves the highlight by rebinding the old and new rows,
 * then passes the clicked entity to the caller's callback. A case-insensitive lookup maps a unit
 * name back to its index so that a caller can preselect a unit.
 */
package id.quatevik.yuliafrozenfood.module.detail_product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity
import id.quatevik.yuliafrozenfood.databinding.ContainerChooseUnitBinding

class ChooseUnitAdapter(
    private val items: List<ProductStockEntity>,
    private val onItemClick: (ProductStockEntity) -> Unit
) :
    RecyclerView.Adapter<ChooseUnitAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first unit is highlighted before any click happens.
     */
    private var selectedPosition = 0

    class ViewHolder(val binding: ContainerChooseUnitBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ContainerChooseUnitBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.unit
        if (position == selectedPosition) {
            holder.binding.cvUnit.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.pastel_orange
                )
            )
            holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.soft_black))
        } else {
            holder.binding.cvUnit.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.bg_main
                )
            )
            holder.binding.tvName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.font_category))
        }
        // Handle item click event
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            // The position is read when the click happens, not taken from the bound position,
            // because a recycled holder may now show another row.
            selectedPosition = holder.adapterPosition
            // Rebinding only these two rows makes the color branch above run again for each of
            // them, so exactly one card stays highlighted.
            notifyItemChanged(previousSelectedPosition) // Unselect old item
            notifyItemChanged(selectedPosition) // Select new item
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Lowercases both sides, so "Pack" matches "pack". Returns the first matching index, or -1
     * when nothing matches or the list is empty.
     */
    fun getItemPositionByValue(value: String): Int {
        for ((index, item) in items.withIndex()) {
            if (item.unit.lowercase() == value.lowercase()) {
                return index
            }
        }
        return -1
    }
}
