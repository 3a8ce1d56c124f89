/*
 * Static helpers for the converter: checking permissions, opening the store listing, preparing the
 * app's folders, building and splitting file paths, finding storage roots, saving thumbnails,
 * notifying the media scanner and probing media files. creatFolder is the setup entry point: it
 * creates the main folder, empties or creates the temp folder, and then creates the thumbnail
 * folder, marking new temp and thumbnail folders with .nomedia. getPathExternal and getIdSD supply
 * the scan roots for LoadVideoAsyntask. getThumbnailAudio rebuilds the THUMBNAIL/name.png path
 * that SaveThumbAsynctask writes to.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.webkit.MimeTypeMap

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioObject

import java.io.ByteArrayOutputStream
import java.io.File

class Utils {

    companion object {
        private val ARTWORK_URI = Uri.parse("content://media/external/audio/albumart")

        /**
         * checkSelfPermission gives 0 for granted and -1 for denied, so the sum is 0 only when
         * every permission is granted; two denials give -2. An empty array also gives 0.
         */
        fun checkPermission(context: Context, permissions: Array<String>): Int {
            var result = 0
            for (p in permissions) {
                result += ContextCompat.checkSelfPermission(context, p)
            }
            return result
        }

        fun rateApp_(context: Context) {
            val na = context.packageName
            val uri = Uri.parse("market://details?id=$na")
            var goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$na")))
            }
        }

        fun rateApp(context: Context) {
            val na= context.packageName
            val uri = Uri.parse("market://details?id="+na)
            var goToMarket = Intent(Intent.ACTION_VIEW, uri)

            // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // Used when no app handles the market scheme; the listing opens as a web page
                // instead. An ActivityNotFoundException from this second call is not caught.
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$na")))
            }
        }

        fun creatFolder() {
            val folder = File(Constants.FOLDER)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // create folder temp
            val folderTemp = File(Constants.TEMP)
            // Files left in temp from an earlier run are deleted; the folder itself and its
            // .nomedia marker are kept.
            if (folderTemp.exists()) {
                removeAllFileTemp(folderTemp)
            } else {
                folderTemp.mkdirs()
                createFileNomedia(Constants.TEMP)
            }

            creatFolderThumbnail()
        }

        fun creatFolderThumbnail() {
            val folderTemp = File(Constants.THUMBNAIL)
            if (!folderTemp.exists()) {
                folderTemp.mkdirs()
                createFileNomedia(Constants.THUMBNAIL)
            }
        }

        fun removeAllFileTemp(temp: File) {
            val files = temp.listFiles()
            for (f in files) {
                // The .nomedia marker is skipped so the folder stays hidden from media scans. Only
                // direct children are deleted.
                if (f.name != ".nomedia") {
                    f.delete()
                }
            }
        }

        fun createFileNomedia(folder: String) {
            val nomedia = File(folder, ".nomedia")
            // createNewFile leaves an existing file untouched and returns false.
            nomedia.createNewFile()
        }

        fun creatFileMedia(folder: String, name: String, type: String): String {
            // For example, ("/music", "song", "mp3") gives "/music/song.mp3".
            val path = StringBuilder(folder).append("/").append(name)
                .append(".").append(type).toString()
            return path
        }

        fun getTypefile(path: String): String {
            // Returns the text after the last dot, e.g. "a/b.mp4" gives "mp4". With no dot,
            // lastIndexOf is -1, so the whole path is returned.
            return path.substring(path.lastIndexOf(".") + 1)
        }

        fun getIdSD(context: Context): String? {
            val extenalPaths = context.externalCacheDirs
            val pathSDCard = StringBuilder()
            // The second cache dir lies on the removable volume, e.g.
            // /storage/ABCD-1234/Android/data/pkg/cache. Splitting on "/" gives "", "storage",
            // "ABCD-1234", and so on, so segments 1 and 2 rebuild the volume root
            // /storage/ABCD-1234.
            if (extenalPaths.size == 2 && extenalPaths[1] != null) {
                val path = extenalPaths[1].absolutePath
                val relativePath = path.split("/")
                pathSDCard.append("/").append(relativePath[1]).append("/")
                    .append(relativePath[2])
                return pathSDCard.toString()
            }
            return null
        }

        fun getPathExternal(): String? {
            val pathDir = Environment.getExternalStorageDirectory()
            return pathDir.absolutePath
        }

        fun setThumbnailPathForLocalFile(context: Context, pathvideo: String, audio: AudioObject) {
            val uri = ContentUris.withAppendedId(ARTWORK_URI, audio.id.toLong())
            val thumbnail = ThumbnailUtils.createVideoThumbnail(
                pathvideo,
                MediaStore.Images.Thumbnails.MINI_KIND
            )
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 50 is ignored. The !! throws when no frame can
            // be extracted from the video.
            thumbnail!!.compress(Bitmap.CompressFormat.PNG, 50, stream)
            val byteArray = stream.toByteArray()
            val values = ContentValues()
            values.put("album_id", audio.id)
            values.put("_data", byteArray)
            // Inserts the PNG bytes into the album art table, keyed by the audio's id used as
            // album_id.
            context.contentResolver.insert(uri, values)
        }

        fun updateFileContentProvider(context: Context, f: File) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(f)
            intent.data = contentUri
            // Asks the media scanner to index the file so that it shows up in MediaStore queries.
            context.sendBroadcast(intent)
        }

        fun getMimeType(url: String): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                val mime = MimeTypeMap.getSingleton()
                // Stays null when MimeTypeMap has no type for the extension.
                type = mime.getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun getThumbnailAudio(nameAudio: String): String {
            try {
                // Replaces the extension with .png, e.g. "song.mp3" gives THUMBNAIL/song.png. A
                // name without a dot makes lastIndexOf -1, so substring throws and the catch
                // appends .png to the full name.
                val names = nameAudio.substring(0, nameAudio.lastIndexOf("."))
                return Constants.THUMBNAIL + "/" + names + ".png"
            } catch (e: Exception) {
                return Constants.THUMBNAIL + "/" + nameAudio + ".png"
            }
        }

        fun isVideoHaveAudioTrack(path: String): Boolean {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(path)
            val hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
            retriever.release()
            // METADATA_KEY_HAS_AUDIO is "yes" when the container has an audio track and null
            // otherwise.
            return hasAudio != null && hasAudio == "yes"
        }

        fun convertLink(res: Resources, path: String): String {
            val nameFolder = res.getString(R.string.internal)
            // Drops as many leading characters as "/storage/emulated/0" has, without checking that
            // the path starts with it. For example, "/storage/emulated/0/Music/a.mp3" becomes
            // "/Music/a.mp3", prefixed by the internal string resource and a space.
            val pathRes = path.substring("/storage/emulated/0".length)
            return "$nameFolder $pathRes"
        }
    }
}
