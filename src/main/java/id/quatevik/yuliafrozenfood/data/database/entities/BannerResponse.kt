/*
 * Holds five banner URL strings as one non-null value.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

data class BannerResponse(
    val url1: String,
    val url2: String,
    val url3: String,
    val url4: String,
    val url5: String,
)
