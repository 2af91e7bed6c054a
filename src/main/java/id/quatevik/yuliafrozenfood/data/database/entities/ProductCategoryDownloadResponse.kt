/*
 * Reply with a message and an optional list of product category rows.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class ProductCategoryDownloadResponse(
    val message: String,
    val data: List<ProductCategoryEntity>? = null
)
