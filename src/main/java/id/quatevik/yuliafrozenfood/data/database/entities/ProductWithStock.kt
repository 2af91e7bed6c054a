/*
 * Holds one product row combining its catalog details, three unit names with their first sell
 * prices, and regular and special prices per piece and per carton.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

/**
 * Each unit name pairs by number with its price, so unit2 is priced by unit2SellPrice1.
 */
data class ProductWithStock(
    val id: Long,
    val urlPhoto: String,
    val code: String,
    val name: String,
    val merkCode: String,
    val merkName: String,
    val type: String,
    val note: String,
    val updatedAt: String,

    val unit1: String,
    val unit2: String,
    val unit3: String,
    val unit1SellPrice1: Int,
    val unit2SellPrice1: Int,
    val unit3SellPrice1: Int,

    // Harga Reguler
    val regPcsPrice: Int,
    val regKrtPrice: Int,
    // Harga Spesial
    val specialPcsPrice: Int,
    val specialKrtPrice: Int
)
