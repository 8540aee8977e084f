/*
 * Runs a bound lifecycle service that owns one SleepAudioClassification and a notification manager
 * that tracks its state. onCreate creates the classification, attaches it to the lazily built
 * notification manager, records the start time and asks for the foreground notification; onDestroy
 * releases and detaches them again. Clients reach the instance through LocalBinder, and a
 * replaceable static provider decides which activity the notification opens.
 */
package com.lanrania.module_custom.sleep.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ui.activity.SleepMonitorAnalyzingActivity
import kotlin.math.abs

class SleepAudioClassificationService : LifecycleService() {
    companion object {
        /**
         * The default provider opens the analyzing activity and reuses an existing instance at the
         * top of the stack. It is read only when notificationManager is first built, so a
         * replacement must be set before the service's onCreate to take effect there.
         */
        private var pendingIntentProvider: (Context) -> PendingIntent = {
            val intent = Intent(it, SleepMonitorAnalyzingActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            PendingIntent.getActivity(
                it,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        @JvmStatic
        fun setActivityPendingIntentProvider(provider: (Context) -> PendingIntent) {
            pendingIntentProvider = provider
        }
    }

    internal var classification: SleepAudioClassification? = null
        private set

    var startRecordTime = 0L
        private set

    /**
     * Takes the lower 32 bits of the clock and drops the sign. The notification Builder rejects
     * any id that is not above zero.
     */
    private var notificationId: Int = abs(System.currentTimeMillis().toInt())

    /**
     * For example, package com.example.app yields COM_EXAMPLE_APP_SLEEP_MONITOR_CHANNEL.
     */
    private val channelId: String by lazy {
        "${packageName.replace(Regex("\\."), "_").uppercase()}_SLEEP_MONITOR_CHANNEL"
    }

    override fun onCreate() {
        super.onCreate()

        // The classification must exist before notificationManager is first touched below, which
        // builds it lazily. That way the listener is attached and startForeground has a target.
        classification = SleepAudioClassification(this)
        notificationManager.setAudioClassificationManager(classification)

        startRecordTime = System.currentTimeMillis()

        notificationManager.startForegroundNotification()
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    inner class LocalBinder : Binder() {
        fun getService(): SleepAudioClassificationService = this@SleepAudioClassificationService
    }

    private val notificationManager: SleepAudioNotificationManager by lazy {
        SleepAudioNotificationManager.Builder(this, notificationId, channelId)
            .setContentTitle(getString(R.string.sleep_monitor_notification_title))
            .setContentText(getString(R.string.sleep_monitor_notification_text))
            .setChannelName(getString(R.string.sleep_monitor_notification_channel_name))
            .setChannelDescription(getString(R.string.sleep_monitor_notification_channel_desc))
            .setSmallIconResourceId(getAppIconId(this))
            .setPendingIntent(getActivityPendingIntent())
            .build()
    }

    private fun getActivityPendingIntent(): PendingIntent {
        return pendingIntentProvider(this)
    }

    override fun onDestroy() {
        classification?.release()
        classification = null
        // Passing null removes the listener from the old classification and cancels the
        // notification if one was posted.
        notificationManager.setAudioClassificationManager(null)

        super.onDestroy()
    }

    private fun getAppIconId(context: Context): Int {
        var icon = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Falls back to 0 when the package is not found or has no application info.
            icon = packageInfo?.applicationInfo?.icon ?: 0
        } catch (ignore: PackageManager.NameNotFoundException) {

        }
        return icon
    }
}
