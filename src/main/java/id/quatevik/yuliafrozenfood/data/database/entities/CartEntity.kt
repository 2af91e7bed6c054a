package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.PrimaryKey

/**
 * The id is never generated and must be assigned by the caller.
 */
data class CartEntity(
    @PrimaryKey(autoGenerate = false)
    val id : Long,
    val productId :Long?,
    val unit :String,
    var qty :Int,
    var isSelected :Boolean=true,
    val note :String
)
