/*
 * Reply holding a message and an optional boolean result, defaulting to null.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CustomerTokenFcmResponse(
    val message: String,
    val data: Boolean? = null
)
