/*
 * Reads and writes the single settings row; select always looks for the row with id 1.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.SettingEntity

@Dao
interface SettingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetting(setting: SettingEntity)

    /**
     * insertSetting must store id 1 for select to find it.
     */
    @Query("SELECT * FROM setting WHERE id = 1 LIMIT 1")
    suspend fun select(): SettingEntity
}
