/*
 * Keeps an ongoing notification in step with a SleepAudioClassification. Attaching one registers a
 * listener whose start and stop callbacks post or cancel the notification and pass it to the
 * classification's foreground calls. A single NotificationCompat.Builder is kept and reused for
 * updates, and isNotificationStarted makes stop act only after a successful post. Instances come
 * only from the nested Builder, which may also create the notification channel. The service calls
 * startForegroundNotification right after attaching, and invalidate repeats a post while the
 * notification is shown.
 */
package com.lanrania.module_custom.sleep.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * 管理睡眠监测前台通知的类，根据 [SleepAudioClassification] 的状态显示、更新或取消通知。
 */
@Suppress("MemberVisibilityCanBePrivate")
class SleepAudioNotificationManager private constructor(
    private val context: Context,
    private val channelId: String,
    private val notificationId: Int,
    private val contentTitle: String,
    private val contentText: String,
    private val smallIconResourceId: Int,
    private val pendingIntent: PendingIntent,
    private var priority: Int
) {
    companion object {
        /**
         * 与 [NotificationManager.IMPORTANCE_UNSPECIFIED] 相同，此值用于表示 NotificationChannel.
         * 表示未指定重要性级别。
         */
        const val IMPORTANCE_UNSPECIFIED = NotificationManager.IMPORTANCE_UNSPECIFIED

        /**
         * 与 [NotificationManager.IMPORTANCE_NONE] 相同，此值用于表示 NotificationChannel.
         * 表示完全不发送通知，是最低的重要性级别
         */
        const val IMPORTANCE_NONE = NotificationManager.IMPORTANCE_NONE

        /**
         * 与 [NotificationManager.IMPORTANCE_MIN] 相同，此值用于表示 NotificationChannel.
         * 用于发送不会打扰用户的通知
         */
        const val IMPORTANCE_MIN = NotificationManager.IMPORTANCE_MIN

        /**
         * 与 [NotificationManager.IMPORTANCE_LOW] 相同，此值用于表示 NotificationChannel.
         * 虽然不会发出提示音，但会显示在通知栏中
         */
        const val IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW

        /**
         * 与 [NotificationManager.IMPORTANCE_DEFAULT] 相同，此值用于表示 NotificationChannel.
         * 系统会在状态栏中显示通知，且播放提示音, 但不会显示浮动通知
         */
        const val IMPORTANCE_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT

        /**
         * 与 [NotificationManager.IMPORTANCE_HIGH] 相同，此值用于表示 NotificationChannel.
         * 系统会立即显示通知，且播放提示音并显示浮动通知
         */
        const val IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH
    }

    /**
     * Source-only annotation, so lint can check that channel importance values are one of the
     * constants above; it has no runtime effect.
     */
    @IntDef(
        IMPORTANCE_UNSPECIFIED,
        IMPORTANCE_NONE,
        IMPORTANCE_MIN,
        IMPORTANCE_LOW,
        IMPORTANCE_DEFAULT,
        IMPORTANCE_HIGH
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Importance

    private var classification: SleepAudioClassification? = null

    /**
     * Set only after notify succeeds and cleared by stopNotification. It is volatile so that a
     * write on one thread is seen by listener callbacks running on another.
     */
    @Volatile
    private var isNotificationStarted: Boolean = false

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    private var builder: NotificationCompat.Builder? = null

    /**
     * Connects classification events to the notification: start posts or refreshes it, and stop
     * cancels it.
     */
    private val listener: SleepAudioClassification.Listener = object : SleepAudioClassification.Listener {
        override fun onStarted() {
            startOrUpdateNotification()
        }

        override fun onStopped() {
            stopNotification()
        }
    }

    fun setAudioClassificationManager(classification: SleepAudioClassification?) {
        // Skipping an identical instance stops the listener from being added twice and avoids
        // posting again.
        if (this.classification == classification) {
            return
        }
        // Detaches from the previous classification first, so its callbacks no longer drive this
        // notification.
        this.classification?.removeListener(listener)
        this.classification = classification
        if (classification != null) {
            classification.addListener(listener)
            startOrUpdateNotification()
        } else {
            stopNotification()
        }
    }

    private fun startOrUpdateNotification() {
        // A null result means the attached classification is not running. The builder field is
        // also cleared, so the next post starts from a fresh builder.
        val localBuilder = createNotification()
        builder = localBuilder
        if (localBuilder == null) {
            stopNotification()
            return
        }
        val notification = localBuilder.build()
        // Without POST_NOTIFICATIONS nothing is posted, the started flag stays false and
        // startForeground is not called, so a later stop does nothing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 通知权限未授予时不发送通知
            return
        }
        notificationManager.notify(notificationId, notification)
        isNotificationStarted = true
        // The notification is posted first and then passed to the classification; with no
        // classification attached, only the plain notification is shown.
        classification?.startForeground(notificationId, notification)
    }

    private fun stopNotification() {
        // Cancelling is skipped unless a post went through, which also keeps repeated onStopped
        // calls from calling stopForeground again.
        if (!isNotificationStarted) {
            return
        }
        isNotificationStarted = false
        notificationManager.cancel(notificationId)
        classification?.stopForeground()
    }

    private fun createNotification(): NotificationCompat.Builder? {
        // Only an attached classification that reports false returns null. With no classification,
        // null == false is false, so the notification is still built.
        if (classification?.isClassification() == false) {
            return null
        }
        // Reusing the builder lets each update replace the same notification. setOnlyAlertOnce
        // keeps updates from alerting again, while setWhen refreshes the time that is shown.
        if (builder == null) {
            builder = NotificationCompat.Builder(context, channelId)
        }
        builder!!
            .setContentTitle(contentTitle) // 设置标题
            .setContentText(contentText) // 设置文本内容
            .setSmallIcon(smallIconResourceId) // RES：必须的-小图标
            .setPriority(priority) // 通知优先级
            .setContentIntent(pendingIntent) // 点击通知时触发的 PendingIntent
            .setOngoing(true) // 常驻通知，不可滑动清除
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setOnlyAlertOnce(true)
        return builder
    }

    fun invalidate() {
        // Does nothing until a post has succeeded, so it cannot bring back a notification that was
        // cancelled or never allowed.
        if (isNotificationStarted) {
            startOrUpdateNotification()
        }
    }

    fun startForegroundNotification() {
        // Always replaces the builder. Unlike startOrUpdateNotification, it neither checks
        // permission, calls notify nor sets the started flag; it only passes the built
        // notification to the classification's startForeground.
        builder =  NotificationCompat.Builder(context, channelId)
        builder!!
            .setContentTitle(contentTitle) // 设置标题
            .setContentText(contentText) // 设置文本内容
            .setSmallIcon(smallIconResourceId) // RES：必须的-小图标
            .setPriority(priority) // 通知优先级
            .setContentIntent(pendingIntent) // 点击通知时触发的 PendingIntent
            .setOngoing(true) // 常驻通知，不可滑动清除
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setOnlyAlertOnce(true)
        builder?.apply {
            val notification = build()
            classification?.startForeground(notificationId, notification)
        }
    }

    /**
     * 用于构建 [SleepAudioNotificationManager] 的构建器，可同时创建 NotificationChannel。
     */
    class Builder(
        private val context: Context,
        private val notificationId: Int,
        private val channelId: String
    ) {
        init {
            // Throws IllegalArgumentException for zero or negative ids.
            require(notificationId > 0)
        }

        private var channelName: String = ""

        private var channelDescription: String = ""

        /**
         * Defaults to IMPORTANCE_LOW and is used only when build creates a channel.
         */
        @Importance
        private var channelImportance: Int = IMPORTANCE_LOW

        private var contentTitle: String = ""

        private var contentText: String = ""

        private var smallIconResourceId: Int = 0

        /**
         * Built as soon as the Builder is created, even if setPendingIntent replaces it later; it
         * opens the package's launch activity.
         */
        private var pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0,
            context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )

        /**
         * On platforms with notification channels, the channel importance governs instead of this
         * priority.
         */
        private var priority: Int = NotificationCompat.PRIORITY_LOW

        /**
         * 设置 NotificationChannel 的名称
         *
         * 如果名称为空，则重要性和描述不会造成任何影响
         */
        fun setChannelName(channelName: String): Builder {
            this.channelName = channelName
            return this
        }

        /**
         * 设置 NotificationChannel 的描述。
         *
         * 如果名称为空，则重要性和描述不会造成任何影响
         */
        fun setChannelDescription(channelDescription: String): Builder {
            this.channelDescription = channelDescription
            return this
        }

        /**
         * 设置 NotificationChannel 的重要性
         *
         * 如果名称为空，则重要性和描述不会造成任何影响
         *
         * @see [NotificationManager.IMPORTANCE_UNSPECIFIED]
         *
         * @see [NotificationManager.IMPORTANCE_NONE]
         *
         * @see [NotificationManager.IMPORTANCE_MIN]
         *
         * @see [NotificationManager.IMPORTANCE_LOW]
         *
         * @see [NotificationManager.IMPORTANCE_DEFAULT]
         *
         * @see [NotificationManager.IMPORTANCE_HIGH]
         */
        fun setChannelImportance(@Importance channelImportance: Int): Builder {
            this.channelImportance = channelImportance
            return this
        }

        /**
         * 设置通知的标题。
         */
        fun setContentTitle(contentTitle: String): Builder {
            this.contentTitle = contentTitle
            return this
        }

        /**
         * 设置通知的文本内容。
         */
        fun setContentText(contentText: String): Builder {
            this.contentText = contentText
            return this
        }

        /**
         * 设置通知的小图标资源 ID。
         */
        fun setSmallIconResourceId(@DrawableRes smallIconResourceId: Int): Builder {
            this.smallIconResourceId = smallIconResourceId
            return this
        }

        /**
         * 设置 PendingIntent，点击通知时会触发此 PendingIntent。
         */
        fun setPendingIntent(pendingIntent: PendingIntent): Builder {
            this.pendingIntent = pendingIntent
            return this
        }

        /**
         * 设置通知的优先级。
         */
        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        /**
         * 构建 [SleepAudioNotificationManager] 实例。
         */
        @SuppressLint("MissingPermission")
        fun build(): SleepAudioNotificationManager {
            // A channel is created only when a name was set. Otherwise the description and
            // importance are ignored and channelId is used as given.
            if (channelName.isNotEmpty()) {
                val channel = NotificationChannel(
                    channelId,
                    channelName,
                    channelImportance
                )
                if (channelDescription.isNotEmpty()) {
                    channel.description = channelDescription
                }
                NotificationManagerCompat.from(context)
                    .createNotificationChannel(channel)
            }
            // Channel settings stay in the Builder; the manager receives only what each
            // notification needs.
            return SleepAudioNotificationManager(
                context,
                channelId,
                notificationId,
                contentTitle,
                contentText,
                smallIconResourceId,
                pendingIntent,
                priority
            )
        }
    }
}
