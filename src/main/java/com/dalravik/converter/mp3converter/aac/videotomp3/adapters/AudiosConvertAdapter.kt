/*
 * Shows the conversion queue, one item_audio_convert row per AudioConvert, with its name, a
 * percent text and a RoundCornerProgressBar. setAudiosConvert swaps the whole list and redraws it.
 * setAudioConvert replaces a single entry, found by its output path, and redraws only that row, so
 * progress ticks do not rebind the others.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.progressbar.RoundCornerProgressBar

/**
 * The conversion queue: each row the audio's name, its percent and a progress bar.
 */
class AudiosConvertAdapter(private val context: Context) : RecyclerView.Adapter<AudiosConvertAdapter.ViewHolder>() {

    var audiosConvert = ArrayList<AudioConvert>()
        private set

    fun setAudiosConvert(audiosConvert: ArrayList<AudioConvert>) {
        this.audiosConvert = audiosConvert
        notifyDataSetChanged()
    }

    /**
     * Updates the row of the job writing the same audio file.
     */
    fun setAudioConvert(audioConvert: AudioConvert) {
        // Matches on pathAudio only. If two jobs shared one path, only the first row would change.
        val position = audiosConvert.indexOfFirst { it.pathAudio == audioConvert.pathAudio }
        // An update for a path that is not in the list gives -1 and is dropped with no notify.
        if (position != -1) {
            audiosConvert[position] = audioConvert
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_convert, parent, false))
    }

    override fun getItemCount(): Int = audiosConvert.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audioConvert = audiosConvert[position]
        holder.textName.text = audioConvert.nameAudio
        // Example: processing 42 shows "42%" and sets the bar to 42f.
        holder.textPercent.text = "${audioConvert.processing}%"
        holder.progress.setProgress(audioConvert.processing.toFloat())
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textName: TextView = view.findViewById(R.id.text_name)
        val textPercent: TextView = view.findViewById(R.id.text_percent)
        val progress: RoundCornerProgressBar = view.findViewById(R.id.progress)
    }
}
