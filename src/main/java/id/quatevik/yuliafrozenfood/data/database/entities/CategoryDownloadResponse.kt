/*
 * Pairs a message with an optional category list that defaults to null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CategoryDownloadResponse(
        val message: String,
        val data: List<CategoryEntity>? = null
)
