/*
 * Room table of selling prices for a product per unit, linked back to its product through
 * productId, in the shape Gson reads from each product_stock JSON item.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Holds five numbered sell prices and five numbered minimum quantities as separate columns; prices
 * are whole Ints while quantities are Doubles, so a quantity such as 0.5 can be stored.
 */
@Entity(tableName = "product_stocks")
data class ProductStockEntity(
    @PrimaryKey
    val id: Long,
    @SerializedName("product_id")
    val productId: Long,
    val unit: String,
    @SerializedName("sell_price1")
    val sellPrice1: Int,
    @SerializedName("sell_price2")
    val sellPrice2: Int,
    @SerializedName("sell_price3")
    val sellPrice3: Int,
    @SerializedName("sell_price4")
    val sellPrice4: Int,
    @SerializedName("sell_price5")
    val sellPrice5: Int,
    @SerializedName("min_qty1")
    val minQty1: Double,
    @SerializedName("min_qty2")
    val minQty2: Double,
    @SerializedName("min_qty3")
    val minQty3: Double,
    @SerializedName("min_qty4")
    val minQty4: Double,
    @SerializedName("min_qty5")
    val minQty5: Double
)
