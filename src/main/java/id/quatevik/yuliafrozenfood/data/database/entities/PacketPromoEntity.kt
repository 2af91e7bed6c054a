/*
 * Room row in table packet_promo for a promo tied to a product, with three quantity fields and
 * three discount fields; the id is supplied by the data, not generated, and SerializedName maps
 * snake_case JSON keys onto the camelCase properties.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "packet_promo")
data class PacketPromoEntity(
    @PrimaryKey
    val id: Long,
    val code: String,
    @SerializedName("product_id")
    val productId: Long?,
    val name: String?,
    @SerializedName("discount_type")
    val discountType: String?,
    @SerializedName("minimum_type")
    val minimumType: String?,
    val qty1: Int?,
    val qty2: Int?,
    val qty3: Int?,
    val discount1: Double?,
    val discount2: Double?,
    val discount3: Double?,
)
