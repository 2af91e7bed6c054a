package id.quatevik.yuliafrozenfood.module.packet_promo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity
import id.quatevik.yuliafrozenfood.databinding.ContainerPacketPromoBinding

/**
 * One row per packet promo (name and code); a tap hands the promo to onItemClick. The list is
 * owned by the caller, which notifies this adapter after changing it.
 */
class PacketPromoAdapter(
    private val items: List<PacketPromoEntity>,
    private val onItemClick: (PacketPromoEntity) -> Unit
) : RecyclerView.Adapter<PacketPromoAdapter.ViewHolder>() {

    class ViewHolder(val binding: ContainerPacketPromoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * parent supplies the row's layout params; RecyclerView attaches the row itself, so
         * attachToParent is false.
         */
        val binding = ContainerPacketPromoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name
        holder.binding.tvCode.text = item.code
        // The listener is set again on every bind, so a recycled row hands over its current item.
        holder.binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

    /**
     * Reads the caller's list, so changing it without notifying the adapter can make position go
     * past its end.
     */
    override fun getItemCount() = items.size
}
