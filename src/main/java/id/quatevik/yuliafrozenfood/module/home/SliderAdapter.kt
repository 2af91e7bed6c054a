/*
 * Shows a list of image URL strings as slider pages, loading each one into ivSlider with Glide and
 * passing the tapped page's URL to onItemClick. Only the strings themselves are held, so the click
 * callback receives the same value that was loaded.
 */
package id.quatevik.yuliafrozenfood.module.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import id.quatevik.yuliafrozenfood.R
import id.quatevik.yuliafrozenfood.databinding.SliderItemBinding

class SliderAdapter(
    private val images: List<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<SliderAdapter.ImageViewHolder>() {

    class ImageViewHolder(val binding: SliderItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageViewHolder {
        val binding = SliderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int
    ) {
        val image = images[position]
        // A downloading placeholder is shown until the image arrives. No error drawable is set, so
        // the placeholder remains if the load fails. Unlike ProductAdapter, this code does not
        // check for an empty string before loading.
        Glide.with(holder.itemView.context)
            .load(image)
            .placeholder(R.drawable.baseline_downloading_24)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.binding.ivSlider)

        // The listener is reassigned on each bind so a reused holder passes the URL of its current
        // page.
        holder.itemView.setOnClickListener{
            onItemClick(image)
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
