// Stand-in for XXPermissions, which no registry serves: the calls made here.
package com.hjq.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.fragment.app.Fragment

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>?, all: Boolean)

    fun onDenied(permissions: MutableList<String>?, never: Boolean) {}
}

class XXPermissions(private val fragment: Fragment) {
    private lateinit var permission: String

    /**
     * Each call here replaces the one stored permission, while XXPermissions adds it to a list and
     * requests all of them together.
     */
    fun permission(permission: String) = apply { this.permission = permission }

    fun request(callback: OnPermissionCallback) {
        val activity = fragment.requireActivity()
        activity.activityResultRegistry.register(toString(), RequestPermission()) {
            if (it) callback.onGranted(mutableListOf(permission), true)
            else callback.onDenied(mutableListOf(permission), !activity.shouldShowRequestPermissionRationale(permission))
        }.launch(permission)
    }

    companion object {
        fun with(fragment: Fragment) = XXPermissions(fragment)

        fun isGranted(context: Context, permission: String) =
            context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

        fun startPermissionActivity(fragment: Fragment, permissions: List<String>?) = fragment.startActivityForResult(
            Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + fragment.requireContext().packageName)),
            1025
        )
    }
}
