package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioObject

/**
 * Audio list events; item clicks report only the file path.
 */
interface ListAudioCallback {
    fun loadedAudios(audios: ArrayList<AudioObject>)
    fun updateAudios(audios: ArrayList<AudioObject>)
    fun onClickEventItemAudio(path: String)
}
