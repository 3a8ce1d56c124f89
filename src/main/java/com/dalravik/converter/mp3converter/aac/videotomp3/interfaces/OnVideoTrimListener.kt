/*
 * Declares trim callbacks: start, a Uri result, cancellation, and an error message.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import android.net.Uri

interface OnVideoTrimListener {
    fun onTrimStarted()
    fun getResult(uri: Uri)
    fun cancelAction()
    fun onError(message: String)
}
