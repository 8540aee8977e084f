/*
 * Starts the sleep audio classification service in the foreground, binds to it, and passes the
 * caller a controller that wraps the bound service once the connection arrives. start and stop
 * forward to the service's classification object, and they do nothing when the binder was not a
 * LocalBinder. A service that is still bound with auto-create keeps running after stopService
 * until release also unbinds it, so ending it needs both calls.
 */
package com.lanrania.module_custom.sleep

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.lanrania.module_custom.sleep.recorder.RecordStreamListener
import com.lanrania.module_custom.sleep.service.SleepAudioClassificationService

/**
 * 调用 Service 能力的统一入口。
 */
class SleepAudioClassificationController private constructor(
    private val context: Context,
    val service: SleepAudioClassificationService?,
    private val connection: ServiceConnection
) {
    fun start() {
        service?.classification?.start()
    }

    fun stop(listener: RecordStreamListener? = null, saveData: Boolean = true) {
        service?.classification?.stop(listener, saveData)
    }

    fun release() {
        // runCatching swallows the exception that unbindService throws when this connection is no
        // longer registered.
        runCatching { context.unbindService(connection) }
    }

    fun stopService() {
        runCatching {
            context.stopService(Intent(context, SleepAudioClassificationService::class.java))
        }
    }

    companion object {
        fun bind(
            context: Context,
            onConnected: (SleepAudioClassificationController) -> Unit
        ): ServiceConnection {
            val intent = Intent(context, SleepAudioClassificationService::class.java)
            context.startForegroundService(intent)
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    val localService = (service as? SleepAudioClassificationService.LocalBinder)?.getService()
                    onConnected(
                        SleepAudioClassificationController(
                            context = context,
                            service = localService,
                            connection = this
                        )
                    )
                }

                override fun onServiceDisconnected(name: ComponentName?) = Unit
            }

            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            // The connection is returned so a caller can unbind even if onConnected never ran.
            return connection
        }
    }
}
