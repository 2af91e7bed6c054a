package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.DatabaseView

/**
 * The products of each packet promo, taken from the downloaded packet_promo rows (code, productId).
 */
@DatabaseView(viewName = "packet_promo_details", value = "SELECT code AS pp_code, productId AS product_id FROM packet_promo")
data class PacketPromoDetailView(
    val pp_code: String,
    val product_id: Long?
)
