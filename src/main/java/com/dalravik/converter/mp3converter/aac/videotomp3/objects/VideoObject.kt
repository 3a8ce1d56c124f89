/*
 * Serializable video entry with a path and title; duration stays 0 until it is set.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.objects

import java.io.Serializable

class VideoObject(var path: String, var title: String) : Serializable {

    var duration: Long = 0
}
