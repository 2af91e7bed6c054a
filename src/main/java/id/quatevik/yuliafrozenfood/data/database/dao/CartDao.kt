/*
 * Cart storage: inserts, quantity and note edits, selection flags, counts and deletes on the cart
 * table. The read queries join each cart row to its product and to the stock price of that row's
 * unit. LiveData methods update observers whenever the table changes, while suspend methods return
 * one snapshot. Rows are matched by id, by productId, or by productId and unit together.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses

@Dao
interface CartDao {
    /**
     * A row whose primary key already exists is replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCart(cart: CartEntity)

    /**
     * LEFT JOINs keep cart rows whose product or unit stock is missing; those rows get empty
     * strings and a price of 0. Price is matched by both productId and unit, so a carton row and a
     * pcs row of one product get different sellPrice1 values.
     */
    @Query("SELECT c.*, ifnull(p.code,'') AS code, ifnull(p.name,'') AS name, ifnull(p.urlPhoto,'') AS urlPhoto, ifnull(ps.sellPrice1,0) AS sellPrice1 FROM cart AS c LEFT JOIN products AS p ON p.id = c.productId LEFT JOIN product_stocks AS ps ON ps.productId = c.productId AND ps.unit = c.unit")
    @Transaction
    fun getAllCarts(): LiveData<List<CartResponses>>

    /**
     * Same join as getAllCarts, limited to rows with isSelected=1, returned once rather than
     * observed.
     */
    @Query("SELECT c.*, ifnull(p.code,'') AS code, ifnull(p.name,'') AS name, ifnull(p.urlPhoto,'') AS urlPhoto, ifnull(ps.sellPrice1,0) AS sellPrice1 FROM cart AS c LEFT JOIN products AS p ON p.id = c.productId LEFT JOIN product_stocks AS ps ON ps.productId = c.productId AND ps.unit = c.unit WHERE c.isSelected=1")
    @Transaction
    suspend fun getAllSelectedCarts(): List<CartResponses>

    /**
     * Updates observers each time the cart table changes, for example when a box is ticked.
     */
    @Query("SELECT COUNT(id) FROM cart WHERE isSelected=1")
    fun countSelectedCart(): LiveData<Int>

    @Query("SELECT COUNT(id) FROM cart")
    fun countCart(): LiveData<Int>

    @Query("SELECT COUNT(id) FROM cart")
    suspend fun countCartInt(): Int

    @Query("SELECT COUNT(id) FROM cart WHERE isSelected=1")
    suspend fun countSelectedCartInt(): Int

    @Query("SELECT SUM(qty) FROM cart")
    suspend fun sumAll(): Int

    @Query("SELECT COUNT(id) FROM cart")
    suspend fun countTotalCart(): Int

    @Query("SELECT SUM(qty) FROM cart WHERE isSelected = 1")
    suspend fun sumSelectedCartInt(): Int

    /**
     * Room binds the Boolean as 1 or 0, the same values the isSelected=1 filters test.
     */
    @Query("UPDATE cart SET isSelected=:selected WHERE id = :id")
    suspend fun updateChecklistCart(id: Long, selected: Boolean)

    /**
     * Sets the flag on every cart row at once.
     */
    @Query("UPDATE cart SET isSelected=:selected")
    suspend fun updateCheckAll(selected: Boolean)

    /**
     * Matches on productId and unit, so only that unit's row of the product is updated.
     */
    @Query("UPDATE cart SET unit=:unit,qty=:qty WHERE productId = :productId AND unit=:unit")
    suspend fun updateQtyCart(productId: Long, unit: String, qty: Int)

    /**
     * Matches on productId alone, so every row of that product gets the new unit and note.
     */
    @Query("UPDATE cart SET unit=:unit,note=:note WHERE productId = :productId")
    suspend fun updateUnitCart(productId: Long, unit: String, note: String)

    @Query("UPDATE cart SET note=:note WHERE productId = :productId AND unit=:unit")
    suspend fun updateNoteCart(productId: Long, unit: String, note: String)

    /**
     * Relative change: qty 2 with qty argument 3 becomes 5; it does nothing if no row has that
     * productId and unit.
     */
    @Query("UPDATE cart SET qty = qty + :qty WHERE productId = :productId AND unit=:unit")
    suspend fun addQtyCart(productId: Long, unit: String, qty: Int)

    /**
     * No lower bound in SQL: subtracting 3 from qty 2 stores -1.
     */
    @Query("UPDATE cart SET qty = qty - :qty WHERE productId = :productId AND unit=:unit")
    suspend fun minQtyCart(productId: Long, unit: String, qty: Int)

    @Query("UPDATE cart SET qty=:qty WHERE id = :cartId")
    suspend fun updateQtyCartById(cartId: Long, qty: Int)

    /**
     * Returns null when no row has that productId and unit.
     */
    @Query("SELECT * FROM cart WHERE productId = :productId AND unit=:unit")
    suspend fun selectOneCart(productId: Long, unit: String): CartEntity?

    @Query("DELETE FROM cart")
    suspend fun deleteAll()

    /**
     * Removes only the rows ticked by updateChecklistCart or updateCheckAll.
     */
    @Query("DELETE FROM cart WHERE isSelected=1")
    suspend fun deleteSelected()

    /**
     * Deletes the single row with that id.
     */
    @Query("DELETE FROM cart WHERE id=:cartId")
    suspend fun deleteCartById(cartId: Long)

    /**
     * The anti-join finds productIds that have no product row. Rows whose productId is NULL are
     * not removed, because NULL never matches IN.
     */
    @Query("""DELETE FROM cart 
    WHERE productId IN (
     SELECT c.productId
     FROM cart AS c 
     LEFT JOIN products AS p ON c.productId = p.id
     WHERE p.id IS NULL
     GROUP BY c.productId
    )
    """)
    suspend fun deleteCartIfProductNotFound()

}
