/*
 * Lets Room store Date values as Long epoch-millisecond columns and read them back; both
 * directions pass null through unchanged.
 */
package id.quatevik.yuliafrozenfood.data.database.entities

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // Example: a value of 0 gives the epoch instant, while null stays null.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
