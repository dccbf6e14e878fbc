/*
 * onCreate creates the notification channel, enters the foreground and starts a main-thread tick.
 * The tick calls ForegroundGuard.check and then reposts itself, so checks run every
 * CHECK_INTERVAL_MS until onDestroy removes the pending tick. START_STICKY asks the system to
 * recreate the service after a kill, and the new onCreate starts over.
 */
package com.pelmenix.launcher.kiosk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.launcher.ForegroundGuard
import com.pelmenix.launcher.R

/**
 * Foreground service of kiosk mode: keeps the app's process alive (the system restarts it if it is
 * killed) and runs the foreground guard every few seconds, which brings the kiosk back to the front.
 */
class KeepAliveService : Service() {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The first check comes one interval after onCreate, not at once; each run schedules the next,
     * so only one callback is pending at a time.
     */
    private val guardTick = object : Runnable {
        override fun run() {
            ForegroundGuard.check(this@KeepAliveService)
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; older versions ignore the channel id on
        // the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.keep_alive_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.keep_alive_text))
            .setOngoing(true)
            .build()
        // The process it keeps alive is the content player's (manifest type mediaPlayback).
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        } else {
            0
        }
        // Called from onCreate so that the foreground start follows a startForegroundService
        // promptly; the type argument applies only from API 29, hence 0 below that.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
        handler.postDelayed(guardTick, CHECK_INTERVAL_MS)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        handler.removeCallbacks(guardTick)
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "keep_alive"
        const val NOTIFICATION_ID = 1001
        const val CHECK_INTERVAL_MS = 3_000L
    }
}
