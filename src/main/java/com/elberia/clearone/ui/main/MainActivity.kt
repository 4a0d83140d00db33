/*
 * MainActivity puts CategoryFragment in the content area. MainViewModel holds free and total bytes
 * of external storage, read once when the model is created.
 */
package com.elberia.clearone.ui.main

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elberia.clearone.ui.category.CategoryFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, so after a recreation a new fragment replaces the restored
        // one.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, CategoryFragment()).commit()
    }
}

class MainViewModel : ViewModel() {
    /**
     * The array holds available bytes first and total bytes second.
     */
    val diskSize = MutableLiveData(StatFs(Environment.getExternalStorageDirectory().path).run { longArrayOf(availableBytes, totalBytes) })
}
