/*
 * Lists files stored under the app's output folder from MediaStore on a background thread and
 * hands them to a callback. getAudios queries the external files table for paths containing the
 * folder name, skips directories and the hidden temp and thumbnail folders, and builds one
 * AudioObject per row. The list is reversed, published once as progress and then returned, so the
 * callback gets updateAudios and then loadedAudios with the same list. getImageAudio and
 * getImagesAudio load artwork separately and are not called by the task itself.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioObject

import java.io.File
import java.io.FileNotFoundException
import java.util.Collections

class LoadAudioAsyntask(
    private val context: Context,
    private val onListener: ListAudioCallback
) : AsyncTask<Void, ArrayList<AudioObject>, ArrayList<AudioObject>>() {
    /**
     * Column indices that match the order of the projection in getAudios.
     */
    val PATH_AUDIO = 0
    val NAME_AUDIO = 1
    val ID_ALBUM = 2

    override fun doInBackground(vararg params: Void): ArrayList<AudioObject>? {
        val audios = getAudios()
        // Reverses the query's row order in place.
        Collections.reverse(audios)
        publishProgress(audios)
        return audios
    }

    override fun onPostExecute(result: ArrayList<AudioObject>?) {
        onListener.loadedAudios(result!!)
    }

    override fun onProgressUpdate(vararg values: ArrayList<AudioObject>?) {
        super.onProgressUpdate(*values)
        onListener.updateAudios(values[0]!!)
    }

    fun isCheckFolder(path: String): Boolean {
        if (File(path).isDirectory) {
            return false
        } else {
            // Only the direct parent folder's name is checked, so files nested deeper below .temp
            // still pass.
            return File(path).parentFile.name != ".thumbnail" && File(path).parentFile.name != ".temp"
        }
    }

    fun getAudios(): ArrayList<AudioObject> {
        val audioObjects = ArrayList<AudioObject>()
        val projection = arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Files.FileColumns._ID)
        // The LIKE pattern matches any path that contains the folder name followed by a slash,
        // wherever it sits.
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection,
            MediaStore.Files.FileColumns.DATA + " like ? ", arrayOf("""%${Constants.NAME_FOLDER}/%"""),null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                var pathFile: String
                try {
                    pathFile = cursor.getString(PATH_AUDIO)
                } catch (e: Exception) {
                    pathFile = ""
                }

                var nameFile: String
                try {
                    nameFile = cursor.getString(NAME_AUDIO)
                } catch (e: Exception) {
                    nameFile = ""
                }

                // Keeps "0" if reading the _ID column fails.
                var albumId: String? = "0"
                try {
                    albumId = cursor.getString(ID_ALBUM)
                } catch (e: Exception) {
                }
                if (isCheckFolder(pathFile)) {
                    audioObjects.add(AudioObject(albumId!!, pathFile, nameFile))

                }
            }
            cursor.close()
        }
        return audioObjects
    }

    fun getImageAudio(context: Context, albumId: String): Bitmap? {
        val sArtworkUri = Uri.parse("content://media/external/audio/albumart")
        // valueOf throws NumberFormatException for a non-numeric id; only FileNotFoundException is
        // caught below.
        val uri = ContentUris.withAppendedId(sArtworkUri, java.lang.Integer.valueOf(albumId).toLong())
        val cr = context.contentResolver
        var bitmap: Bitmap? = null
        try {
            val `is` = cr.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(`is`)
            `is`?.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return bitmap
    }

    fun getImagesAudio(context: Context, audios: ArrayList<AudioObject>) {
        val size = audios.size - 1
        // An empty list gives the range 0..-1, so the loop body never runs.
        for (i in 0..size) {
            audios[i].bitmap = getImageAudio(context, audios[i].id)
            if (i == size) break
        }
    }
}
