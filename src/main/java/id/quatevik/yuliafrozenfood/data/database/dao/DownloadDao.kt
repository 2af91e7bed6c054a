/*
 * Reads and writes the row that records the last download time.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.DownloadEntity

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(download: DownloadEntity)

    /**
     * Has no WHERE clause, so if more than one row exists, Room returns the first row read.
     */
    @Query("SELECT * FROM download")
    suspend fun select(): DownloadEntity?
}
