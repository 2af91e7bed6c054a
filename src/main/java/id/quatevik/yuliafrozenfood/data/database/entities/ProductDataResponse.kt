/*
 * Gson maps one product record from the download JSON onto this class, renaming snake_case keys
 * such as merk_code and file to Kotlin properties.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import com.google.gson.annotations.SerializedName

/**
 * productStock may be null, so nested stock rows need a null check before they are read or stored.
 */
data class ProductDataResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("merk_code")
    val merkCode: String,
    @SerializedName("merk_name")
    val merkName: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("file")
    val urlPhoto: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("product_stock")
    val productStock: List<ProductStockEntity>? = null
)
