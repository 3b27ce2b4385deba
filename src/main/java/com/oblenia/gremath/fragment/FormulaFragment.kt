/*
 * Shows a list of formula topics loaded from the database helper. On a tap, it builds a
 * DisplayFormula intent that carries the chosen entry's formula and topic, and passes it to
 * MainActivity.setNextIntent. onCreateView fills the row maps and the adapter from allFormulas.
 * onStart's click handler indexes that same list by position, so the row order and the allFormulas
 * order must match.
 */
package com.oblenia.gremath.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SimpleAdapter
import androidx.fragment.app.ListFragment
import com.oblenia.gremath.R
import com.oblenia.gremath.activity.DisplayFormula
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.datahelper.Data
import com.oblenia.gremath.datahelper.allFormula

/**
 * Navigation is passed to the hosting MainActivity rather than started here. The host is read when
 * needed, so the system can recreate this fragment without arguments.
 */
class FormulaFragment : ListFragment() {
    /**
     * The cast throws if activity is null or is not a MainActivity. It is read only inside the
     * click handler, which fires while the fragment is attached.
     */
    val mainActivity get() = activity as MainActivity
    var data = ArrayList<HashMap<String, String>>()
    var allFormulas: ArrayList<allFormula>? = null
    var adapter: SimpleAdapter? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_formula, container, false)

        // The list is kept as a field because the click handler needs the formula text, which the
        // row maps do not hold; they store only the topic.
        allFormulas = Data(requireActivity()).formula

        for (x in 0..allFormulas!!.size - 1) {
            val items = HashMap<String, String>()
            items["data"] = allFormulas!![x].topic
            data.add(items)
        }

        val from = arrayOf("data")
        adapter = SimpleAdapter(
                requireActivity(), data,
                R.layout.list_single, from, intArrayOf(R.id.txtdata)
        )
        listAdapter = adapter

        return v
    }


    override fun onStart() {
        super.onStart()
        // The listener is set in onStart, not onCreateView, because listView is only available
        // once the view exists.
        listView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, v, position, id ->
                    var intent = Intent(requireActivity(), DisplayFormula::class.java)
                    intent.putExtra("formula", allFormulas!![position].formula)
                    intent.putExtra("topic", allFormulas!![position].topic)
                    mainActivity.setNextIntent(intent)
                }
    }


}
