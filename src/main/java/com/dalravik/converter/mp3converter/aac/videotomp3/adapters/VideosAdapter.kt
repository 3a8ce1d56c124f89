/*
 * Shows VideoObject items in item_video rows with the title and a formatted length. setVideos
 * swaps the whole list and redraws it, and tapping a bound row sends its video's path to
 * ListVideosCallback.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListVideosCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.VideoObject
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.ConvertData

/**
 * Grid of videos: name and length; a tap hands the video's path to the callback.
 */
class VideosAdapter(private val context: Context, private val onListener: ListVideosCallback) :
    RecyclerView.Adapter<VideosAdapter.ViewHolder>() {

    /**
     * Private, unlike the lists in the other adapters, so only setVideos changes it.
     */
    private var videos = ArrayList<VideoObject>()

    fun setVideos(videos: ArrayList<VideoObject>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false))
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videos[position]
        holder.textName.text = video.title
        // duration is divided by 1000 before the Int conversion, so fractions of a second are
        // dropped: 125900 becomes 125, which ConvertData.getTimeHhMmSs then formats.
        holder.textDuration.text = ConvertData.getTimeHhMmSs((video.duration / 1000).toInt(), true)
        holder.itemView.setOnClickListener { onListener.onClickEventItemVideo(video.path) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textName: TextView = view.findViewById(R.id.text_name)
        val textDuration: TextView = view.findViewById(R.id.text_duration)
    }
}
