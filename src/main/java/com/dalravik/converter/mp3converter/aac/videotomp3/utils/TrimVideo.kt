package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.net.Uri

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.OnVideoTrimListener
import com.googlecode.mp4parser.FileDataSourceViaHeapImpl
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList

class TrimVideo {
    companion object {
        @Throws(IOException::class)
        fun startTrim(src: File, out: String, startMs: Long, endMs: Long, callback: OnVideoTrimListener) {
            val file = File(out)
            generateVideo(src, file, startMs, endMs, callback)
        }

        @Throws(IOException::class)
        private fun generateVideo(src: File, dst: File, startMs: Long, endMs: Long, callback: OnVideoTrimListener?) {
            val millisecondsInSecond: Long = 1000
            // Milliseconds are kept, e.g. 2500 ms becomes 2.5 s.
            val startTime1 = startMs.toDouble() / millisecondsInSecond
            val endTime1 = endMs.toDouble() / millisecondsInSecond
            val dataSource = FileDataSourceViaHeapImpl(src.absolutePath)
            val movie = MovieCreator.build(dataSource)

            val tracks = movie.tracks
            // The tracks are re-added below in cropped form, so the movie's track list is emptied
            // first.
            movie.tracks = LinkedList()
            var timeCorrected = false

            // Only a single track with sync samples is supported
            for (track in tracks) {
                // A second track with sync samples throws before any output is written.
                if (track.syncSamples != null && track.syncSamples.size > 0) {
                    if (timeCorrected) {
                        // This exception here could be a false positive in case we have multiple tracks
                        // with sync samples at exactly the same positions. E.g. a single movie containing
                        // multiple qualities of the same video (Microsoft Smooth Streaming file)

                        throw RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.")
                    }
                    timeCorrected = true
                }
            }

            for (track in tracks) {
                var currentSample: Long = 0
                var currentTime = 0.0
                var lastTime = -1.0
                var startSample1: Long = -1
                var endSample1: Long = -1

                // startSample1 ends as the last sample starting at or before startTime1, and
                // endSample1 as the last starting at or before endTime1. With 1 s samples and a 2
                // s to 5 s cut, they are 2 and 5. Both stay -1 if the track has no samples.
                for (i in track.sampleDurations.indices) {
                    val delta = track.sampleDurations[i]

                    // The currentTime > lastTime test skips samples with zero duration, whose
                    // start time equals the previous one.
                    if (currentTime > lastTime && currentTime <= startTime1) {
                        // current sample is still before the new starttime
                        startSample1 = currentSample
                    }
                    if (currentTime > lastTime && currentTime <= endTime1) {
                        // current sample is after the new start time and still before the new endtime
                        endSample1 = currentSample
                    }
                    lastTime = currentTime
                    // Sample durations are in timescale units. For example, 1024 / 44100 ≈ 0.023
                    // s.
                    currentTime += delta.toDouble() / track.trackMetaData.timescale.toDouble()
                    currentSample++
                }
                movie.addTrack(AppendTrack(CroppedTrack(track, startSample1, endSample1)))
            }
            val out = DefaultMp4Builder().build(movie)
            val fos = FileOutputStream(dst)
            val fc = fos.channel
            try {
                out.writeContainer(fc)
            } finally {
                // The callback fires only after the container is written and closed, along with
                // the source.
                fc.close()
                fos.close()
                dataSource.close()
            }

            if (callback != null) {
                callback.getResult(Uri.parse(dst.toString()))
            }
        }
    }
}
