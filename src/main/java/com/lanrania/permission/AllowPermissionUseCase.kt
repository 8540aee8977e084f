package com.lanrania.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.permission.data.PermissionParis

object AllowPermissionUseCase {

    private var requestSeq = 0

    /**
     * Runs [onGranted] at once when every permission of [paris] is already granted. Otherwise a
     * preview dialog shows the group, text and icon first; "去授权" then asks the system, and
     * [onGranted] runs only if everything is granted, while a refusal shows the permission tip.
     * Cancelling the preview asks nothing and runs nothing.
     */
    fun requestWithPreviewDialog(fragment: Fragment, paris: PermissionParis, onGranted: () -> Unit) {
        val context = fragment.requireContext()
        val allGranted = paris.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            onGranted()
            return
        }
        AlertDialog.Builder(context)
            .setIcon(paris.permissionDrawable)
            .setTitle(paris.permissionGroup)
            .setMessage(paris.permissionText)
            .setNegativeButton("取消", null)
            .setPositiveButton("去授权") { _, _ -> requestPermissions(fragment, paris, onGranted) }
            .show()
    }

    private fun requestPermissions(fragment: Fragment, paris: PermissionParis, onGranted: () -> Unit) {
        val activity = fragment.activity ?: return
        // Registered on the activity's registry without a lifecycle (allowed at any time) and
        // unregistered once the single result has arrived.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "allow_permission_" + requestSeq++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (paris.permissions.all { result[it] == true }) {
                onGranted()
            } else {
                ToastUtils.showShort(paris.permissionTip)
            }
        }
        launcher.launch(paris.permissions.toTypedArray())
    }
}
