/*
 * Lists sub-categories in a RecyclerView, showing each name with an icon chosen by the item's icon
 * number. A tapped row passes its entity to the callback given by the caller. The list is fixed at
 * construction and the adapter keeps no selection state, so whatever a tap changes is left to that
 * callback.
 */
package id.quatevik.yuliafrozenfood.module.search_product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryEntity
import id.quatevik.yuliafrozenfood.databinding.ContainerCategoryBinding

class SubCategoryAdapter(private val items: List<SubCategoryEntity>, private val onItemClick: (SubCategoryEntity) -> Unit): RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ContainerCategoryBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ContainerCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name

        // The icon number is looked up in a table covering 0 to 23. Any other value, e.g. 24 or
        // -1, has no entry and falls back to the default fast-food drawable, the same one 0 maps
        // to. The map is rebuilt on every bind.
        val iconRes = mapOf(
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
        )[item.icon] ?: R.drawable.baseline_fastfood_24

        holder.binding.ivIcon.setImageResource(iconRes)

        // The listener is set again on each bind, so a recycled row reports the item it shows now
        // rather than the one it held before.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size
}
