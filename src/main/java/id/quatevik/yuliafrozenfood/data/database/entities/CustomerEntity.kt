/*
 * Maps one customer to a row in the Room table customers, with a nullable id as primary key and
 * nullable text fields.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * group_code and can_order default to null, and both price types default to 1, so callers may
 * leave them out.
 */
@Entity(tableName = "customers")
data class CustomerEntity(
        @PrimaryKey
        val id: Long?,

        val code: String?,

        val name: String?,

        val phone: String?,

        val address: String?,

        val poin: String?,

        val token: String?,

        val group_code: String? = null,

        val can_order: String? = null,

        val price_type_pcs: Int = 1,

        val price_type_krt: Int = 1
)
