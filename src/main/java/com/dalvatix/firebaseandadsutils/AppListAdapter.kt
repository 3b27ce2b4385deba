/*
 * Lists app entries in a RecyclerView. Each row shows an entry's name and a logo that Glide loads
 * from its logo string, and a tap on a row reports the row's position and entry back through the
 * context.
 */
package com.dalvatix.firebaseandadsutils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalvatix.R

class AppListAdapter(private val context: Context, private val list: ArrayList<MoreAppsModel>) :
    RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    interface AppListAdapterClick {
        fun adapterClicked(position: Int, data: MoreAppsModel?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.app_logo)
        val name: TextView = itemView.findViewById(R.id.app_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click lambda captures this bind's position and model, so a tap reports the values
        // from the row's latest bind.
        val model = list[position]
        holder.name.text = model.name
        Glide.with(context).load(model.logo).into(holder.logo)
        // The context must implement AppListAdapterClick.
        holder.itemView.setOnClickListener { (context as AppListAdapterClick).adapterClicked(position, model) }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
