/*
 * Defines the app's single Room database over thirteen tables and one view, with accessors for the
 * thirteen DAOs. A caller gets the shared instance from getInstance, which builds it once under a
 * lock and then reuses it. When it opens, Room upgrades any older file one step at a time through
 * the migrations 1→2 up to 7→8. Each migration's SQL must leave exactly the schema the entities
 * describe, or Room rejects the file when it validates the schema after migrating. The builder
 * also logs every SQL statement and its arguments.
 */
package id.quatevik.yuliafrozenfood.data.database

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.dao.CategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.CustomerDao
import id.quatevik.yuliafrozenfood.data.database.dao.DownloadDao
import id.quatevik.yuliafrozenfood.data.database.dao.FavoriteDao
import id.quatevik.yuliafrozenfood.data.database.dao.PacketPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductCategoryDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductDao
import id.quatevik.yuliafrozenfood.data.database.dao.ProductStockDao
import id.quatevik.yuliafrozenfood.data.database.dao.RegulerPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.SettingDao
import id.quatevik.yuliafrozenfood.data.database.dao.SpesialPromoDao
import id.quatevik.yuliafrozenfood.data.database.dao.SubCategoryDao
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.CategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.Converters
import id.quatevik.yuliafrozenfood.data.database.entities.CustomerEntity
import id.quatevik.yuliafrozenfood.data.database.entities.DownloadEntity
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoDetailView
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductCategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductStockEntity
import id.quatevik.yuliafrozenfood.data.database.entities.RegulerPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.SettingEntity
import id.quatevik.yuliafrozenfood.data.database.entities.SpesialPromoEntity
import id.quatevik.yuliafrozenfood.data.database.entities.SubCategoryEntity
import java.util.concurrent.Executors

/**
 * Version 8 must equal the end of the migration chain; raising it without a matching Migration
 * makes Room throw when it opens an older file, since no destructive fallback is set.
 */
@Database(
    entities = [
        SettingEntity::class,
        CategoryEntity::class,
        ProductEntity::class,
        ProductCategoryEntity::class,
        PacketPromoEntity::class,
        RegulerPromoEntity::class,
        ProductStockEntity::class,
        SpesialPromoEntity::class,
        CartEntity::class,
        CustomerEntity::class,
        FavoriteEntity::class,
        DownloadEntity::class,
        SubCategoryEntity::class,
    ],
    views = [PacketPromoDetailView::class],
    version = 8
)
/**
 * Required so Room can store Date fields (DownloadEntity.lastDownload) through Converters.
 */
