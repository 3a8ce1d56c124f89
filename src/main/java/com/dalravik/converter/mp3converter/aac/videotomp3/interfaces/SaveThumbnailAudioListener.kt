/*
 * Declares thumbnail save callbacks: success with a path string, and an error without details.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

interface SaveThumbnailAudioListener {
    fun onSaveSucess(path: String)
    fun onSaveError()
}
