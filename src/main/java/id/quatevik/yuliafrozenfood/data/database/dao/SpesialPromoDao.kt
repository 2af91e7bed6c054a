/*
 * Room data access for spesial_promos: bulk replace-insert, clear, count, and a lookup of one
 * promo by product.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.SpesialPromoEntity

@Dao
interface SpesialPromoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(promos: List<SpesialPromoEntity>)

    @Query("DELETE FROM spesial_promos")
    suspend fun deleteAll()

    @Query("SELECT COUNT(id) FROM spesial_promos")
    suspend fun countPromo(): Int

    /**
     * Returns null when the product has no special promo.
     */
    @Query("SELECT * FROM spesial_promos WHERE productId = :id LIMIT 1")
    suspend fun getByProductId(id: Long): SpesialPromoEntity?
}
