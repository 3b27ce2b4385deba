/*
 * Lists the table names from the database helper's reset list and, when a row is tapped, asks the
 * helper to reset that table's questions and shows a short toast naming it. onCreateView loads
 * tblList and builds the adapter. onStart attaches the click handler, which looks up tblList by
 * the tapped position, so the rows must stay in tblList's order.
 */
package com.oblenia.gremath.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.fragment.app.ListFragment
import com.oblenia.gremath.R
import com.oblenia.gremath.datahelper.Data
import com.oblenia.gremath.datahelper.getResetData

class ClearAnsFragment : ListFragment() {
    var data = ArrayList<HashMap<String, String>>()
    var tblList: ArrayList<getResetData>? = null
    var adapter: SimpleAdapter? = null
    /**
     * Kept as a field so the click handler can reuse the same helper that supplied tblList.
     */
    var databaseHelper: Data? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_formula, container, false)

        databaseHelper = Data(requireActivity())
        tblList = databaseHelper!!.resetList

        for (x in 0..tblList!!.size - 1) {
            val items = HashMap<String, String>()
            items["data"] = tblList!![x].tblName
            data.add(items)
        }

        val from = arrayOf("data")
        // SimpleAdapter copies each map's "data" value into the txtdata view of list_single, so
        // each row shows exactly one table name.
        adapter = SimpleAdapter(
                requireActivity(), data,
                R.layout.list_single, from, intArrayOf(R.id.txtdata)
        )
        listAdapter = adapter

        return v
    }

    override fun onStart() {
        super.onStart()
        listView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, v, position, id ->
                    databaseHelper!!.resetQuestion(tblList!![position].tblName)
                    Toast.makeText(requireActivity(), tblList!![position].tblName+" cleared !!", Toast.LENGTH_SHORT).show()
                }
    }
}
