package app.ui2

import android.content.Context
import app.pedometer.data.SettingsFlags
import app.pedometer.data.ThemeManager
import app.resource.StringDecoder
import java.util.Calendar
import storage.PrefsStore

class ReminderManager(context: Context) {

    companion object {
        private val primaryTimeKey = StringDecoder.decode("", "")
        private val secondaryTimeKey = StringDecoder.decode("", "")
        private val primaryMaskKey = StringDecoder.decode("", "")
        private val secondaryMaskKey = StringDecoder.decode("", "")
        private val primaryIndexKey = StringDecoder.decode("", "")
        private val secondaryIndexKey = StringDecoder.decode("", "")
        private val openCountKey = StringDecoder.decode("", "")

        fun getOrCreate(context: Context): ReminderManager {
            var manager = instance
            if (manager == null) {
                synchronized(this) {
                    manager = instance
                    if (manager == null) {
                        manager = ReminderManager(context)
                        instance = manager
                    }
                }
            }
            return manager!!
        }

        @Volatile
        private var instance: ReminderManager? = null
    }

    private val primaryMessages = listOf(
        2131886563,
        2131886558,
        2131886559,
        2131886560,
        2131886561
    )

    private val secondaryMessages = listOf(
        2131886562,
        2131886558,
        2131886559,
        2131886560,
        2131886561
    )
    var primaryIndex: Int = -1
    private var secondaryIndex: Int
    private var lastPrimaryTime: Long
    private var lastSecondaryTime: Long
    private var primaryShownMask: Int
    private var secondaryShownMask: Int
    private var openCount: Int

    init {
        secondaryIndex = -1
        lastPrimaryTime = PrefsStore.getInstance(context).getLong(StringDecoder.decode("", ""), 0L)
        lastSecondaryTime = PrefsStore.getInstance(context).getLong(StringDecoder.decode("", ""), 0L)
        primaryShownMask = PrefsStore.getInstance(context).getInt(StringDecoder.decode("", ""), 0)
        secondaryShownMask = PrefsStore.getInstance(context).getInt(StringDecoder.decode("", ""), 0)
        primaryIndex = PrefsStore.getInstance(context).getInt(StringDecoder.decode("", ""), -1)
        secondaryIndex = PrefsStore.getInstance(context).getInt(StringDecoder.decode("", ""), -1)
        openCount = PrefsStore.getInstance(context).getInt(StringDecoder.decode("", ""), 0)
    }

    private fun isSameDay(first: Long, second: Long): Boolean {
        val currentCalendar = Calendar.getInstance().apply {
            timeInMillis = first
        }
        val targetCalendar = Calendar.getInstance().apply {
            timeInMillis = second
        }
        // Compares day of year, month and year
        if (currentCalendar.get(6) != targetCalendar.get(6)) {
            return false
        }
        if (currentCalendar.get(2) != targetCalendar.get(2)) {
            return false
        }
        return currentCalendar.get(1) == targetCalendar.get(1)
    }

    private fun showPrimaryMessage(context: Context, index: Int) {
        lastPrimaryTime = System.currentTimeMillis()
        PrefsStore.getInstance(context).putLong(primaryTimeKey, lastPrimaryTime)
        primaryIndex = index
        PrefsStore.getInstance(context).putInt(primaryIndexKey, primaryIndex)
        primaryShownMask = primaryShownMask or (1 shl index)
        PrefsStore.getInstance(context).putInt(primaryMaskKey, primaryShownMask)
    }

    private fun showSecondaryMessage(context: Context, index: Int) {
        lastSecondaryTime = System.currentTimeMillis()
        PrefsStore.getInstance(context).putLong(secondaryTimeKey, lastSecondaryTime)
        secondaryIndex = index
        PrefsStore.getInstance(context).putInt(secondaryIndexKey, secondaryIndex)
        secondaryShownMask = secondaryShownMask or (1 shl index)
        PrefsStore.getInstance(context).putInt(secondaryMaskKey, secondaryShownMask)
    }

    fun incrementOpenCount(context: Context) {
        openCount++
        PrefsStore.getInstance(context).putInt(openCountKey, openCount)
    }

    fun getPrimaryMessage(context: Context, forceShow: Boolean = false): String? {
        val enabled = SettingsFlags.isDailyTipEnabled(context)
        if (!enabled) {
            return null
        }

        val sameDay = isSameDay(lastPrimaryTime, System.currentTimeMillis())
        val canShowNewMessage = !sameDay

        return if (forceShow) {
            if (
                primaryMessages.size > primaryIndex &&
                primaryIndex >= 0
            ) {
                if (!canShowNewMessage) {
                    return context.getString(primaryMessages[primaryIndex])
                }
                dismissPrimary(context)
            }
            null
        } else if (
            ThemeManager.getInstance(context).getUsageCount() > 1 &&
            canShowNewMessage &&
            primaryShownMask == 0
        ) {
            showPrimaryMessage(context, 0)
            context.getString(primaryMessages[0])
        } else {
            null
        }
    }

    fun getSecondaryMessage(context: Context, forceShow: Boolean): String? {
        if (
            !SettingsFlags.isDailyTipEnabled(context) ||
            primaryIndex != -1 ||
            !getPrimaryMessage(context, false).isNullOrEmpty()
        ) {
            return null
        }

        val canShowNewMessage = !isSameDay(lastSecondaryTime, System.currentTimeMillis())

        return if (forceShow) {
            if (
                secondaryMessages.size > secondaryIndex &&
                secondaryIndex >= 0
            ) {
                if (!canShowNewMessage) {
                    return context.getString(secondaryMessages[secondaryIndex])
                }
                dismissSecondary(context)
            }
            null
        } else if (openCount > 1 && canShowNewMessage) {
            if (secondaryShownMask == 0) {
                showSecondaryMessage(context, 0)
                context.getString(secondaryMessages[0])
            } else {
                // Pick a random message among those not shown yet
                val unseenMessages = ArrayList<Int>()
                for (index in 1 until 5) {
                    if ((secondaryShownMask and (1 shl index)) == 0) {
                        unseenMessages.add(index)
                    }
                }

                if (unseenMessages.isNotEmpty()) {
                    val randomIndex = unseenMessages.indices.random()
                    val selectedIndex = unseenMessages[randomIndex]
                    showSecondaryMessage(context, selectedIndex)
                    context.getString(secondaryMessages[selectedIndex])
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    fun dismissPrimary(context: Context) {
        primaryIndex = -2
        PrefsStore.getInstance(context).putInt(primaryIndexKey, -1)
    }

    fun dismissSecondary(context: Context) {
        secondaryIndex = -1
        PrefsStore.getInstance(context).putInt(secondaryIndexKey, -1)
    }
}
