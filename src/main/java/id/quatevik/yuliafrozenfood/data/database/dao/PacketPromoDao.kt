/*
 * Packet promo storage: upserts, keyword paging by code, product ids of a packet, one packet's
 * detail, a count and a wipe.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity

@Dao
interface PacketPromoDao {
    /**
     * Packets whose key already exists are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(packetPromos: List<PacketPromoEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPacketPromo(packetPromo: PacketPromoEntity)

    /**
     * The keyword is matched against code only, as a substring; offset counts rows, so page n
     * starts at n*limit.
     */
    @Query("SELECT * FROM packet_promo WHERE code LIKE '%' || :keyword || '%' LIMIT :limit OFFSET :offset")
    suspend fun getPacketPromos(limit: Int, offset: Int, keyword: String): List<PacketPromoEntity>?

    @Query("SELECT product_id FROM packet_promo_details WHERE pp_code=:code")
    suspend fun getProductIds(code: String): List<Int>?

    @Query("SELECT * FROM packet_promo WHERE code = :code")
    suspend fun getDetail(code: String): PacketPromoEntity?

    @Query("DELETE FROM packet_promo")
    suspend fun deleteAll()

    /**
     * Total number of packet rows, whatever any keyword.
     */
    @Query("SELECT count(*) FROM packet_promo")
    suspend fun countPacketPromo(): Int
}
