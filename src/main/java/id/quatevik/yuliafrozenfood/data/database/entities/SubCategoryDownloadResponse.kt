/*
 * Holds a server reply made of a message and an optional list of sub-category rows. The list
 * defaults to null when no data is given.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class SubCategoryDownloadResponse(
    val message: String,
    val data: List<SubCategoryEntity>?=null
)
