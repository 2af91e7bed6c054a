/*
 * Holds one cart line as a plain data class; only isSelected and note are var, so they can change
 * after construction while the other fields stay fixed.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CartResponses(
        val id: Long,
        val productId: Long?,
        val unit: String,
        val qty: Int,
        val code: String,
        val name: String,
        val urlPhoto: String,
        val sellPrice1: Int,
        var isSelected: Boolean,
        var note: String
)
