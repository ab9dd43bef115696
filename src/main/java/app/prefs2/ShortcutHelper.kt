package app.prefs2

import android.annotation.TargetApi
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import app.resource.StringDecoder
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity


class ShortcutHelper {
    companion object ShortcutPinner {
        private val unusedText = StringDecoder.decode("", "")

        private fun isLocaleChanged(context: Context): Boolean {
            val systemLocale = LocaleHelper.getSystemLocale()
            val localeStr = systemLocale?.language + "_" + systemLocale?.country + "_" + LocaleHelper.getLocaleString(context)

            val currentLocale = PrefsHelper.storedString(context, StringDecoder.decode("", ""), null, "")

            return currentLocale == null || currentLocale != localeStr
        }

        private fun saveLocale(context: Context) {
            val systemLocale = LocaleHelper.getSystemLocale()
            val localeStr = systemLocale?.language + "_" + systemLocale?.country + "_" + LocaleHelper.getLocaleString(context)

            PrefsHelper.storedString(context, StringDecoder.decode("", ""), localeStr, "")
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun updatePinnedShortcut(activity: Activity) {
            try {
                //避免重复更新
                if (!isLocaleChanged(activity)) return

                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)!!

                val intent = Intent(StringDecoder.decode("", ""))
                intent.putExtra(StringDecoder.decode("", ""), 1)
                intent.setClass(activity, SplashActivity::class.java!!)
                intent.setPackage(StringDecoder.decode("", ""))

                val shortcut = ShortcutInfo.Builder(activity, StringDecoder.decode("", ""))
                        .setShortLabel(activity.getString(R.string.activity_task_title_steproutine))
                        .setLongLabel(activity.getString(R.string.activity_task_title_steproutine))
                        .setIntent(intent)
                        .setIcon(Icon.createWithResource(activity, R.mipmap.ic_launcher))
                        .build()

                shortcutManager.createShortcutResultIntent(shortcut)
                        .setPackage(StringDecoder.decode("", ""))

                shortcutManager.updateShortcuts(arrayListOf(shortcut))

                saveLocale(activity)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun pinShortcut(activity: Activity) {
            try {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.putExtra(StringDecoder.decode("", ""), 1)
                intent.setClass(activity, SplashActivity::class.java!!)
                intent.setPackage(StringDecoder.decode("", ""))

                val shortcut = ShortcutInfo.Builder(activity, StringDecoder.decode("", ""))
                        .setShortLabel(activity.getString(R.string.activity_task_title_steproutine))
                        .setLongLabel(activity.getString(R.string.activity_task_title_steproutine))
                        .setIntent(intent)
                        .setIcon(Icon.createWithResource(activity, R.mipmap.ic_launcher))
                        .build()

                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)!!
                val pinnedShortcutIntent = shortcutManager.createShortcutResultIntent(shortcut)
                pinnedShortcutIntent.setPackage(StringDecoder.decode("", ""))

                val successCallback = PendingIntent.getBroadcast(activity, 0, pinnedShortcutIntent, PrefsHelper.getFlagMask(PendingIntent.FLAG_UPDATE_CURRENT)).intentSender
                shortcutManager.requestPinShortcut(shortcut, successCallback)

                saveLocale(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun canPinShortcut(activity: Activity): Boolean {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false
            }

            try {
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)!!
                if (!shortcutManager.isRequestPinShortcutSupported) {
                    return false
                }

                val allList = shortcutManager.pinnedShortcuts

                val iterator = allList.iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next() as ShortcutInfo
                    val shortcutId = info.id

                    if (shortcutId == StringDecoder.decode("", "")) {
                        return false
                    }
                }

                return true

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }

        fun hasPinnedShortcut(activity: Activity): Boolean {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false
            }

            try {
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)!!

                val pinnedShortcuts = shortcutManager.pinnedShortcuts

                val iterator = pinnedShortcuts.iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next() as ShortcutInfo
                    val shortcutId = info.id

                    if (shortcutId == StringDecoder.decode("", "")) {
                        return true
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()

            }

            return false
        }
    }

}
