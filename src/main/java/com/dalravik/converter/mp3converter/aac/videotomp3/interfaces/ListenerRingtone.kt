/*
 * Declares ringtone outcome callbacks: success carries a path string, and failure carries nothing.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

interface ListenerRingtone {
    fun setsucessFull(path: String)
    fun setfail()

}
