/*
 * Calls the Room DAO queries directly, as the screens do, over data loaded through AppHost's login
 * and download, wrapping suspend DAO calls in runBlocking. One test covers product matching,
 * sorting and paging across the plain, by-ids and promo queries; the others cover cart rows joined
 * with product data and the totals CartViewModel derives from them, favourites paging and
 * de-duplication, and packet promo product ids fed into the by-ids query. Expected id lists come
 * from the downloaded catalogue described in the class comment.
 */
package id.quatevik.yuliafrozenfood

import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.CartEntity
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses
import id.quatevik.yuliafrozenfood.data.database.entities.FavoriteEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductCategoryEntity
import id.quatevik.yuliafrozenfood.data.database.entities.ProductWithPromo
import id.quatevik.yuliafrozenfood.module.cart.CartViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Room queries the screens rest on, called as the screens call them, over a real download
 * (12 products; reguler promos on 4 and 9, spesial on 10 and 11; packets PKT001 = 1,2,3 and
 * PKT002 = 6,9).
 */
@RunWith(RobolectricTestRunner::class)
class RoomQueriesTest {
    @get:Rule val host = AppHost()

    private val db get() = AppDatabase.getInstance(host.app)

    /**
     * The login result is handed straight to download.
     */
    private fun downloaded() = host.download(host.login())

    @Test
    fun productQueriesMatchSortAndPage() {
        downloaded()
        runBlocking {
            val products = db.productDao()
            // Product 1 also linked to "Bakso": DISTINCT keeps it once.
            db.productCategoryDao().insertAll(listOf(ProductCategoryEntity(13, 3, 1, 4)))
            fun ids(list: List<ProductWithPromo>) = list.map { it.id }

            // getProductPaginated (home, search): code, name, category name, sub-category name.
            val byName = products.getProductPaginated("", 10, 0, "p.name ASC") + products.getProductPaginated("", 10, 10, "p.name ASC")
            assertEquals(12, byName.size)
            assertEquals(byName.map { it.name }.sorted(), byName.map { it.name })
            // A full code, a lower-case part of a name, and a category name each match.
            assertEquals(listOf(9L), ids(products.getProductPaginated("8991234567009", 10, 0)))
            assertEquals(listOf(10L), ids(products.getProductPaginated("urat", 10, 0)))
            assertEquals((1L..5L).toList(), ids(products.getProductPaginated("Olahan", 10, 0, "p.id")))
            assertEquals(listOf(6L, 7L, 8L), ids(products.getProductPaginated("Sosis Sapi", 10, 0, "p.id")))
            // Bakso matches 9 and 10 by name, and 1 only through the link added above.
            assertEquals(listOf(1L, 9L, 10L), ids(products.getProductPaginated("Bakso", 10, 0, "p.id")))
            // Sort by the PCS price, as the chips pass it; pages of 5.
            val cheapest = listOf(8L, 3L, 11L, 1L, 2L, 9L, 6L, 10L, 4L, 5L, 12L, 7L)
            // Offset 5 with a limit of 5 gives positions 5 to 9 of the cheapest order: 9, 6, 10,
            // 4, 5.
            assertEquals(cheapest.subList(5, 10), ids(products.getProductPaginated("", 5, 5, "ps.sellPrice1 ASC")))
            // Dearest first, the first page is 7, 12, 5, 4, 10.
            assertEquals(cheapest.reversed().take(5), ids(products.getProductPaginated("", 5, 0, "ps.sellPrice1 DESC")))

            // getProductPaginatedByIds (category / sub-category): ids from the links, keyword on name only.
            val category1 = db.productCategoryDao().getProductIdsByCategory(1)!!
            assertEquals(listOf(5L, 4L, 2L, 1L, 3L), ids(products.getProductPaginatedByIds("", category1, 10, 0, "ps.sellPrice1 DESC")))
            assertEquals(listOf(1L, 2L, 3L), ids(products.getProductPaginatedByIds("Nugget", category1, 10, 0, "p.id")))
            // Within an id list the keyword matches product names only, so a category name finds
            // nothing.
            assertEquals(emptyList<Long>(), ids(products.getProductPaginatedByIds("Olahan", category1, 10, 0)))
            val sub2 = db.productCategoryDao().getProductIdsByCategoryAndSubCategory(1, 2)!!
            assertEquals(listOf(4L, 5L), ids(products.getProductPaginatedByIds("", sub2, 10, 0, "p.id")))
            // An unknown category may give null; the empty id list that replaces it returns no
            // rows.
            val none = db.productCategoryDao().getProductIdsByCategory(99) ?: emptyList()
            assertEquals(emptyList<Long>(), ids(products.getProductPaginatedByIds("", none, 10, 0)))

            // getProductPromoPaginated: promo products only, whatever the keyword matched.
            val promo = products.getProductPromoPaginated("", 10, 0, "p.name ASC")
            // By name the promo products are 9, 10, 4, 11.
            assertEquals(listOf(9L, 10L, 4L, 11L), ids(promo))
            // A reguler promo fills the regular prices and leaves the special ones 0; a spesial
            // promo does the opposite.
            assertEquals(listOf(35000, 400000, 0, 0), promo[2].let { listOf(it.regPcsPrice, it.regKrtPrice, it.specialPcsPrice, it.specialKrtPrice) })
            assertEquals(listOf(0, 0, 44000, 505000), promo[3].let { listOf(it.regPcsPrice, it.regKrtPrice, it.specialPcsPrice, it.specialKrtPrice) })
            assertEquals(listOf(9L, 10L), ids(products.getProductPromoPaginated("Bakso", 10, 0, "p.id")))
            assertEquals(emptyList<Long>(), ids(products.getProductPromoPaginated("Nugget", 10, 0)))
            // By id the promo products are 4, 9, 10, 11; a limit of 2 at offset 1 skips 4.
            assertEquals(listOf(9L, 10L), ids(products.getProductPromoPaginated("", 2, 1, "p.id")))
        }
    }

