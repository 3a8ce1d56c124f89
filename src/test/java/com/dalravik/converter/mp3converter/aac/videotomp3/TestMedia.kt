/*
 * Wraps the ffmpeg and ffprobe command-line tools. video, audio and image each build an input
 * argument list and pass it to ffmpeg, which writes to the given path and returns the same File;
 * duration reads a file's length back.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import java.io.File

/**
 * Makes real media files with Debian's ffmpeg at test time (160x120 test pattern, 440 Hz tone).
 */
object TestMedia {
    fun video(file: File, seconds: Int, sound: Boolean = true): File {
        // Without sound there is no second input, which gives the video-only clip that tests use
        // for the silent case.
        val audio = if (sound) listOf("-f", "lavfi", "-i", "sine=frequency=440") else emptyList()
        return ffmpeg(listOf("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10") + audio +
                listOf("-t", seconds.toString(), "-g", "10", "-pix_fmt", "yuv420p"), file)
    }

    fun audio(file: File, seconds: Int): File =
        ffmpeg(listOf("-f", "lavfi", "-i", "sine=frequency=440", "-t", seconds.toString()), file)

    fun image(file: File): File =
        ffmpeg(listOf("-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1"), file)

    /** Length of a media file in seconds, read with ffprobe. */
    fun duration(file: File): Double {
        val process = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
            "-of", "default=nw=1:nk=1", file.path).start()
        return process.inputStream.bufferedReader().readText().trim().toDouble()
    }

    private fun ffmpeg(args: List<String>, file: File): File {
        file.parentFile.mkdirs()
        // -y overwrites an existing file, and -v error keeps the output to errors only.
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + args + file.path)
            .redirectErrorStream(true).start()
        // The output is read before waitFor so a full pipe cannot block the process, and a
        // non-zero exit throws IllegalStateException with that output as the message.
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { output }
        return file
    }
}
