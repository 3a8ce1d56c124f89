/*
 * Lists the converted audios and turns each swipe into a dialog. onViewCreated first builds the
 * list and its ItemTouchHelper, then starts a background load, then shows the swipe notice if it
 * has not been seen. The load reports through loadedAudios or updateAudios, which pass the list to
 * audiosAdapter. A left swipe leads to removeAudio, which deletes and then reloads. A right swipe
 * leads to RingtoneCutter, whose result comes back to onListenerRingtone as a toast. A tap on a
 * row is handed to the host activity.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.fragments

import android.databinding.DataBindingUtil
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.adapters.AudiosAdapter
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.FragmentAudiosBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RemoveFileDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RingtoneDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.SwipeDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ActionFragmentCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerRingtone
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioObject
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.LoadAudioAsyntask
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.RingtoneCutter
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.SpaceItemDecorationVertical
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils

import java.io.File

/**
 * The converted audios; a swipe to the left removes one, to the right makes it the ringtone.
 */
class AudiosFragment : Fragment(), ListAudioCallback {

    /**
     * Set in onCreateView. Every method below that reads it may only run after the view has been
     * inflated, because a lateinit read before then throws.
     */
    lateinit var binding: FragmentAudiosBinding
    /**
     * Null until initRecyclerAudio runs. The load and dialog callbacks reach it with ?., so a call
     * made while it is null does nothing.
     */
    var audiosAdapter: AudiosAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audios, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before loadAudios, because the load result is handed to it
        // through the ListAudioCallback methods.
        initRecyclerAudio()
        loadAudios()
        showSwipeDialog()
    }

    fun initRecyclerAudio() {
        binding.recyclerAudio.addItemDecoration(
            SpaceItemDecorationVertical(
                resources.getDimensionPixelSize(R.dimen.dp_15),
                resources.getDimensionPixelSize(R.dimen.dp_12)
            )
        )
        binding.recyclerAudio.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        audiosAdapter = AudiosAdapter(context!!, this)
        binding.recyclerAudio.adapter = audiosAdapter
        // Drag flags are 0 and swipe flags are LEFT or RIGHT, so rows can't be reordered and can
        // only be swiped sideways.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // After a swipe, ItemTouchHelper leaves the row moved off screen. Each dialog
                // callback below ends in notifyItemChanged or a reload, and that is what brings
                // the row back.
                val position = viewHolder.adapterPosition
                val audio = audiosAdapter!!.audios[position]
                // With only LEFT and RIGHT enabled, any direction other than LEFT here is a right
                // swipe.
                if (direction == ItemTouchHelper.LEFT) showRemoveDialog(audio, position)
                else showRingtoneDialog(audio, position)
            }
        }).attachToRecyclerView(binding.recyclerAudio)
    }

    fun loadAudios() {
        // Runs on the thread pool executor, so it is not queued behind other AsyncTasks on the
        // default serial executor.
        LoadAudioAsyntask(context!!, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Explains the swipes on the first visit only.
     */
    fun showSwipeDialog() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The flag defaults to false. The notice therefore shows on every visit until the dialog's
        // listener has stored true.
        if (preferences.getBoolean(Constants.IS_SHOW_SWIPE, false)) return
        SwipeDialog(context!!, SwipeDialog.OnListenerClickEventDialog {
            preferences.edit().putBoolean(Constants.IS_SHOW_SWIPE, true).apply()
        }).show()
    }

    fun showRemoveDialog(audio: AudioObject, position: Int) {
        RemoveFileDialog(context!!, object : RemoveFileDialog.OnListenerClickEventDialog {
            override fun onRemoveClick() {
                removeAudio(audio)
            }

            override fun onCancle() {
                // Nothing was removed, so this redraws the swiped row back in its place.
                audiosAdapter?.notifyItemChanged(position)
            }
        }).show()
    }

    /**
     * Deletes the file, its thumbnail and its MediaStore row, then reloads the list.
     */
    fun removeAudio(audio: AudioObject) {
        // The results of both deletes are ignored. A missing file or a missing thumbnail, such as
        // an audio saved without one, doesn't stop the later steps.
        File(audio.path).delete()
        File(Utils.getThumbnailAudio(audio.title)).delete()
        // Removes any row in the external Files table whose DATA column equals the audio's path,
        // so MediaStore stops listing the file.
        context!!.contentResolver.delete(MediaStore.Files.getContentUri("external"),
            MediaStore.MediaColumns.DATA + "=?", arrayOf(audio.path))
        // Instead of removing one adapter row, this rebuilds the whole list from a fresh
        // background load.
        loadAudios()
    }

    fun showRingtoneDialog(audio: AudioObject, position: Int) {
        val dialog = RingtoneDialog(context!!, object : RingtoneDialog.OnListenerClickEventDialog {
            override fun onRingToneClick(start: Int, end: Int, time: Int) {
                // Restores the row before the cut starts. FFmpeg runs the cut in the background
                // and reports through onListenerRingtone.
                audiosAdapter?.notifyItemChanged(position)
                RingtoneCutter(context!!, onListenerRingtone).cutRingtone(audio.path, start, end)
            }

            override fun onCancle() {
                audiosAdapter?.notifyItemChanged(position)
            }
        })
        dialog.setPathAudio(audio.path)
        dialog.show()
    }

    /**
     * Created together with the fragment, so it exists whenever a cut finishes. getString in both
     * toasts needs the fragment to still be attached to its activity.
     */
    private val onListenerRingtone = object : ListenerRingtone {
        override fun setsucessFull(path: String) {
            // The toast shows only the file name. For a ringtone cut into
            // Constants.RINGTONE/a.mp3, it shows a.mp3.
            Toast.makeText(context, getString(R.string.ringtone_success, File(path).name), Toast.LENGTH_SHORT).show()
        }

        override fun setfail() {
            Toast.makeText(context, getString(R.string.ringtone_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both load callbacks do the same thing: they hand the new list to the adapter.
     */
    override fun loadedAudios(audios: ArrayList<AudioObject>) {
        audiosAdapter?.setAudios(audios)
    }

    override fun updateAudios(audios: ArrayList<AudioObject>) {
        audiosAdapter?.setAudios(audios)
    }

    /**
     * The cast throws unless the host activity implements ActionFragmentCallback.
     */
    override fun onClickEventItemAudio(path: String) {
        (activity as ActionFragmentCallback).openFileFromLink(path)
    }
}
