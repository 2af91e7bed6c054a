/*
 * Top-level download reply: a message plus an optional, nullable list of product records.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class ProductDownloadResponse(
    val message: String,
    val data: List<ProductDataResponse>? = null
)
