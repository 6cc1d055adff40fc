package com.brabevel.core.map.views.search

// Stand-in for the com.brabevel SDK's search screen (not available): a search field, a button that
// collapses the open POI group, and a list of POI groups whose POIs show under an expanded group.
// The views are built in code; SearchFragmentScrollListener drives the collapse button.

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brabevel.core.map.viewmodels.search.SearchItemViewModel
import com.brabevel.core.poi.models.Poi

class SearchFragment : Fragment() {

    class SearchBinding(val root: View, val searchInput: EditText, val collapsePoiGroup: View, val listView: ListView)

    /** Rows are the groups, each followed by its POIs when expanded. */
    class SearchAdapter : BaseAdapter() {
        var items: List<SearchItemViewModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        private val rows: List<Any>
            get() = items.flatMap { item ->
                when (item) {
                    is SearchItemViewModel.PoiGroupViewModel -> listOf(item) + if (item.isExpanded) item.pois else emptyList()
                }
            }

        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): Any = rows[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView ?: TextView(parent.context)
            view.text = when (val row = getItem(position)) {
                is SearchItemViewModel.PoiGroupViewModel -> row.title
                is Poi -> row.name
                else -> row.toString()
            }
            return view
        }
    }

    val searchAdapter = SearchAdapter()

    var searchBinding: SearchBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val searchInput = EditText(context)
        val collapse = Button(context).apply {
            visibility = View.GONE
            setOnClickListener {
                searchAdapter.items.forEach { it.isExpanded = false }
                searchAdapter.notifyDataSetChanged()
            }
        }
        val listView = ListView(context).apply {
            adapter = searchAdapter
            setOnScrollListener(SearchFragmentScrollListener(this@SearchFragment))
            setOnItemClickListener { _, _, position, _ ->
                (searchAdapter.getItem(position) as? SearchItemViewModel.PoiGroupViewModel)?.let {
                    it.isExpanded = !it.isExpanded
                    searchAdapter.notifyDataSetChanged()
                }
            }
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchInput)
            addView(collapse)
            addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        searchBinding = SearchBinding(root, searchInput, collapse, listView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchBinding = null
    }

    fun hideKeyboard() {
        val view = searchBinding?.searchInput ?: return
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
