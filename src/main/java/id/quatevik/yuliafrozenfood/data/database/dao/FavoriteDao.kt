/*
 * Favorite products: add, check, page through with prices and search, and remove. The unique
 * productId index allows one row per product. The paged query joins favorites to products and both
 * promo tables. deleteFavoriteIfProductNotFound removes favorites whose product no longer exists.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithPromo

@Dao
interface FavoriteDao {

    /**
     * Under the unique productId index, adding a product that is already a favorite replaces its
     * row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteEntity)

    @Query("SELECT EXISTS(SELECT 1 FROM favorite WHERE productId = :productId)")
    suspend fun existsByProductId(productId: Long): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favorites: List<FavoriteEntity>)

    /**
     * Searches code or name with LIKE, which in SQLite ignores ASCII case, so "ayam" also matches
     * "AYAM". Newest favorites come first by id. Promo prices are 0 when the product has no promo.
     * With limit 20, offset 40 gives the third page.
     */
    @Query("""SELECT p.*,
        ifnull(rp.pricePcs,0) AS regPcsPrice,
        ifnull(rp.priceKrt,0) AS regKrtPrice,
        ifnull(sp.pricePcs,0) AS specialPcsPrice,
        ifnull(sp.priceKrt,0) AS specialKrtPrice
        FROM products AS p
        JOIN favorite AS f ON f.productId = p.id
        LEFT JOIN spesial_promos sp on p.id = sp.productId
        LEFT JOIN reguler_promos rp on p.id = rp.productId
        WHERE (p.code LIKE '%' || :keyword || '%' OR p.name LIKE '%' || :keyword || '%')
        ORDER BY f.id DESC
        LIMIT :limit
        OFFSET :offset
    """)
    /**
     * Runs the read in one transaction, so all rows of a page come from the same state of the
     * tables.
     */
    @Transaction
    suspend fun getFavoritePaginated(keyword: String, limit: Int, offset: Int): List<ProductWithPromo>

    /**
     * Keeps only favorites whose productId joins to an existing product and deletes the rest.
     */
    @Query("""DELETE FROM favorite
        WHERE productId NOT IN (
            SELECT DISTINCT f.productId
            FROM favorite AS f
            JOIN products AS p ON p.id = f.productId
        )
    """)
    /**
     * Run it after products are replaced, so favorites of removed products disappear.
     */
    suspend fun deleteFavoriteIfProductNotFound()

    @Query("DELETE FROM favorite WHERE productId=:productId")
    suspend fun deleteFavoriteByProductId(productId: Long)
}
