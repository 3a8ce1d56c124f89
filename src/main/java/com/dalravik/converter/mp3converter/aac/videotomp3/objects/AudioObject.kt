/*
 * Serializable audio entry; pathThumb must be assigned before it is read, and bitmap may stay
 * null.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.objects

import android.graphics.Bitmap

import java.io.Serializable

class AudioObject(var id: String, var path: String, var title: String) : Serializable {
    lateinit var pathThumb: String
    var bitmap: Bitmap? = null
}
