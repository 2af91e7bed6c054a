/*
 * Holds one sub-category row for the Room table sub_categories. It links to its parent through
 * category_id, read from JSON, and icon may be null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "sub_categories")
data class SubCategoryEntity(
    @PrimaryKey
    val id:Long,
    @SerializedName("category_id")
    val categoryId :Long,
    val name :String,
    val icon :Int? = null
)
