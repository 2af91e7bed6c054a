/*
 * Room table of products, with the same fields as ProductDataResponse except the nested stock
 * list, whose rows go to the separate product_stocks table.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * id is the primary key, and the SerializedName tags let Gson read the same snake_case keys into
 * this entity.
 */
@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey
    val id: Long,
    @SerializedName("file")
    val urlPhoto: String,
    val code: String,
    val name: String,
    @SerializedName("merk_code")
    val merkCode: String,
    @SerializedName("merk_name")
    val merkName: String,
    val type: String,
    val note: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
