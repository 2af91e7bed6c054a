/*
 * Room row in table products_categories linking a product to a category and a subcategory; its id
 * comes from the downloaded data rather than being generated, and each link field may be null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "products_categories")
data class ProductCategoryEntity(
    @PrimaryKey
    val id: Long,
    @SerializedName("category_id")
    val categoryId: Long?,
    @SerializedName("product_id")
    val productId: Long?,
    @SerializedName("sub_category_id")
    val subCategoryId: Long?,
)
