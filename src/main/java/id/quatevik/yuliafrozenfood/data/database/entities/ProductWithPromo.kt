package id.quatevik.yuliafrozenfood.data.database.entities

/**
 * Pairs regular and special prices per piece and per carton; a product without a promo gets 0 for
 * each.
 */
data class ProductWithPromo(
    val id: Long,
    val urlPhoto: String,
    val code: String,
    val name: String,
    val merkCode: String,
    val merkName: String,
    val type: String,
    val note: String,
    val updatedAt: String,

    // Harga Reguler
    val regPcsPrice: Int,
    val regKrtPrice: Int,

    // Harga Spesial
    val specialPcsPrice: Int, // Harga Satuan Promo
    val specialKrtPrice: Int  // Harga Karton Promo
)
