/*
 * Shows a paged, keyword-filtered list of promo packets read from the local database in a
 * RecyclerView, and opens a detail activity for a tapped item. Rows are fetched twenty at a time
 * with a limit/offset query. initData loads the first page once the view is created. searchData
 * replaces the whole list when the keyboard search action or the field's end icon is used, and
 * loadMoreData appends the next page when scrolling down reaches the last row. All three share
 * packetList, page and offset and read the current search text, so the adapter and DAO must be set
 * up before any of them runs.
 */
package id.quatevik.yuliafrozenfood.module.packet_promo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.PacketPromoDao
import id.quatevik.yuliafrozenfood.data.database.entities.PacketPromoEntity
import id.quatevik.yuliafrozenfood.databinding.FragmentPacketPromoBinding
import kotlinx.coroutines.launch

class PacketPromoFragment : Fragment() {

    private var _binding: FragmentPacketPromoBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * while _binding is null throws.
     */
    private val binding get() = _binding!!
    val VTAG = "PacketPromoFm"
    /**
     * Set while searchData or loadMoreData runs, so a second scroll event or search launched
     * meanwhile returns early instead of issuing an overlapping query.
     */
    var isLoadData = false
    private val packetList = mutableListOf<PacketPromoEntity>()
    private lateinit var adapter: PacketPromoAdapter
    private lateinit var db: AppDatabase
    private lateinit var packetPromoDao: PacketPromoDao
    /**
     * page is 1-based and offset is derived as (page - 1) * pageSize, so page 3 gives offset 40.
     */
    var page: Int = 1
    val pageSize = 20
    var offset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPacketPromoBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The DAO is obtained before initData is launched below, since every loader queries
        // through packetPromoDao.
        db = AppDatabase.getInstance(requireActivity())
        packetPromoDao = db.packetPromoDao()

        binding.etSearch.setText("")
        // Returning true consumes the search action; any other editor action returns false and
        // gets the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lifecycleScope.launch {
                    searchData()
                }
                true
            } else {
                false
            }
        }

        binding.etSearch.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {

                // Index 2 of the relative compound drawables is the end drawable (start, top, end,
                // bottom).
                val drawableEnd = binding.etSearch.compoundDrawablesRelative[2]
                // The x position of the release within the field is compared with the field's
                // width minus its end padding and the icon's width, to tell whether the tap landed
                // on the icon.
                if (drawableEnd != null && event.x >= (binding.etSearch.width - binding.etSearch.paddingEnd - drawableEnd.bounds.width())) {

                    // The click is performed before the touch is consumed, so the view's click
                    // handling and accessibility events still fire.
                    v.performClick()

                    lifecycleScope.launch {
                        searchData()
                    }

                    return@setOnTouchListener true
                }
            }

            // Touches that miss the icon return false so the EditText's normal touch handling
            // still runs.
            false
        }

        binding.etSearch.setOnClickListener {

        }

        initRecyclerView()

        lifecycleScope.launch {
            initData()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; binding must not be read again
        // until the next onCreateView.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initRecyclerView() {
        // A new view starts again from the first page, with the list the new adapter shows.
        packetList.clear()
        page = 1
        // Setup Adapter
        adapter = PacketPromoAdapter(packetList) { item ->

            val intent = Intent(requireActivity(), PacketPromoDetailActivity::class.java).apply {
                putExtra("code", item.code)
                putExtra("name", item.name)
            }
            startActivity(intent)

        }

        // RecyclerView Setup
        val layoutManager = LinearLayoutManager(requireActivity())
        binding.rvData.layoutManager = layoutManager
        binding.rvData.adapter = adapter

        binding.rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The next page is requested only on a downward scroll whose last visible position
                // is the final row, for example position 19 of 20 rows, since 19 >= 20 - 1.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                if (dy > 0 && isLoadData.not()) {
                    if (lastVisibleItem >= (totalItemCount - 1)) {
                        lifecycleScope.launch {
                            loadMoreData()
                        }
                    }
                }

            }
        })
    }

    // Function to initialize data
    private suspend fun initData() {
        // initRecyclerView resets page to 1 just before this runs, so the first query uses offset
        // 0.
        offset = ((page - 1) * pageSize)

        val searchQuery = binding.etSearch.text.toString()

        val newData = packetPromoDao.getPacketPromos(
            limit = pageSize,
            offset = offset,
            keyword = searchQuery
        ) ?: emptyList()

        if (newData.isNotEmpty()) {
            packetList.addAll(newData)
            // Inserting at position 0 assumes packetList was empty, which initRecyclerView
            // guarantees by clearing it.
            adapter.notifyItemRangeInserted(0, newData.size)
        }
    }

    // Function to search data
    private suspend fun searchData() {
        if (isLoadData) {
            return
        }

        isLoadData = true

        page = 1 // Reset page
        offset = 0

        // The old size is captured before clearing, so the removal notice covers exactly the rows
        // the adapter showed. For example, 45 rows are removed, then up to 20 are inserted.
        val rangePos = packetList.size
        val searchQuery = binding.etSearch.text.toString()

        val newData = packetPromoDao.getPacketPromos(
            limit = pageSize,
            offset = offset,
            keyword = searchQuery
        ) ?: emptyList()

        // RESET ALL DATA
        if (rangePos > 0) {
            adapter.notifyItemRangeRemoved(0, rangePos)
        }

        packetList.clear() // Clear current data
        packetList.addAll(newData) // Add new data
        // An empty result still reaches this line and notifies a zero-length insert, leaving the
        // list blank.
        adapter.notifyItemRangeInserted(0, newData.size)

        isLoadData = false
    }

    // Function to load more data for pagination
    private suspend fun loadMoreData() {
        if (isLoadData) {
            return
        }

        isLoadData = true

        // page advances before the query, so moving on from page 1 fetches offset 20. If the query
        // returns nothing, nothing is inserted.
        page++

        offset = ((page - 1) * pageSize)

        val searchQuery = binding.etSearch.text.toString()

        val newData = packetPromoDao.getPacketPromos(
            limit = pageSize,
            offset = offset,
            keyword = searchQuery
        ) ?: emptyList()

        if (newData.isNotEmpty()) {
            val oldSize = packetList.size
            packetList.addAll(newData)
            // New rows are announced starting at the old end of the list, so rows already shown
            // keep their positions.
            adapter.notifyItemRangeInserted(oldSize, newData.size)
        }

        isLoadData = false
    }

}
