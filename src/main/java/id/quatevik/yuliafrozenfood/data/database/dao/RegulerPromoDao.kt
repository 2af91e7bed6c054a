/*
 * Room data access for reguler_promos: bulk replace-insert, clear, count, and lookups of all rows
 * or of one row by product.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.RegulerPromoEntity

@Dao
interface RegulerPromoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(promos: List<RegulerPromoEntity>)

    @Query("DELETE FROM reguler_promos")
    suspend fun deleteAll()

    @Query("SELECT COUNT(id) FROM reguler_promos")
    suspend fun countPromo(): Int

    /**
     * If a product has several promo rows, LIMIT 1 returns one of them.
     */
    @Query("SELECT * FROM reguler_promos WHERE productId = :id LIMIT 1")
    suspend fun getByProductId(id: Long): RegulerPromoEntity?

    @Query("SELECT * FROM reguler_promos")
    suspend fun getAllPromo(): List<RegulerPromoEntity>
}
