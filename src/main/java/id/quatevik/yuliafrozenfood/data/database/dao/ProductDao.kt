/*
 * Room data access for the products table: writes replace any row whose primary key already
 * exists, and every read returns ProductWithPromo rows that carry the product plus its regular and
 * special promo prices per pcs and per krt, with 0 when no promo row exists. The three keyword
 * methods with default bodies build the SQL text, bind the keyword, limit and offset, then hand a
 * SimpleSQLiteQuery to the @RawQuery method of the same name. Paging works by OFFSET, so callers
 * step offset by limit to move from page to page.
 */
package id.quatevik.yuliafrozenfood.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import id.quatevik.yuliafrozenfood.data.database.entities.ProductEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithPromo

@Dao
interface ProductDao {

    /**
     * With REPLACE, inserting a product whose primary key already exists deletes the old row and
     * writes this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProduct(product: ProductEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(products: List<ProductEntity>)

    @Query("DELETE FROM products")
    suspend fun deleteAll()

    /**
     * COUNT(id) counts only rows whose id is not null.
     */
    @Query("SELECT COUNT(id) FROM products")
    suspend fun countProduct(): Int

    /**
     * Room maps the raw result columns onto ProductWithPromo, so any query passed here must select
     * p.* and the four price aliases.
     */
    @RawQuery
    suspend fun getProductPaginated(query: SupportSQLiteQuery): List<ProductWithPromo>

    @RawQuery
    suspend fun getProductPaginatedByIds(query: SupportSQLiteQuery): List<ProductWithPromo>

    @RawQuery
    suspend fun getProductPromoPaginated(query: SupportSQLiteQuery): List<ProductWithPromo>

    /**
     * Each correlated subquery takes at most one promo row per table, and ifnull turns a missing
     * promo into 0. Null is returned when no product has this id.
     */
    @Query("""SELECT *,
        ifnull((SELECT rp.pricePcs FROM reguler_promos rp WHERE rp.productId = products.id LIMIT 1),0) AS regPcsPrice,
        ifnull((SELECT rp.priceKrt FROM reguler_promos rp WHERE rp.productId = products.id LIMIT 1),0) AS regKrtPrice,
        ifnull((SELECT sp.pricePcs FROM spesial_promos sp WHERE sp.productId = products.id LIMIT 1),0) AS specialPcsPrice,
        ifnull((SELECT sp.priceKrt FROM spesial_promos sp WHERE sp.productId = products.id LIMIT 1),0) AS specialKrtPrice
        FROM products WHERE id = :id LIMIT 1""")
    suspend fun getProductByID(id: Long): ProductWithPromo?

    // orderBy is inserted into the SQL as is; it cannot be bound as a parameter
    suspend fun getProductPromoPaginated(
        keyword: String,
        limit: Int,
        offset: Int,
        orderBy: String = "p.name ASC"
    ): List<ProductWithPromo> {

        // The category joins can give one row per category link of a product; DISTINCT merges rows
        // that end up identical. The second bracket keeps only products with at least one promo
        // price above 0.
        val sql = """
            SELECT DISTINCT p.*,
            ifnull(rp.pricePcs,0) AS regPcsPrice,
            ifnull(rp.priceKrt,0) AS regKrtPrice,
            ifnull(sp.pricePcs,0) AS specialPcsPrice,
            ifnull(sp.priceKrt,0) AS specialKrtPrice
            FROM products p
            LEFT JOIN products_categories pc on p.id = pc.productId
            LEFT JOIN categories c on pc.categoryId = c.id
            LEFT JOIN sub_categories sc on pc.subCategoryId = sc.id
            LEFT JOIN spesial_promos sp on p.id = sp.productId
            LEFT JOIN reguler_promos rp on p.id = rp.productId
            LEFT JOIN product_stocks ps on p.id = ps.productId and LOWER(ps.unit) = 'pcs'
            WHERE 
            (
                p.code LIKE '%' || ? || '%' OR 
                p.name LIKE '%' || ? || '%' OR 
                c.name LIKE '%' || ? || '%' OR
                sc.name LIKE '%' || ? || '%'
            ) AND 
            (
                ifnull(rp.pricePcs,0) > 0 OR
                ifnull(rp.priceKrt,0) > 0 OR
                ifnull(sp.pricePcs,0) > 0 OR
                ifnull(sp.priceKrt,0) > 0 
            )
            ORDER BY $orderBy
            LIMIT ? OFFSET ?
        """.trimIndent()

        // Values bind to the ? marks in order: four copies of keyword, then limit and offset. For
        // example, keyword "ayam", limit 20 and offset 40 return rows 41 to 60 of the matches. An
        // empty keyword becomes '%%', which matches every non-null value.
        val query = SimpleSQLiteQuery(sql, arrayOf<Any>(keyword, keyword, keyword, keyword, limit, offset))
        return getProductPromoPaginated(query)
    }