@TypeConverters(Converters::class) // ⬅️ wajib tambah ini
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates each DAO's body; every DAO shares this database's connection and tables.
     */
    abstract fun settingDao(): SettingDao
    abstract fun categoryDao(): CategoryDao
    abstract fun productDao(): ProductDao
    abstract fun productCategoryDao(): ProductCategoryDao
    abstract fun subCategoryDao(): SubCategoryDao
    abstract fun packetPromoDao(): PacketPromoDao
    abstract fun regulerPromoDao(): RegulerPromoDao
    abstract fun productStockDao(): ProductStockDao
    abstract fun spesialPromoDao(): SpesialPromoDao
    abstract fun cartDao(): CartDao
    abstract fun customerDao(): CustomerDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun downloadDao(): DownloadDao

    companion object {
        /**
         * Volatile makes a write from the building thread visible to the unlocked fast-path read
         * in getInstance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * SQLite cannot add constraints with ALTER TABLE, so the favorite table is rebuilt: create
         * the new table, copy the rows, drop the old one, rename, then index.
         */
        val MIGRATION_1_2 = object : Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE favorite_new (
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        productId INTEGER  NOT NULL
                    )
                """.trimIndent())

                // Copies id along with productId, so favorites keep their ids and their order by
                // id.
                database.execSQL("""
                    INSERT INTO favorite_new (id, productId)
                    SELECT id, productId FROM favorite
                """.trimIndent())

                // The drop must come after the copy and before the rename, because the new table
                // can only take the name "favorite" once it is free.
                database.execSQL("DROP TABLE favorite")

                database.execSQL("ALTER TABLE favorite_new RENAME TO favorite")

                // The index name follows Room's index_<table>_<column> pattern, which schema
                // validation expects; being unique, it allows one favorite row per product.
                database.execSQL("CREATE UNIQUE INDEX index_favorite_productId ON favorite(productId)")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both setting columns are nullable, so existing rows simply get NULL for the
                // version number and name.
                database.execSQL("ALTER TABLE setting ADD COLUMN lastVersionNumber INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE setting ADD COLUMN lastVersionName TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_3_4 = object : Migration(3,4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new nullable group_code is NULL for customers already stored.
                database.execSQL("ALTER TABLE customers ADD COLUMN group_code TEXT")
            }
        }

        val MIGRATION_4_5 = object : Migration(4,5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new nullable can_order is NULL for customers already stored.
                database.execSQL("ALTER TABLE customers ADD COLUMN can_order TEXT")
            }
        }

        val MIGRATION_5_6 = object : Migration(5,6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a DEFAULT to add a NOT NULL column, so old cart rows get an empty
                // note and old customers get 1 for both price types.
                database.execSQL("ALTER TABLE cart ADD COLUMN note TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE customers ADD COLUMN price_type_pcs INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE customers ADD COLUMN price_type_krt INTEGER NOT NULL DEFAULT 1")
            }
        }

        val MIGRATION_6_7 = object : Migration(6,7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing setting rows get an empty info_old_data.
                database.execSQL("ALTER TABLE setting ADD COLUMN info_old_data TEXT NOT NULL DEFAULT ''")

                // The download table starts empty; last_download is an integer column that
                // Converters maps to the entity's Date field.
                database.execSQL(
                    """
                    CREATE TABLE download (
                        id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                        last_download INTEGER  NOT NULL DEFAULT 0
                    )
                """.trimIndent())
            }
        }

        val MIGRATION_7_8 = object : Migration(7,8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The cart table is rebuilt because SQLite cannot change column nullability:
                // productId becomes nullable, while unit, qty, isSelected and note become NOT
                // NULL.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `cart_new` (
                      `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      `productId` INTEGER,
                      `unit` TEXT NOT NULL,
                      `qty` INTEGER NOT NULL,
                      `isSelected` INTEGER NOT NULL,
                      `note` TEXT NOT NULL
                    )
                """.trimIndent())

                // COALESCE fills NULLs left by old rows so they fit the NOT NULL columns; for
                // example, an old row with NULL qty and NULL isSelected arrives as qty 0, selected
                // 1.
                database.execSQL("""
                    INSERT INTO `cart_new` (`id`, `productId`, `unit`, `qty`, `isSelected`, `note`)
                    SELECT 
                      `id`,
                      `productId`,
                      COALESCE(`unit`, ''),
                      COALESCE(`qty`, 0),
                      COALESCE(`isSelected`, 1),
                      COALESCE(`note`, '')
                    FROM `cart`
                """.trimIndent())

                // The old table is dropped only after its rows are copied, and then the new table
                // takes its name.
                database.execSQL("DROP TABLE `cart`")
                database.execSQL("ALTER TABLE `cart_new` RENAME TO `cart`")

                // A plain, non-unique index, so one product can still appear in several cart rows,
                // such as one per unit.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cart_productId` ON `cart` (`productId`)")
            }
        }

        /**
         * Returns the shared database and builds it only on the first call; it can be called from
         * any thread.
         */
        fun getInstance(context: Context): AppDatabase {
            // Once INSTANCE is set, later calls return it without taking the lock.
            return INSTANCE ?: synchronized(this) {
                // Read again under the lock: another thread may have built it meanwhile.
                INSTANCE?.let { return it }
                // Uses the application context so the singleton holds no Activity; the file is
                // named "app_quatevik_yf", and the query callback runs on its own single-thread
                // executor so logging stays off the calling thread.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_quatevik_yf"
                )
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .setQueryCallback(
                        { sqlQuery, bindArgs ->
                            Log.d("RoomQuery", "SQL: $sqlQuery | args: $bindArgs")
                        },
                        Executors.newSingleThreadExecutor()
                    )
                    .build()
                // Stored before the lock is released, so every later caller sees this instance and
                // none builds a second one.
                INSTANCE = instance
                instance
            }
        }
    }
}
