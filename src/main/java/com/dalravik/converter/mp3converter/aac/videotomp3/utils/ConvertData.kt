/*
 * Formats counts of seconds as clock strings and turns ffmpeg progress times into a percentage of
 * a job's duration.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

class ConvertData {
    companion object {
        //convert time check ( ss -> HH:mm:ss )
        fun getTimeHhMmSs(ss: Int, isTimeVideo: Boolean): String {
            if (isTimeVideo) {
                // For video times, a zero length gives an empty string rather than 00:00.
                if (ss == 0) return ""
            }
            val hour = ss / 3600
            val minute = (ss % 3600) / 60
            val second = ss % 60
            // Example: 3725 gives 01:02:05, while 125 gives 02:05 with no hour part.
            if (hour == 0) return String.format("%02d:%02d", minute, second)
            return String.format("%02d:%02d:%02d", hour, minute, second)
        }

        // percentage of the duration reached by an "HH:mm:ss" progress time
        fun getPercentProcessing(duration: Int, process: String): Int {
            val ss = duration.toFloat()
            val array = process.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val time = array[0].toFloat() * 3600 + array[1].toFloat() * 60 + array[2].toFloat()
            // The time is scaled by 1000, so the duration is read as milliseconds: 30 s of a 60000
            // duration gives 50.
            val percent = time * 1000 / ss * 100
            return percent.toInt()

        }
    }
}
