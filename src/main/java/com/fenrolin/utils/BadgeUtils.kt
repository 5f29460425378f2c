package com.fenrolin.utils

import android.content.Context
import android.content.Intent

/**
 * The launcher icon's count badge, through the launcher-badge broadcast that launchers supporting
 * it listen for; other launchers ignore it.
 */
object BadgeUtils {
    fun setBadge(context: Context, count: Int) {
        val launcherClassName = getLauncherClassName(context) ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcherClassName)
        context.sendBroadcast(intent)
    }

    fun clearBadge(context: Context) {
        setBadge(context, 0)
    }

    /** The class of this app's launcher activity, or null when it has none. */
    fun getLauncherClassName(context: Context): String? {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        return context.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name
    }
}
