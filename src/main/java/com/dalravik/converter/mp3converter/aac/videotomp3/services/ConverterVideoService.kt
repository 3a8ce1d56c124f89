/*
 * Runs video-to-audio conversion as a bound Android service, handing the work to an
 * FFmpegVideoAudio instance created on first request and reacting through a listener object.
 * Clients bind, get the service from BinderService, set onListenerConvert and call
 * startConvertToAudio. Progress, success and failure callbacks then refresh a foreground progress
 * notification, register finished files with MediaStore and forward each event to the client
 * callback. The shared builder field links creatNotification, started by the EXTRA_CREAT_NOTI
 * start command, to updateNotification, so that command must come after a conversion has begun.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.MediaStore
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.util.Log

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ConvertAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerFfmpegVideoAudio
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.AudiosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.FFmpegVideoAudio
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils

import java.io.File
import java.util.Queue

class ConverterVideoService : Service() {
    /**
     * Action string that onStartCommand compares against to decide whether to go foreground.
     */
    val EXTRA_CREAT_NOTI = "com.dalravik.converter.mp3converter.aac.videotomp3.CREAT_NOTIFICATION"
    /**
     * Shared by startForeground and updateNotification, so each progress update replaces the
     * foreground notification instead of adding a new one.
     */
    val ID = 1000
    val ID_CHANEL = "chanel_id"
    /**
     * Fixed ID, so each completion notification replaces the previous completion notification.
     */
    val ID_DONE = 3000
    /**
     * Null until creatNotification runs; the listener callbacks test it to decide whether any
     * notification work applies.
     */
    var builder: NotificationCompat.Builder? = null
    var ffmpegVideoAudio: FFmpegVideoAudio? = null
    var binder = BinderService()
    var onListenerConvert: ConvertAudioCallback? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("DEBUG", "service start")
        // Intents without this action only keep the service started and never call
        // startForeground.
        if (intent?.action != null && intent.action == EXTRA_CREAT_NOTI) {
            // lay ra First audio convert
            val audiosConvert = ffmpegVideoAudio?.audiosConvert
            // Uses the queue head without removing it. If no conversion was started yet,
            // ffmpegVideoAudio is null and the !! throws.
            val creatNotification = creatNotification(audiosConvert!!.peek())
            startForeground(ID, creatNotification?.build())
        }
        // START_STICKY asks the system to recreate the service after it is killed, which may
        // redeliver a null intent; the safe call on intent handles that.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.d("DEBUG", "service start ibinder")
        return binder
    }

    inner class BinderService : Binder() {
        fun getService(): ConverterVideoService {
            return this@ConverterVideoService
        }
    }

    fun startConvertToAudio(audioConvert: AudioConvert) {
        // Created once and reused, so later calls add to the same instance and its queue.
        if (ffmpegVideoAudio == null) {
            ffmpegVideoAudio = FFmpegVideoAudio(baseContext, onListenerFFmpegVideoAudio)
        }
        ffmpegVideoAudio!!.convertVideoToAudio(audioConvert)
    }

    /**
     * Returns true when nothing runs. Otherwise it removes the queue head and returns the kill
     * result, or null when ffmpeg is null.
     */
    fun killFfmpegRunning(): Boolean? {
        if (isRunningFfmpeg()) {
            var audioConvert = ffmpegVideoAudio?.audiosConvert?.peek()
            if (audioConvert != null) {
                ffmpegVideoAudio!!.audiosConvert.poll()
            }
            return ffmpegVideoAudio?.ffmpeg?.killRunningProcesses()
        }
        return true
    }

    fun isRunningFfmpeg(): Boolean {
        if (ffmpegVideoAudio != null)
            // ffmpegVideoAudio is non-null here, but ffmpeg may still return null, and !!
            // would then throw.
            return ffmpegVideoAudio?.ffmpeg!!.isFFmpegCommandRunning()
        else
            return false
    }

    /**
     * Builds a fresh builder on every call and stores it in the field, replacing any earlier one;
     * progress starts at 0 of 100.
     */
    fun creatNotification(audioConvert: AudioConvert): NotificationCompat.Builder? {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            builder = NotificationCompat.Builder(baseContext, ID_CHANEL)
        } else
            builder = NotificationCompat.Builder(baseContext)

        builder!!.setSmallIcon(R.mipmap.ic_launcher)
        builder!!.setLargeIcon(
            Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_laucher
                ), 100, 100, true
            )
        )
        builder!!.setContentTitle(audioConvert.nameAudio)
        builder!!.setContentText(audioConvert.processing.toString() + "%")
        builder!!.setProgress(100, 0, false)
        builder!!.setOnlyAlertOnce(true)
        // The mask keeps the low 28 bits, so the request code is never negative and never above
        // 268435455. Codes from different milliseconds usually differ, which keeps the
        // PendingIntents distinct.
        val id = (System.currentTimeMillis() and 0xfffffff).toInt()
        builder!!.setContentIntent(PendingIntent.getActivity(baseContext, id, openTabProcessing(), PendingIntent.FLAG_UPDATE_CURRENT))
        return builder
    }

    /**
     * Called before each channel-based builder; creating an existing channel ID again only updates
     * its name and description.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(ID_CHANEL, name, importance)
            channel.description = description
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun creatNotificationDone(audioConvert: AudioConvert) {
        // Uses a local builder, so the progress builder in the field stays untouched for further
        // updates.
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            NotificationCompat.Builder(baseContext, ID_CHANEL)
        } else
            NotificationCompat.Builder(baseContext)

        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(convertString(audioConvert.nameAudio))
        builder.setContentText("Done convert")
        builder.setOngoing(false)
        builder.setAutoCancel(true)
        val id = (System.currentTimeMillis() and 0xfffffff).toInt()
        builder.setContentIntent(PendingIntent.getActivity(baseContext, id, openTabAudio(), PendingIntent.FLAG_UPDATE_CURRENT))
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(ID_DONE, builder.build())
    }

    /**
     * Needs builder to be set; the listener calls it only after checking for null.
     */
    fun updateNotification(audioConvert: AudioConvert) {
        builder!!.setContentTitle(audioConvert.nameAudio)
        builder!!.setContentText(audioConvert.processing.toString() + "%")
        // processing is treated as a percent of a 100 maximum, e.g. 42 fills 42% of the bar.
        builder!!.setProgress(100, audioConvert.processing, false)
        val notificationManager = NotificationManagerCompat.from(baseContext)
        notificationManager.notify(ID, builder!!.build())
    }

    /**
     * Deleting rows that match the path first means repeated conversions to the same file leave
     * one MediaStore entry rather than several.
     */
    fun updatefile(audioConvert: AudioConvert) {
        val contentValues = ContentValues()
        val f = File(audioConvert.pathAudio)
        contentValues.put(MediaStore.MediaColumns.DATA, f.absolutePath)
        contentValues.put(MediaStore.MediaColumns.TITLE, f.name)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, Utils.getMimeType(f.path))
        contentValues.put(MediaStore.MediaColumns.SIZE, f.length())
        val updateUri = MediaStore.Audio.Media.getContentUriForPath(audioConvert.pathAudio)
        // drop any existing media entry for this path before inserting the new one
        contentResolver?.delete(updateUri, "_data=?", arrayOf(audioConvert.pathAudio))
        contentResolver?.insert(updateUri, contentValues)
    }

    /**
     * FFmpegVideoAudio reports through this object, tying its events to notifications, MediaStore
     * and the client callback.
     */
    val onListenerFFmpegVideoAudio: ListenerFfmpegVideoAudio = object : ListenerFfmpegVideoAudio {

        override fun onSuccessConvert(audioConvert: AudioConvert) {
            updatefile(audioConvert)
            if (builder != null) {
                creatNotificationDone(audioConvert)
                val convert = ffmpegVideoAudio?.audiosConvert?.peek()
                // A null head after a success means the queue is empty, so the foreground state
                // and its notification are removed.
                if (convert == null)
                    stopForeground(true)
            }
            onListenerConvert?.onConvertSucess(audioConvert)
        }


        override fun onProcessingConvert(queue: Queue<AudioConvert>) {
            // queue.peek() is the item in progress; an empty queue would pass null to both calls.
            onListenerConvert?.updateProgress(queue.peek())
            if (builder != null)
                updateNotification(queue.peek())
        }

        override fun onFailConvert(audioConvert: AudioConvert) {
            // The same empty-queue test as on success ends foreground mode, but no completion
            // notification is shown.
            if (builder != null && ffmpegVideoAudio?.audiosConvert?.peek() == null)
                stopForeground(true)
            onListenerConvert?.onConvertFailure(audioConvert)
        }
    }

    fun openTabProcessing(): Intent {
        val intent = Intent(this, AudiosActivity::class.java)
        // Tab index 1 is used for the progress notification, and openTabAudio passes 0 for the
        // completion one.
        intent.putExtra(Constants.EXTRA_TAB, 1)
        return intent
    }

    fun openTabAudio(): Intent {
        val intent = Intent(this, AudiosActivity::class.java)
        intent.putExtra(Constants.EXTRA_TAB, 0)
        return intent
    }

    // shortens long names to their last 20 characters
    fun convertString(path: String): String {
        try {
            // For a 25-character path this returns "..." plus the last 20 characters. A path
            // shorter than 20 gives a negative index, which throws, so the catch falls through to
            // return it unchanged.
            return "..." + path.substring(path.length - 20)
        } catch (e: Exception) {
        }
        return path
    }
}
