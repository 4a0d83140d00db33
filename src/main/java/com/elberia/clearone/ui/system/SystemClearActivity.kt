/*
 * Sums the sizes of the files under external storage that match a FileType. It also opens the
 * clear screen with the type passed as a serializable extra named "type".
 */
package com.elberia.clearone.ui.system

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.elberia.clearone.base.data.FileType

class SystemClearPagingViewModel : ViewModel() {
    /**
     * Walks the whole tree on the calling thread and counts only files, so directories add nothing
     * themselves.
     */
    fun loadFilesSize(type: FileType) =
        Environment.getExternalStorageDirectory().walk().filter { it.isFile && type.match(it) }.sumOf { it.length() }
}

open class SystemClearActivity : FragmentActivity() {
    companion object {
        fun launch(context: Context, type: FileType) =
            context.startActivity(Intent(context, SystemClearActivity::class.java).putExtra("type", type))
    }
}
