/*
 * Wraps CartDao for the cart screens. The three LiveData streams are fetched once, when the
 * repository is built. Each suspend function forwards one write straight to the DAO with its
 * arguments unchanged.
 */
package id.quatevik.yuliafrozenfood.data.database.repository

import androidx.lifecycle.LiveData
import id.quatevik.yuliafrozenfood.data.database.dao.CartDao
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses

class CartRepository(private val cartDao: CartDao) {

    val allCartItems: LiveData<List<CartResponses>> = cartDao.getAllCarts()

    val countCart: LiveData<Int> = cartDao.countCart()
    val countSelectedCart: LiveData<Int> = cartDao.countSelectedCart()

    suspend fun updateQty(cartId: Long, qty: Int){
        cartDao.updateQtyCartById(cartId, qty)
    }

    suspend fun delete(cartId: Long){
        cartDao.deleteCartById(cartId)
    }

    /**
     * Takes no cartId, so which rows change is decided entirely inside the DAO's updateCheckAll.
     */
    suspend fun updateCheckAll(selected: Boolean){
        cartDao.updateCheckAll(selected)
    }

    suspend fun deleteSelected(){
        cartDao.deleteSelected()
    }

    suspend fun updateSelection(cartId: Long, isSelected: Boolean) {
        cartDao.updateChecklistCart(cartId, isSelected)
    }
}
