package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The id is generated on insert when left at 0.
 */
@Entity(tableName = "cart", indices = [Index(value = ["productId"])])
data class CartEntity(
    @PrimaryKey(autoGenerate = true)
    val id : Long = 0,
    val productId :Long?,
    val unit :String,
    var qty :Int,
    var isSelected :Boolean=true,
    val note :String
)
