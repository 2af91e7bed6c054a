/*
 * Room data access for product_stocks, which holds one row per product and unit. Inserts replace
 * rows with the same key. Reads fetch stock either for a single product and unit, or for one or
 * more products.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity

@Dao
interface ProductStockDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProductStock(productStock: ProductStockEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(productStocks: List<ProductStockEntity>)

    @Query("DELETE FROM product_stocks")
    suspend fun deleteAll()

    @Query("SELECT COUNT(id) FROM product_stocks")
    suspend fun countProductStock(): Int

    /**
     * The column is lowercased but unit is not, so callers must pass lowercase text; "PCS" would
     * never match.
     */
    @Query("""SELECT * FROM product_stocks WHERE productId = :productId AND LOWER(unit) = :unit LIMIT 1""")
    suspend fun getPriceProductStock(productId: Long, unit: String): ProductStockEntity?

    @Query("""SELECT * FROM product_stocks WHERE productId = :id""")
    suspend fun getOneProductStockById(id: Long): List<ProductStockEntity>

    /**
     * Room expands productIds into one bound value per element.
     */
    @Query("""SELECT * FROM product_stocks WHERE productId IN (:productIds)""")
    suspend fun getProductStockById(productIds: List<Long>): List<ProductStockEntity>
}
