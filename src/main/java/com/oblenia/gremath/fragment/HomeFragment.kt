/*
 * Shows the helper's categories in a two-column grid, with a "Take Exam" tile appended at the end,
 * and turns a tapped tile into an intent for MainActivity. onCreate registers this fragment with
 * MainActivity so the activity can call myAction through MyInterface. The adapter reports taps to
 * onClick. onClick stores the index in pos and then calls myAction, which reads pos to choose
 * between an ExamActivity intent and a QuestionActivity intent carrying the category name. pos
 * must be set before myAction runs.
 */
package com.oblenia.gremath.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblenia.gremath.R
import com.oblenia.gremath.activity.ExamActivity
import com.oblenia.gremath.activity.MainActivity
import com.oblenia.gremath.activity.QuestionActivity
import com.oblenia.gremath.adapter.RecyclerViewDataAdapter
import com.oblenia.gremath.datahelper.Data

/**
 * A simple [Fragment] subclass showing the main categories in a grid.
 */
class HomeFragment : Fragment(),
    RecyclerViewDataAdapter.RecyclerViewClickListener,MainActivity.MyInterface{
    /** The host, read when needed, so the system can recreate this fragment without arguments. */
    val mainActivity get() = activity as MainActivity
    private var mParam1: String? = null
    private var mParam2: String? = null
    var catList: ArrayList<String>? = null
    var rvAdapter: RecyclerView.Adapter<*>? = null
    var rvLayoutManager: RecyclerView.LayoutManager? = null

    var pos=0
    lateinit var intent: Intent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, so the fragment is already attached here. From this
        // point the activity may call myAction, which uses the last stored pos (0 before any tap).
        mainActivity.setListener(this)

        if (arguments != null) {
            mParam1 = requireArguments().getString(ARG_PARAM1).toString()
            mParam2 = requireArguments().getString(ARG_PARAM2).toString()
        }
    }
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
    var rvMainCat: RecyclerView? =null;
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_home, container, false)

        catList=Data(requireActivity()).catList
        // Appending after the load makes "Take Exam" the last index; with 19 loaded categories,
        // for example, it sits at index 19.
        catList?.add("Take Exam")
        rvMainCat = v.findViewById(R.id.rvMainCat)
        rvMainCat?.setHasFixedSize(true)
        rvLayoutManager = GridLayoutManager(requireActivity(),2)
        rvMainCat?.setLayoutManager(rvLayoutManager)
        // The adapter receives this fragment as its click listener, which is how taps reach
        // onClick with the tile's position.
        rvAdapter = RecyclerViewDataAdapter(catList, requireActivity(), this)
        rvMainCat?.setAdapter(rvAdapter)
        return v
    }

    override fun onClick(v: View, position: Int) {
        pos=position;
        myAction()

    }

    override fun myAction() {
        // Position 19 is the "Take Exam" entry appended after the categories
        if(pos==19)
        {
            intent= Intent(requireActivity(),  ExamActivity::class.java)
        }
        else
        {
            intent= Intent(requireActivity(),  QuestionActivity::class.java)
        // The tapped category string is sent under the "tblName" key, which matches the name the
        // reset screen uses.
        intent.putExtra("tblName", catList!![pos])

        }
        mainActivity.setNextIntent(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDetach() {
        super.onDetach()


    }

}
