/*
 * Declares video list callbacks: loading delivers a batch of videos, loaded carries none, and
 * clicks report a path.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.interfaces

import com.dalravik.converter.mp3converter.aac.videotomp3.objects.VideoObject

interface ListVideosCallback {
    fun loadedVideos()
    fun loadingVideos(videos: ArrayList<VideoObject>)
    fun onClickEventItemVideo(path: String)
}
