/*
 * Shows the same screen as SystemClearActivity but starts it for a result. The context must be an
 * Activity, or the cast throws.
 */
package com.elberia.clearone.ui.repetition

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elberia.clearone.ui.system.SystemClearActivity

class RepetitionActivity : SystemClearActivity() {
    companion object {
        fun launch(context: Context, requestCode: Int) =
            (context as Activity).startActivityForResult(Intent(context, RepetitionActivity::class.java), requestCode)
    }
}
