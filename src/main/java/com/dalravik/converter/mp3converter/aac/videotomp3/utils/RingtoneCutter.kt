/*
 * Starts an FFmpeg cut with cutRingtone. When the job succeeds, setRingtone runs and writes a
 * MediaStore audio row flagged IS_RINGTONE, then points the default ringtone at that row. A failed
 * cut, a missing write-settings right or a rejected insert is reported through setfail. A ringtone
 * that was set is reported through setsucessFull with the cut file's path.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerRingtone
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler

import java.io.File

/**
 * Cuts a range of an audio file into Constants.RINGTONE and makes the cut the phone's ringtone.
 */
class RingtoneCutter(private val context: Context, private val onListener: ListenerRingtone) {

    /**
     * start and end are in seconds.
     */
    fun cutRingtone(pathAudio: String, start: Int, end: Int) {
        File(Constants.RINGTONE).mkdirs()
        // The cut keeps the source file's name, so cutting the same audio again targets the same
        // path. FFmpeg picks the output format from the extension of that name.
        val pathRingtone = Constants.RINGTONE + "/" + File(pathAudio).name
        // -y lets FFmpeg overwrite an earlier cut instead of stopping to ask. -ss and -to take the
        // given seconds, so start 1 and end 3 keep two seconds.
        val cmd = arrayOf("-y", "-i", pathAudio, "-ss", start.toString(), "-to", end.toString(), pathRingtone)
        FFmpeg.getInstance(context).execute(cmd, object : FFmpegExecuteResponseHandler {
            override fun onStart() {}

            override fun onProgress(message: String?) {}

            override fun onSuccess(message: String?) {
                setRingtone(pathRingtone)
            }

            override fun onFailure(message: String?) {
                onListener.setfail()
            }

            override fun onFinish() {}
        })
    }

    fun setRingtone(pathRingtone: String) {
        // From Android 6.0 on, writing the default ringtone needs the write-settings right, and
        // only the user can grant it. Without it, the app's settings page opens and the attempt
        // counts as a failure. The user has to cut again after granting the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
            // Needed because the context passed in is not required to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            onListener.setfail()
            return
        }
        val file = File(pathRingtone)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, Utils.getMimeType(pathRingtone))
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
        val uri = MediaStore.Audio.Media.getContentUriForPath(pathRingtone)!!
        // Deleting any row for this path first means a repeated cut does not leave a second row
        // for the same file.
        context.contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", arrayOf(pathRingtone))
        val ringtoneUri = context.contentResolver.insert(uri, values)
        // A null URI means MediaStore did not take the row, so there is nothing to set as the
        // ringtone.
        if (ringtoneUri == null) {
            onListener.setfail()
            return
        }
        // The listener receives the file path, not the content URI.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri)
        onListener.setsucessFull(pathRingtone)
    }
}
