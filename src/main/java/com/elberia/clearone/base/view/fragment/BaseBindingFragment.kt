/*
 * Builds a fragment's view from its binding class, found by reflection. The first type argument of
 * the direct superclass must be a class with a static int LAYOUT and a constructor taking the root
 * View. The layout is inflated and the binding built before initData runs, so initData may use
 * binding.
 */
package com.elberia.clearone.base.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<VB : Any> : Fragment() {
    lateinit var binding: VB

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val root = inflater.inflate(type.getField("LAYOUT").getInt(null), container, false)
        binding = type.getConstructor(View::class.java).newInstance(root)
        initData()
        return root
    }
}
