/*
 * Request body that pairs a code with an optional FCM token to update.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class UpdateTokenFcmRequest(
    val code: String,
    val token: String?
)
