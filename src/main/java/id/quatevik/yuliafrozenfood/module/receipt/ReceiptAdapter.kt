/*
 * Shows a fixed list of cart entries as receipt rows in a RecyclerView. Each holder is inflated
 * once from the receipt layout, then filled on every bind with the name, quantity with unit, unit
 * price and line total.
 */
package id.quatevik.yuliafrozenfood.module.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses
import id.quatevik.yuliafrozenfood.databinding.ContainerReceiptBinding
import id.quatevik.yuliafrozenfood.utils.GlobalFunction

class ReceiptAdapter(private val items: List<CartResponses>): RecyclerView.Adapter<ReceiptAdapter.ViewHolder>() {

    class ViewHolder(val binding: ContainerReceiptBinding): RecyclerView.ViewHolder(binding.root) {

    }// ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets its layout params.
        val binding = ContainerReceiptBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ViewHolder(binding)
    }// onCreateViewHolder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]


        holder.binding.tvName.text = item.name
        holder.binding.tvQty.text   = "${item.qty} ${item.unit}"
        holder.binding.tvPrice.text  = "X ${GlobalFunction.currencyFormat(item.sellPrice1.toString())}"
        // The line total is worked out here, not read from the item: qty times sellPrice1, e.g. 3
        // × 5000 gives 15000, whose string form is then handed to currencyFormat.
        holder.binding.tvTotal.text  = GlobalFunction.currencyFormat((item.qty*item.sellPrice1).toString())
    }// onBindViewHolder

    override fun getItemCount() = items.size
}
