/*
 * Stores the links between products and categories: bulk or single upserts, lookups in each
 * direction, a count and a wipe. The by-category queries use DISTINCT, so a product linked under
 * several subcategories appears once.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.ProductCategoryEntity

@Dao
interface ProductCategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(productCategories: List<ProductCategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProductCategory(productCategory: ProductCategoryEntity)

    /**
     * Returns every link row, unfiltered.
     */
    @Query("SELECT * FROM products_categories")
    suspend fun getAllProductCategories(): List<ProductCategoryEntity>?

    @Query("SELECT DISTINCT productId FROM products_categories WHERE categoryId=:categoryId")
    suspend fun getProductIdsByCategory(categoryId: Long): List<Int>?

    @Query("SELECT categoryId FROM products_categories WHERE productId=:productId")
    suspend fun getCategoryIdsByProduct(productId: Long): List<Int>?

    @Query("SELECT DISTINCT productId FROM products_categories WHERE categoryId=:categoryId AND subCategoryId=:subCategoryId")
    suspend fun getProductIdsByCategoryAndSubCategory(
        categoryId: Long,
        subCategoryId: Long
    ): List<Int>?

    @Query("SELECT count(*) FROM products_categories")
    suspend fun countProductCategory(): Int

    /**
     * Removes every link.
     */
    @Query("DELETE FROM products_categories")
    suspend fun deleteAll()
}
