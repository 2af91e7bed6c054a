/*
 * Room data access for sub_categories. Rows are inserted or replaced one at a time or as a list,
 * and are read all together, by parent category or by their own id. deleteAll and countSubCategory
 * support clearing the table and checking its size.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryEntity

@Dao
interface SubCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubCategory(subCategory: SubCategoryEntity)

    /**
     * Returns an empty list when the category has no subcategories.
     */
    @Query("SELECT * FROM sub_categories WHERE categoryId = :categoryId")
    suspend fun getSubCategoryByCategory(categoryId: Long): List<SubCategoryEntity>

    @Query("SELECT * FROM sub_categories WHERE id = :id LIMIT 1")
    suspend fun getSubCategory(id: Long): SubCategoryEntity?

    @Query("SELECT * FROM sub_categories")
    suspend fun getAllSubCategorys(): List<SubCategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(subCategories: List<SubCategoryEntity>)

    @Query("DELETE FROM sub_categories")
    suspend fun deleteAll()

    @Query("SELECT COUNT(id) FROM sub_categories")
    suspend fun countSubCategory(): Int
}
