/*
 * Holds the signed-in customer: upsert, read the newest row, and clear all rows.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerEntity

@Dao
interface CustomerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: CustomerEntity)

    /**
     * Picks the row with the highest id, so the latest insert wins; returns null when the table is
     * empty.
     */
    @Query("SELECT * FROM customers WHERE id=(SELECT MAX(id) FROM customers)")
    suspend fun getCustomers(): CustomerEntity?

    @Query("DELETE FROM customers")
    suspend fun deleteAll()
}
