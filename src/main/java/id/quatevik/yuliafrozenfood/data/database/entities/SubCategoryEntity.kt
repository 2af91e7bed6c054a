package id.quatevik.yuliafrozenfood.data.database.entities

import com.google.gson.annotations.SerializedName

/**
 * The icon defaults to null; categoryId is required, mapped from the category_id key.
 */
data class SubCategoryEntity(
    val id:Long,
    @SerializedName("category_id")
    val categoryId :Long,
    val name :String,
    val icon :Int? = null
)
