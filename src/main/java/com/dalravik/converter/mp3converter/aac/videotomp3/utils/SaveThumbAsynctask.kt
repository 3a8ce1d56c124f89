package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.AsyncTask
import android.provider.MediaStore

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.SaveThumbnailAudioListener
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert

import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a PNG thumbnail of the source video to Constants.THUMBNAIL, named after nameAudio.
 */
class SaveThumbAsynctask(private val onListener: SaveThumbnailAudioListener) : AsyncTask<AudioConvert, Void, String>() {

    override fun doInBackground(vararg p0: AudioConvert?): String? {
        val audioConvert = p0[0]
        val thumbVideo = getThumbnailVideo(audioConvert!!.pathVideo)
        // Width is fixed at 200 and height is 40000 / frame width, e.g. 125 for a 320-wide frame.
        // This throws when no frame could be extracted.
        val scaledThumbBitmap = Bitmap.createScaledBitmap(thumbVideo!!, 200, (200f / thumbVideo.width * 200).toInt(), true)
        val pathThumbnail = Constants.THUMBNAIL + "/" + audioConvert.nameAudio + ".png"
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(pathThumbnail)
            scaledThumbBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned whether or not the write succeeded.
        return pathThumbnail
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (result != null) {
            onListener.onSaveSucess	(result)
        } else onListener.onSaveError()
    }

    fun getThumbnailVideo(pathVideo: String): Bitmap? {
        return ThumbnailUtils.createVideoThumbnail(pathVideo, MediaStore.Images.Thumbnails.MINI_KIND)
    }
}
