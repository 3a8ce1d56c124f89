/*
 * Declares callbacks for a conversion's start and its progress, each receiving the AudioConvert
 * item.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert

interface VideoAudioCallback {
    fun updateProgressConvert(audio: AudioConvert)
    fun startConvert(audio: AudioConvert)
}
