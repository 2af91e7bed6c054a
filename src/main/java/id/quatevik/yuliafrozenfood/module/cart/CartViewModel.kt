package id.quatevik.yuliafrozenfood.module.cart

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.entities.CartResponses
import id.quatevik.yuliafrozenfood.data.database.repository.CartRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Items, counts and totals all come from observed database queries; the methods here only write
 * and never update these values directly.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: CartRepository

    val allCartItems: LiveData<List<CartResponses>>
    val totalPrice: LiveData<Int>

    // LiveData dari DAO untuk memicu update otomatis
    val countCart: LiveData<Int>
    val countSelectedCart: LiveData<Int>

    // 1. Simpan input pencarian dalam MutableLiveData
    private val searchQuery = MutableLiveData("")

    init {
        // Inisialisasi DAO dan repository
        val cartDao = AppDatabase.getInstance(application).cartDao()
        repository = CartRepository(cartDao)
        allCartItems = repository.allCartItems

        // Hitung total harga hanya untuk item yang isSelected == true
        totalPrice = allCartItems.map { responseItems ->
            responseItems.filter { it.isSelected }.sumOf { it.qty * it.sellPrice1 }
        }

        countCart = repository.countCart
        countSelectedCart = repository.countSelectedCart
    }


    // 2. Fungsi untuk update query pencarian
    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }

    // 3. Update quantity produk di cart
    fun updateQty(cartId: Long, qty: Int) {
        // Room writes must not run on the main thread, so each change is sent to IO; the LiveData
        // above then re-emits on its own.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateQty(cartId, qty)
        }
    }

    // 4. Hapus item dari cart berdasarkan ID
    fun delete(cartId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.delete(cartId)
        }
    }

    // 5. Update status apakah item dipilih atau tidak
    fun updateSelection(cartId: Long, isSelected: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateSelection(cartId, isSelected)
        }
    }

    // 6. Pilih semua item sekaligus (true/false)
    fun checkAllCart(isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateCheckAll(isChecked)
        }

    }

    // 7. Hapus semua item yang memiliki isSelected == true
    fun deleteSelected() {
        viewModelScope.launch(Dispatchers.IO) {
           repository.deleteSelected()
        }

    }

    // 8. Apakah semua item di cart terpilih?
    private val _isAllChecked = MediatorLiveData<Boolean>()
    val isAllChecked: LiveData<Boolean> get() = _isAllChecked

    // 9. Logic untuk memonitor kondisi isAllChecked dari count
    private fun updateIsAllChecked() {
        // Either count may still be null when only one source has emitted, so a missing value
        // counts as 0.
        val total = countCart.value ?: 0
        val selected = countSelectedCart.value ?: 0
        // An empty cart gives false, not true, even though 0 == 0; e.g. 3 items with 3 selected
        // gives true, 3 with 2 gives false.
        _isAllChecked.value = (total > 0 && total == selected)
    }
    /**
     * This init must follow the declaration of _isAllChecked; Kotlin runs property initializers
     * and init blocks in source order, so moving it above would touch a null field.
     */
    init {
        // 10. Saat count berubah, update status semua terpilih
        _isAllChecked.addSource(countCart) { updateIsAllChecked() }
        _isAllChecked.addSource(countSelectedCart) { updateIsAllChecked() }
    }
    // 11. LiveData hasil filter (berdasarkan produk dan query)
    val filteredCartItems: LiveData<List<CartResponses>> = MediatorLiveData<List<CartResponses>>().apply {
            // 12. Tambahkan sumber dari database
            addSource(allCartItems) { filterCartItems(this) }
            // 13. Tambahkan sumber dari query pencarian
            addSource(searchQuery) { filterCartItems(this) }
    }
    // 14. Fungsi filter produk berdasarkan nama
    private fun filterCartItems(data: MediatorLiveData<List<CartResponses>>) {
        // Called from either source, so the other one may not have emitted yet; a null list is
        // treated as empty.
        val items = allCartItems.value ?: emptyList()
        // Both sides are lowercased, so matching ignores case; a blank query such as "  " shows
        // every item.
        val query = searchQuery.value?.lowercase().orEmpty()

        data.value =
        if (query.isBlank()) items
        else items.filter {
                    it.name.lowercase().contains(query) }
    }
    // 15. Hitung total harga hanya untuk item yang isSelected == true dari hasil filter
    val totalFilteredPrice: LiveData<Int> = filteredCartItems.map { responseItems ->
        responseItems.filter { it.isSelected }.sumOf { it.qty * it.sellPrice1 }
    }
}
