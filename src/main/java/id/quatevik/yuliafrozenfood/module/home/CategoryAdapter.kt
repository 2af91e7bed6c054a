/*
 * Shows a fixed list of category entities as RecyclerView rows, each with the category name and an
 * icon, and passes the tapped entity back through onItemClick. RecyclerView calls
 * onCreateViewHolder to inflate a ContainerCategoryBinding row and then onBindViewHolder for each
 * position below getItemCount. The list is kept as given and the adapter has no method to replace
 * it, so showing other categories takes a new adapter.
 */
package id.quatevik.yuliafrozenfood.module.home

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.databinding.ContainerCategoryBinding

/**
 * items supplies both the row count and the data for each row, and onItemClick receives the entity
 * of whichever row is tapped.
 */
class CategoryAdapter(
    private val items: List<CategoryEntity>,
    private val onItemClick: (CategoryEntity) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Holding the binding lets onBindViewHolder reach tvName and ivIcon directly on every rebind
     * of a reused row.
     */
    class ViewHolder(val binding: ContainerCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ContainerCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so this index stays within
        // items.
        val item = items[position]
        holder.binding.tvName.text = item.name

        // Only the entry whose id converts to 0 gets the bold italic font and ribbon color; every
        // other entry is reset to the layout's plain style, as holders are reused.
        if (item.id.toInt() == 0) {
            val fontFamily = ResourcesCompat.getFont(holder.itemView.context, R.font.lato_bold_italic)
            holder.binding.tvName.typeface = fontFamily
            holder.binding.tvName.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    R.color.ribbon,
                    null
                )
            )
        } else {
            holder.binding.tvName.typeface = Typeface.DEFAULT
            holder.binding.tvName.setTextColor(
                ResourcesCompat.getColor(holder.itemView.context.resources, R.color.soft_black, null)
            )
        }

        // Mapping icon
        val icons = mapOf(
            0 to R.drawable.baseline_fastfood_24,
            1 to R.drawable.ic_1,
            2 to R.drawable.ic_2,
            3 to R.drawable.ic_3,
            4 to R.drawable.ic_4,
            5 to R.drawable.ic_5,
            6 to R.drawable.ic_6,
            7 to R.drawable.ic_7,
            8 to R.drawable.ic_8,
            9 to R.drawable.ic_9,
            10 to R.drawable.ic_10,
            11 to R.drawable.ic_11,
            12 to R.drawable.ic_12,
            13 to R.drawable.ic_13,
            14 to R.drawable.ic_14,
            15 to R.drawable.ic_15,
            16 to R.drawable.ic_16,
            17 to R.drawable.ic_17,
            18 to R.drawable.ic_18,
            19 to R.drawable.ic_19,
            20 to R.drawable.ic_20,
            21 to R.drawable.ic_21,
            22 to R.drawable.ic_22,
            23 to R.drawable.ic_23
        )

        // The icon number is looked up in the map, and any value that is not a key falls back to
        // the same drawable used for 0. For example, icon 7 gives ic_7, while 24 or -1 give
        // baseline_fastfood_24. The map is rebuilt on every bind.
        val iconResId = icons[item.icon] ?: R.drawable.baseline_fastfood_24
        holder.binding.ivIcon.setImageResource(iconResId)

        // The listener is set again on each bind, so a reused holder reports its current entity
        // and not the one it showed before.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
