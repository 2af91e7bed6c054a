package id.quatevik.yuliafrozenfood.data.database.entities

/**
 * A favorite refers to a product by productId; neither field is nullable.
 */
data class FavoriteEntity(
    val id: Long,
    val productId: Long,
)
