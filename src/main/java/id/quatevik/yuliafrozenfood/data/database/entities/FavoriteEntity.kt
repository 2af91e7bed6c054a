/*
 * Room favorites row where an id left at 0 is generated on insert, and the unique productId index
 * permits one row per product.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "favorite", indices = [Index(value = ["productId"], unique = true)])
data class FavoriteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val productId: Long,
)
