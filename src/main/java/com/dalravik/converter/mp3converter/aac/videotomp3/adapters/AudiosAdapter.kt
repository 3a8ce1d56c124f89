/*
 * Shows converted audio files in a RecyclerView, one item_audio row per AudioObject, with the
 * title as text and a thumbnail bitmap read from disk. setAudios replaces the whole list and
 * redraws every row. Tapping a bound row sends its audio's path to the ListAudioCallback.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioObject
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils

/**
 * List of converted audios: name and thumbnail; a tap hands the audio's path to the callback.
 */
class AudiosAdapter(private val context: Context, private val onListener: ListAudioCallback) :
    RecyclerView.Adapter<AudiosAdapter.ViewHolder>() {

    /**
     * Readable from outside but set only here, so each replacement of the list comes with a
     * notify.
     */
    var audios = ArrayList<AudioObject>()
        private set

    fun setAudios(audios: ArrayList<AudioObject>) {
        // The caller's list object is kept as it is, so later changes to it reach the screen only
        // after another notify.
        this.audios = audios
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false))
    }

    override fun getItemCount(): Int = audios.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = audios[position]
        holder.textName.text = audio.title
        val thumbnail = BitmapFactory.decodeFile(Utils.getThumbnailAudio(audio.title))
        // decodeFile gives null for a missing or unreadable file. The fallback icon is set in that
        // case so that a recycled holder does not keep the previous row's bitmap.
        if (thumbnail != null) holder.imageThumbnail.setImageBitmap(thumbnail)
        else holder.imageThumbnail.setImageResource(R.drawable.ic_laucher)
        holder.itemView.setOnClickListener { onListener.onClickEventItemAudio(audio.path) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textName: TextView = view.findViewById(R.id.text_name)
        val imageThumbnail: ImageView = view.findViewById(R.id.image_thumbnail)
    }
}
