/*
 * Holds one special promotion as a row of the Room table spesial_promos. Gson fills it from JSON,
 * mapping snake_case keys such as product_id onto fields through SerializedName.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Only id is required and serves as the primary key. Every other column is nullable, so Room
 * accepts a promo row with any of these values absent.
 */
@Entity(tableName = "spesial_promos")
data class SpesialPromoEntity(
    @PrimaryKey
    val id: Long,

    @SerializedName("product_id")
    val productId: Long?,

    @SerializedName("min_qty_pcs")
    val minQtyPcs: Int?,

    @SerializedName("min_qty_krt")
    val minQtyKrt: Int?,

    @SerializedName("qty_promo")
    val qtyPromo: Int?,

    @SerializedName("price_pcs")
    val pricePcs: Int?,

    @SerializedName("price_krt")
    val priceKrt: Int?,

    @SerializedName("start_date")
    val startDate: String?,

    @SerializedName("end_date")
    val endDate: String?,

    @SerializedName("status_pcs")
    val statusPcs: String?,

    @SerializedName("status_krt")
    val statusKrt: String?
)
