/*
 * Shortcuts built on the static App.context, so they fail before App.onCreate has run. They show
 * toasts, format byte counts and observe LiveData tied to a lifecycle.
 */
package com.elberia.clearone.base.ext

import android.text.format.Formatter
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.elberia.clearone.App

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) = liveData.observe(this, block)

fun String.showToast() = Toast.makeText(App.context, this, Toast.LENGTH_SHORT).show()

fun Long.transformUnit(): String = Formatter.formatFileSize(App.context, this)
