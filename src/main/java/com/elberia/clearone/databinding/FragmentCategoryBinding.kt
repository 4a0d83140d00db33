/*
 * Finds the category screen's four views in a given root, and requireViewById throws if any id is
 * missing. LAYOUT and the one-View constructor are what BaseBindingFragment needs.
 */
package com.elberia.clearone.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elberia.clearone.R
import com.elberia.clearone.base.widget.CircleProgressView

class FragmentCategoryBinding(root: View) {
    val diskCircle: CircleProgressView = root.requireViewById(R.id.diskCircle)
    val diskSize: TextView = root.requireViewById(R.id.diskSize)
    val laji: TextView = root.requireViewById(R.id.laji)
    val rv: RecyclerView = root.requireViewById(R.id.rv)

    companion object {
        const val LAYOUT = R.layout.fragment_category
    }
}
