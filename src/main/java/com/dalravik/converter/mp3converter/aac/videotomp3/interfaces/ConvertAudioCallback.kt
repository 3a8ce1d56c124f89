/*
 * Declares three callbacks, each handed the AudioConvert item concerned: progress updates,
 * successful conversion and failed conversion.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert

interface ConvertAudioCallback {
    fun updateProgress(audioConvert: AudioConvert)
    fun onConvertSucess(audioConvert: AudioConvert)
    fun onConvertFailure(audioConvert: AudioConvert)
}
