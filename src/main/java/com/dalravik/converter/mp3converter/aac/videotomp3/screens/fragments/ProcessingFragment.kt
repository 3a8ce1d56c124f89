/*
 * Shows conversion jobs in a vertical list and passes list and single-item updates from its host
 * to the adapter. The adapter is created on the first onViewCreated and reused for later views.
 * Until it exists, both update methods drop their data without error, so callers must wait until
 * the view is built. setListAudioConvert hands over a whole list, while updateAudioConverting
 * forwards one item only when the adapter already holds at least one.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.adapters.AudiosConvertAdapter
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.FragmentProcessingBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.SpaceItemDecorationVertical

class ProcessingFragment : Fragment() {

    lateinit var binding: FragmentProcessingBinding
    /**
     * Nullable so that updates arriving before the first view is built can be detected and
     * ignored.
     */
    var audioConvertAdapter: AudiosConvertAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_processing, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerAudioConvert()
    }

    fun initRecyclerAudioConvert() {
        // Added each time a view is built; each build inflates a new RecyclerView, so the spacing
        // is not applied twice.
        binding.recyclerProcessing.addItemDecoration(
            SpaceItemDecorationVertical(
                resources.getDimensionPixelSize(R.dimen.dp_15),
                resources.getDimensionPixelSize(R.dimen.dp_25)
            )
        )

        binding.recyclerProcessing.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The adapter is built once per fragment instance and set again on each new view, so a
        // rebuilt view keeps the list. The `!!` throws if the fragment is not attached; here it
        // runs from onViewCreated.
        if (audioConvertAdapter == null) audioConvertAdapter = AudiosConvertAdapter(this.context!!)

        binding.recyclerProcessing.adapter = audioConvertAdapter
    }

    fun setListAudioConvert(audioConverts: ArrayList<AudioConvert>) {
       if(audioConvertAdapter != null){
           audioConvertAdapter?.setAudiosConvert(audioConverts)
       }
    }

    fun updateAudioConverting(audioConvert: AudioConvert) {
        // An update is dropped while the adapter's list is empty, for example before
        // setListAudioConvert has delivered any items.
        if(audioConvertAdapter != null &&
            audioConvertAdapter!!.audiosConvert.size > 0){
            audioConvertAdapter?.setAudioConvert(audioConvert)
        }
    }
}
