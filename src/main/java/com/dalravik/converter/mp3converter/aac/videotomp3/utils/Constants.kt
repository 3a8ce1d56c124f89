/*
 * Holds shared string keys for extras and flags, plus storage paths built from the external
 * storage root on first use of the companion; TEMP and THUMBNAIL are hidden subfolders of FOLDER.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils

import android.os.Environment

class Constants {

    companion object {
        const val EXTRA_VIDEO = "extra_video"
        const val EXTRA_VIDEO_CONVERT = "extra_video_convert"
        const val EXTRA_VIDEO_DURATION = "extra_video_duration"

        const val EXTRA_TAB = "extra_tab"

        const val IS_SHOW_SWIPE = "is_show_swipe"

        val NAME_FOLDER = "Video Audio"
        val FOLDER = Environment.getExternalStorageDirectory().absolutePath + "/" + NAME_FOLDER
        val TEMP = "$FOLDER/.temp"
        val THUMBNAIL = "$FOLDER/.thumbnail"
        val RINGTONE = Environment.getExternalStorageDirectory().path + "/media/ringtone"
    }
}