    @Test
    fun cartRowsCarryProductNameAndUnitPrice() {
        downloaded()
        val cart = db.cartDao()
        runBlocking {
            cart.insertCart(CartEntity(productId = 4, unit = "KRT", qty = 2, note = ""))
            cart.insertCart(CartEntity(productId = 1, unit = "PCS", qty = 3, note = "pedas"))
            // This row is left unselected.
            cart.insertCart(CartEntity(productId = 1, unit = "KRT", qty = 1, isSelected = false, note = ""))
        }
        val vm = CartViewModel(host.app)
        var items: List<CartResponses>? = null
        var total: Int? = null
        // observeForever keeps both LiveData values active without a lifecycle owner.
        vm.filteredCartItems.observeForever { items = it }
        vm.totalFilteredPrice.observeForever { total = it }
        host.waitFor { items?.size == 3 && total != null }
        // Each row carries the price of its own unit: Karage KRT has 600000, its pre-promo price,
        // not the 400000 promo.
        assertEquals(
            setOf(Triple("Chicken Karage 500 g", "KRT", 600000), Triple("Chicken Nugget Original 500 g", "PCS", 38500),
                Triple("Chicken Nugget Original 500 g", "KRT", 440000)),
            items!!.map { Triple(it.name, it.unit, it.sellPrice1) }.toSet()
        )
        // Only selected rows count: 2 × 600000 + 3 × 38500 = 1315500; the unselected 440000 row is
        // left out.
        assertEquals(2 * 600000 + 3 * 38500, total)

        // The selected rows carry code, photo address, unit price and note.
        val selected = runBlocking { cart.getAllSelectedCarts() }
        assertEquals(
            setOf(listOf("8991234567004", "Chicken Karage 500 g", "${AppHost.server.baseUrl()}img/8991234567004.jpg", "600000", ""),
                listOf("8991234567001", "Chicken Nugget Original 500 g", "${AppHost.server.baseUrl()}img/8991234567001.jpg", "38500", "pedas")),
            selected.map { listOf(it.code, it.name, it.urlPhoto, it.sellPrice1.toString(), it.note) }.toSet()
        )
        // A quantity change reaches only the row of that unit.
        runBlocking { cart.updateQtyCart(1, "PCS", 5) }
        // selectOneCart looks a row up by product and unit.
        assertEquals(listOf(5, 1), listOf("PCS", "KRT").map { runBlocking { cart.selectOneCart(1, it)?.qty } })
    }

    @Test
    fun favoritesPageNewestFirstWithPromoPrices() {
        downloaded()
        val favorites = db.favoriteDao()
        runBlocking {
            for (id in listOf(1L, 4L, 9L)) favorites.insert(FavoriteEntity(productId = id))
            // Newest first: the first page of 2 is 9, 4 and offset 2 leaves 1.
            assertEquals(listOf(9L, 4L), favorites.getFavoritePaginated("", 2, 0).map { it.id })
            assertEquals(listOf(1L), favorites.getFavoritePaginated("", 2, 2).map { it.id })
            val bakso = favorites.getFavoritePaginated("bakso", 10, 0).single()
            // Only product 9 is a favourite among the Bakso products, and it carries its regular
            // promo prices.
            assertEquals(listOf(9L, 49500L, 510000L), listOf(bakso.id, bakso.regPcsPrice.toLong(), bakso.regKrtPrice.toLong()))
            // Part of a code matches.
            assertEquals(listOf(4L), favorites.getFavoritePaginated("567004", 10, 0).map { it.id })
            // The order screen adds its products again: one row per product stays.
            favorites.insertAll(listOf(FavoriteEntity(productId = 1), FavoriteEntity(productId = 4)))
            assertEquals(listOf(1L, 4L, 9L), favorites.getFavoritePaginated("", 10, 0).map { it.id }.sorted())
        }
    }

    @Test
    fun packetPromoDetailsListEachPacketsProducts() {
        downloaded()
        runBlocking {
            val packets = db.packetPromoDao()
            // Sorted, since the query's order is not what is checked.
            assertEquals(listOf(1, 2, 3), packets.getProductIds("PKT001")!!.sorted())
            assertEquals(listOf(6, 9), packets.getProductIds("PKT002")!!.sorted())
            // An unknown packet may give null, treated as empty.
            assertEquals(emptyList<Int>(), packets.getProductIds("PKT999") ?: emptyList<Int>())
            // As the packet's detail screen lists them.
            val ids = packets.getProductIds("PKT002") ?: emptyList()
            // The packet's ids sorted by name give its two products.
            assertEquals(listOf("Bakso Sapi Super 500 g", "Sosis Sapi Bratwurst 500 g"),
                db.productDao().getProductPaginatedByIds("", ids, 10, 0, "p.name").map { it.name })
        }
    }
}
