package id.quatevik.yuliafrozenfood.data.database.entities

// Data class untuk Response
data class PromoDownloadResponse(
    val message: String,
    val data: List<RegulerPromoEntity>? = null
)
