/*
 * Declares conversion outcome callbacks: failure and success each receive one AudioConvert, while
 * processing receives a Queue of AudioConvert items.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert

import java.util.Queue

interface ListenerFfmpegVideoAudio {
    fun onFailConvert(audioConvert: AudioConvert)
    fun onSuccessConvert(data: AudioConvert)
    fun onProcessingConvert(models: Queue<AudioConvert>)
}
