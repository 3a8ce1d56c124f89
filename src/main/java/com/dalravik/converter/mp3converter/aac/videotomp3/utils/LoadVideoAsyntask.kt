/*
 * Finds video files under the primary external storage root and, when one is reported, under the
 * SD card root, then reads each file's duration and reports the list to a ListVideosCallback.
 * getVideo walks folders depth-first and appends every match to one list owned by doInBackground.
 * getTimeVideo then fills in durations on that same list. Each publishProgress reaches
 * onProgressUpdate on the main thread, which hands the snapshot to loadingVideos, and
 * onPostExecute calls loadedVideos after the last snapshot.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListVideosCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.VideoObject

import java.io.File
import java.util.ArrayList

class LoadVideoAsyntask : AsyncTask<Void, ArrayList<VideoObject>, Void> {
    private var context: Context
    private var onListener: ListVideosCallback

    val VIDEO_MP4 = ".mp4"
    val VIDEO_WMV = ".wmv"
    val VIDEO_MKV = ".mkv"
    val VIDEO_3GP = ".3gp"

    constructor(context: Context, onListener: ListVideosCallback) {
        this.context = context
        this.onListener = onListener
    }

    /**
     * Publishes three times: after the external scan, after the SD scan, and after durations are
     * set. Each publish passes a copy of the list, which the scan goes on filling.
     */
    override fun doInBackground(vararg voids: Void?): Void? {
        val pathSD = Utils.getIdSD(context)
        val pathExternal = Utils.getPathExternal()
        val listVideos = ArrayList<VideoObject>()
        val folderExternal = File(pathExternal)

        getVideo(folderExternal, listVideos)

        publishProgress(ArrayList(listVideos))

        // getIdSD returns null unless the device lists exactly two external cache dirs, so devices
        // with a single volume skip the SD pass.
        if (pathSD != null) {
            val folderSD = File(pathSD)
            getVideo(folderSD, listVideos)

            publishProgress(ArrayList(listVideos))
        }
        getTimeVideo(listVideos)
        publishProgress(ArrayList(listVideos))
        return null
    }

    override fun onProgressUpdate(vararg values: ArrayList<VideoObject>?) {
        val listVideos = values[0]
        onListener.loadingVideos(listVideos!!)
    }

    override fun onPostExecute(result: Void?) {
        onListener.loadedVideos()
    }

    fun getVideo(folder: File, videos: ArrayList<VideoObject>) {
        // Unreadable folders have no listing
        val files = folder.listFiles() ?: return
        for (f in files) {
            if (f.isDirectory)
                getVideo(f, videos)
            else {
                val name = f.getName()
                // ignoreCase is false, so the match is case-sensitive and a name like clip.MP4
                // does not match.
                if (name.endsWith(VIDEO_MP4, false) || name.endsWith(
                        VIDEO_3GP,
                        false
                    ) || name.endsWith(VIDEO_WMV, false) || name.endsWith(VIDEO_MKV, false)) {
                    videos.add(VideoObject(f.getAbsolutePath(), name))
                }
            }
        }
    }

    fun getTimeVideo(videos: ArrayList<VideoObject>) {
        // For an empty list, number is -1 and 0..-1 is an empty range, so no player is created.
        val number = videos.size-1
        for (i in 0..number) {
            try {
                val uri = Uri.parse(videos[i].path)
                val mediaPlayer = MediaPlayer.create(context, uri)
                videos[i].duration = mediaPlayer.duration.toLong()
                mediaPlayer.release()
            } catch (e: Exception) {
                // MediaPlayer.create returns null for a file it cannot open, so reading the
                // duration throws and control lands here, leaving that video with duration 0.
                videos[i].duration = 0
            }
        }
    }

}
