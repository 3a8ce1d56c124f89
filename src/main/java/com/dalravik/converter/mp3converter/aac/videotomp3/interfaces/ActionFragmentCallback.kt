/*
 * Declares a single callback that receives a path to open.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

interface ActionFragmentCallback {
    fun openFileFromLink(path: String)
}
