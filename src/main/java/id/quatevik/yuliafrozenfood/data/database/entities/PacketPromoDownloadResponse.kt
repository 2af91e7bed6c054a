/*
 * Reply with a message and an optional list of promo packet rows.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class PacketPromoDownloadResponse(
    val message: String,
    val data: List<PacketPromoEntity>? = null
)
