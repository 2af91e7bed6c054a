/*
 * Holds the settings record: four header and four footer note lines, contact numbers and maps
 * values for the center and outlet1, the latest version number and name, and max_old_data with its
 * info text. Gson parses it from JSON and Room caches it in the setting table.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by a nullable id. Each SerializedName value must match the JSON key exactly.
 * Renaming a Kotlin property leaves parsing unchanged but renames its Room column, because no
 * ColumnInfo overrides the default names.
 */
@Entity(tableName = "setting")
data class SettingEntity(
    @PrimaryKey
    val id: Long?,
    @SerializedName("header_note1")
    val headerNote1: String?,
    @SerializedName("header_note2")
    val headerNote2: String?,
    @SerializedName("header_note3")
    val headerNote3: String?,
    @SerializedName("header_note4")
    val headerNote4: String?,
    @SerializedName("footer_note1")
    val footerNote1: String?,
    @SerializedName("footer_note2")
    val footerNote2: String?,
    @SerializedName("footer_note3")
    val footerNote3: String?,
    @SerializedName("footer_note4")
    val footerNote4: String?,
    @SerializedName("wa_number_center")
    val waNumberCenter: String?,
    @SerializedName("wa_number2_center")
    val waNumber2Center: String?,
    @SerializedName("wa_number_outlet1")
    val waNumberOutlet1: String?,
    @SerializedName("wa_number2_outlet1")
    val waNumber2Outlet1: String?,
    @SerializedName("maps_center")
    val mapsCenter: String?,
    @SerializedName("maps_outlet1")
    val mapsOutlet1: String?,
    @SerializedName("last_version_number")
    val lastVersionNumber: Int?,
    @SerializedName("last_version_name") val lastVersionName: String?,
    @SerializedName("max_old_data") val maxOldData: Int?,
    @SerializedName("info_old_data") val infoOldData: String?
)
