/*
 * Declares conversion callbacks: an integer progress percentage and a success signal without data.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

interface ListenerConvertAudio {
    fun updateProgress(percent: Int)
    fun onConvertSucess()
}
