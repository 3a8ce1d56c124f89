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
        // No frame could be extracted: null reports the save as failed.
        val thumbVideo = getThumbnailVideo(audioConvert!!.pathVideo) ?: return null
        // Width is fixed at 200 and height keeps the frame's aspect, e.g. 150 for a 320x240 frame.
        val scaledThumbBitmap = Bitmap.createScaledBitmap(thumbVideo, 200, (200f / thumbVideo.width * thumbVideo.height).toInt(), true)
        val pathThumbnail = Constants.THUMBNAIL + "/" + audioConvert.nameAudio + ".png"
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(pathThumbnail)
            scaledThumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Once a frame was read, the path is returned whether or not the write succeeded.
        return pathThumbnail
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (result != null) {
            onListener.onSaveSucess(result)
        } else onListener.onSaveError()
    }

    fun getThumbnailVideo(pathVideo: String): Bitmap? {
        return ThumbnailUtils.createVideoThumbnail(pathVideo, MediaStore.Images.Thumbnails.MINI_KIND)
    }
}
