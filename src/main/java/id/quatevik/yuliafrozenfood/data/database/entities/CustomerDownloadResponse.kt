/*
 * Pairs a message with an optional CustomerTokenResponse that defaults to null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CustomerDownloadResponse(
        val message: String,
        val data: CustomerTokenResponse? = null
)
