package id.quatevik.yuliafrozenfood.data.database.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson maps the JSON key last_download onto lastDownload; both fields may be null.
 */
data class DownloadEntity(
    val id: Long?,
    @SerializedName("last_download")
    val lastDownload: Date?,
)
