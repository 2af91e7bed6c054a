/*
 * Room row in table download that pairs an id key with the last download date, read from the JSON
 * key last_download.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "download")
data class DownloadEntity(
    @PrimaryKey
    val id: Long?,
    @SerializedName("last_download")
    val lastDownload: Date?,
)
