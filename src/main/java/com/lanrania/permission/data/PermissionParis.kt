package com.lanrania.permission.data

import androidx.annotation.DrawableRes

/**
 * A permission request as the preview dialog explains it: the group's name, why it is needed,
 * its icon, the Android permissions asked for, and the tip shown when they are refused.
 */
data class PermissionParis(
    val permissionGroup: String,
    val permissionText: String,
    @DrawableRes val permissionDrawable: Int,
    val permissions: List<String>,
    val permissionTip: String
)
