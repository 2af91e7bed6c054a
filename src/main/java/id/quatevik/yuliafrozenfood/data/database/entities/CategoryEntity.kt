/*
 * Maps one category to a row in the Room table categories, keyed by id.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * icon defaults to null, so a row can be built from only an id and a name.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
        @PrimaryKey
        val id: Long,
        val name: String?,
        val icon: Int? = null
)
