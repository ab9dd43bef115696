package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

/** Posts the app's notice notification; tapping it opens the screen its entry names. */
object NotificationHelper {
    private const val CHANNEL = "notice"
    private const val ID = 7001

    interface Entry {
        fun intentFor(context: Context): Intent
    }

    fun show(context: Context, text: String, icon: Int, entry: Entry) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        val intent = PendingIntent.getActivity(
            context, ID, entry.intentFor(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(icon)
            .setContentTitle(text)
            .setContentIntent(intent)
            .setOngoing(true)
            .build()
        manager.notify(ID, notification)
    }
}
