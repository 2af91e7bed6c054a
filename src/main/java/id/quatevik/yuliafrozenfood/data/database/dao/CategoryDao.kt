/*
 * Category storage: bulk or single upserts, lookups by id, a name list for many ids, a count and a
 * full wipe.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<CategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: CategoryEntity)

    @Query("SELECT * FROM categories WHERE id=:id")
    suspend fun getCategory(id: Long): CategoryEntity?

    @Query("SELECT * FROM categories")
    suspend fun getAllCategories(): List<CategoryEntity>

    /**
     * Joins the matching names with commas, for example "A,B" for two ids; returns null when no id
     * matches, and the order is not guaranteed.
     */
    @Query("SELECT GROUP_CONCAT(name) FROM categories WHERE id IN (:id)")
    suspend fun getCategoryName(id: List<Int>): String?

    @Query("SELECT count(*) FROM categories")
    suspend fun countCategory(): Int

    /**
     * Clears every category.
     */
    @Query("DELETE FROM categories")
    suspend fun deleteAll()
}
