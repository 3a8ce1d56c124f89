/*
 * Queues video-to-audio conversions and runs them one at a time through the ffmpeg binary.
 * convertVideoToAudio builds the argument list for the chosen format, appends the job and starts
 * it if ffmpeg is idle. The queue head is the running job: progress lines update its percentage,
 * success or failure removes it and reports it to the listener, and onFinish starts the new head.
 * The listener receives the whole queue on each progress update.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.content.Context
import android.util.Log

import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerFfmpegVideoAudio
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler

import java.util.LinkedList
import java.util.Queue

class FFmpegVideoAudio(
    private var context: Context,
    private var onListener: ListenerFfmpegVideoAudio) {

    var ffmpeg: FFmpeg? = null
    /**
     * FIFO of jobs, where the head is the one ffmpeg is working on; the getter below exposes this
     * same queue.
     */
    private var audioConverts: Queue<AudioConvert> = LinkedList<AudioConvert>()
    val audiosConvert: Queue<AudioConvert>
        get() = audioConverts

    /**
     * Bitrate in kbit/s placed in the mp3 command.
     */
    val QUALITY_AUDIO = 192

    init {
        loadLibFfmpeg()
    }

    fun loadLibFfmpeg() {
        if (ffmpeg == null) {
            ffmpeg = FFmpeg.getInstance(context)
        }
        // Every handler callback is empty, so a failed binary load is not reported here.
        ffmpeg?.loadBinary(object : FFmpegLoadBinaryResponseHandler {
            override fun onStart() {}

            override fun onFailure() {}

            override fun onSuccess() {}

            override fun onFinish() {}
        })

    }

    fun excuteCmdFfmpeg(audioConvert: AudioConvert) {
        // A job with no command, as when its format matched no branch, runs nothing.
        if (audioConvert.cmd == null) return

        FFmpeg.getInstance(context).execute(audioConvert.cmd, object : FFmpegExecuteResponseHandler {
            override fun onStart() {

            }

            override fun onProgress(message: String?) {
                Log.d("DEBUG", message)
                val processing = getProcessingFfmpeg(message!!)
                if (processing != null) {
                    // Only the head is updated, which is the job this command belongs to while
                    // jobs run in order.
                    audioConverts.peek().processing =
                        ConvertData.getPercentProcessing(audioConvert.duration, processing)
                    onListener.onProcessingConvert(audioConverts)
                }
            }

            override fun onSuccess(message: String?) {
                audioConverts.peek().processing = 100
                // poll removes the finished job before onFinish looks at the next head.
                onListener.onSuccessConvert(audioConverts.poll())
                Log.d("DEBUG", "onSucess")
            }

            override fun onFailure(message: String?) {
                // A failed job is dropped and reported; the next one is started from onFinish.
                onListener.onFailConvert(audioConverts.poll())
            }

            // Runs after success or failure and chains the queue, so each job starts only when the
            // previous one ends.
            override fun onFinish() {
                if (audioConverts.peek()!= null) {
                    Log.d("DEBUG", "next")
                    excuteCmdFfmpeg(audioConverts.peek())
                }
            }
        })
    }

    // takes the 11 characters of the timestamp following "time=" in an ffmpeg progress line
    fun getProcessingFfmpeg(processing: String): String? {
        val p = "time="
        val start = processing.indexOf(p)
        return if (start != -1) {
            try {
                // Example: from "size= 512kB time=00:01:05.32 bitrate=" this returns
                // "00:01:05.32"; a line too short for 11 characters throws and yields null.
                processing.substring(start + p.length, start + p.length + 11)
            } catch (e: Exception) {
                null
            }

        } else null

    }

    fun convertVideoToAudio(audioConvert: AudioConvert) {
        var cmd: Array<String>? = null
        // Unmatched formats leave cmd null; wav is made mono at 16 kHz, and aac copies the stream
        // without re-encoding.
        when (audioConvert.audioFormat) {
            "mp3" -> cmd = arrayOf(
                "-y",
                "-i",
                audioConvert.pathVideo,
                "-vn",
                "-ar",
                "44100",
                "-ac",
                "2",
                "-b:a",
                "$QUALITY_AUDIO k",
                "-f",
                "mp3",
                audioConvert.pathAudio
            )
            "aac" -> cmd = arrayOf(
                "-y",
                "-i",
                audioConvert.pathVideo,
                "-vn",
                "-acodec",
                "copy", audioConvert.pathAudio
            )
            "flac" -> cmd = arrayOf(
                "-i",
                audioConvert.pathVideo,
                "-c:a",
                "flac",
                audioConvert.pathAudio
            )
            "wav" -> cmd = arrayOf(
                "-i",
                audioConvert.pathVideo,
                "-acodec",
                "pcm_s16le",
                "-ac",
                "1",
                "-ar",
                "16000", audioConvert.pathAudio
            )
            "m4a" -> cmd = arrayOf("-i", audioConvert.pathVideo, "-vn", audioConvert.pathAudio)
        }
        audioConvert.cmd = cmd
        audioConverts.add(audioConvert)
        // If a command is already running, this job waits in the queue and is started later from
        // onFinish.
        if (!ffmpeg!!.isFFmpegCommandRunning) {
            excuteCmdFfmpeg(audioConvert)
        }
    }
}
