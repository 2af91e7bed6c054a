/*
 * Fills the member card screen from the local database. onCreateView inflates the binding.
 * onViewCreated gets the customer DAO and launches loadCustomer on the view's lifecycle scope,
 * which writes the stored name, code and points into three labels. onDestroyView drops the
 * binding, so binding may only be read between those two callbacks.
 */
package id.quatevik.yuliafrozenfood.module.my_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import id.quatevik.yuliafrozenfood.data.database.AppDatabase
import id.quatevik.yuliafrozenfood.data.database.dao.CustomerDao
import id.quatevik.yuliafrozenfood.databinding.FragmentMyCardBinding
import kotlinx.coroutines.launch

/**
 * Member card tab: shows the logged-in customer's name, member code and points.
 */
class MyCardFragment : Fragment() {
    private var _binding: FragmentMyCardBinding? = null
    /**
     * Throws NullPointerException outside the view's lifetime, that is, before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var customerDao: CustomerDao

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customerDao = AppDatabase.getInstance(requireActivity()).customerDao()
        // Uses the view lifecycle scope rather than the fragment's, so the load is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            loadCustomer()
        }
    }

    private suspend fun loadCustomer() {
        // With no stored customer the views keep their layout defaults.
        val customer = customerDao.getCustomers() ?: return

        binding.tvName.text = customer.name
        binding.tvCode.text = customer.code
        binding.tvPoin.text = customer.poin
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, since the fragment can outlive its view.
        _binding = null
    }
}
