/*
 * Adapts a list of any item class to one fixed row layout, filling each row by reflection: every
 * field the item's class declares goes to the view whose tag equals the field's name. setNewData
 * swaps in a whole new list and redraws every row. The callback from setOnItemClick gets the
 * tapped view and the row's position.
 */
package com.elberia.clearone.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CommonAdapter<T : Any>(context: Context, private val layoutId: Int, variableId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = mutableListOf<T>()
    private var onItemClick: (View, Int) -> Unit = { _, _ -> }

    fun setNewData(list: MutableList<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: (View, Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {}

    // Data binding by hand: each property goes to the view tagged with its name
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // declaredFields covers only the item's own class, so fields inherited from a superclass
        // are never bound.
        for (field in item.javaClass.declaredFields) {
            field.isAccessible = true
            // A field with no matching tag gives null and is skipped, and so is a view of any
            // other type. An ImageView field must be an Int resource id, or getInt throws.
            when (val view = holder.itemView.findViewWithTag<View>(field.name)) {
                is ImageView -> view.setImageResource(field.getInt(item))
                is TextView -> view.text = "${field.get(item)}"
            }
        }
        // The position is read when the tap happens, not at bind time, so it stays right after
        // items move. It can be -1 if the row is being removed.
        holder.itemView.setOnClickListener { onItemClick(it, holder.adapterPosition) }
    }
}
