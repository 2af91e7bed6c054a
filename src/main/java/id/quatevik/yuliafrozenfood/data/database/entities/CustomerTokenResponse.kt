/*
 * Wraps a single nullable token string returned in a reply.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class CustomerTokenResponse (
    val token: String?
)
