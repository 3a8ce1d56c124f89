/*
 * Serializable conversion record: the constructor sets names, paths, duration and format, while
 * processing starts at 0 and the thumbnail path and command array start null.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.objects

import java.io.Serializable

class AudioConvert(var nameAudio: String, var pathAudio: String, var pathVideo: String, var duration: Int, var audioFormat: String) : Serializable {
    var processing = 0
    var pathThumbnail: String? = null
    var cmd: Array<String>? = null
}