    suspend fun getProductPaginated(
        keyword: String,
        limit: Int,
        offset: Int,
        orderBy: String = "p.name ASC"
    ): List<ProductWithPromo> {

        // Same joins and search as the promo query, but without the price filter, so products
        // without any promo are listed too, with all four prices 0.
        val sql = """
            SELECT DISTINCT p.*,
            ifnull(rp.pricePcs,0) AS regPcsPrice,
            ifnull(rp.priceKrt,0) AS regKrtPrice,
            ifnull(sp.pricePcs,0) AS specialPcsPrice,
            ifnull(sp.priceKrt,0) AS specialKrtPrice
            FROM products p
            LEFT JOIN products_categories pc on p.id = pc.productId
            LEFT JOIN categories c on pc.categoryId = c.id
            LEFT JOIN sub_categories sc on pc.subCategoryId = sc.id
            LEFT JOIN spesial_promos sp on p.id = sp.productId
            LEFT JOIN reguler_promos rp on p.id = rp.productId
            LEFT JOIN product_stocks ps on p.id = ps.productId and LOWER(ps.unit) = 'pcs'
            WHERE 
            p.code LIKE '%' || ? || '%' OR 
            p.name LIKE '%' || ? || '%' OR 
            c.name LIKE '%' || ? || '%' OR
            sc.name LIKE '%' || ? || '%'
            ORDER BY $orderBy
            LIMIT ? OFFSET ?
        """.trimIndent()

        // Binding order matches the placeholders: keyword four times, then limit, then offset.
        val query = SimpleSQLiteQuery(sql, arrayOf<Any>(keyword, keyword, keyword, keyword, limit, offset))
        return getProductPaginated(query)
    }


    /**
     * ids are joined as literal text into the IN list, and keyword is matched only against the
     * product name. The default orderBy uses the p alias from the query.
     */
    suspend fun getProductPaginatedByIds(
        keyword: String,
        ids : List<Int>,
        limit: Int,
        offset: Int,
        orderBy: String = "p.name ASC"
    ): List<ProductWithPromo> {

        // This query has no category joins and no DISTINCT, so a product with more than one promo
        // row can appear more than once.
        val sql = """
            SELECT p.*,
            ifnull(rp.pricePcs,0) AS regPcsPrice,
            ifnull(rp.priceKrt,0) AS regKrtPrice,
            ifnull(sp.pricePcs,0) AS specialPcsPrice,
            ifnull(sp.priceKrt,0) AS specialKrtPrice
            FROM products p
            LEFT JOIN spesial_promos sp on p.id = sp.productId
            LEFT JOIN reguler_promos rp on p.id = rp.productId
            LEFT JOIN product_stocks ps on p.id = ps.productId and LOWER(ps.unit) = 'pcs'
            WHERE p.id IN (${ids.joinToString(",")}) AND 
            p.name LIKE '%' || ? || '%'
            ORDER BY $orderBy
            LIMIT ? OFFSET ?
        """.trimIndent()

        // Only three placeholders remain here, because the ids are already written into the SQL
        // text.
        val query = SimpleSQLiteQuery(sql, arrayOf<Any>(keyword, limit, offset))
        return getProductPaginatedByIds(query)
    }

}
