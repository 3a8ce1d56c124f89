/*
 * Turns one video, passed by path in EXTRA_VIDEO, into an audio file. The video plays above a
 * thumbnail strip, a range bar in whole seconds picks the part to keep, and five format buttons
 * pick the output type. Converting checks for an audio track and asks for a name. It trims the
 * video to the range when the range is shorter than the whole, then saves a thumbnail. Finally it
 * queues the job on the bound ConverterVideoService, starts that service and opens the queue tab
 * of AudiosActivity. Back always goes through a confirmation dialog.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.DataBindingUtil
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityConvertBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RenameAudioDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.WarmingDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.OnVideoTrimListener
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.SaveThumbnailAudioListener
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.services.ConverterVideoService
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.ConvertData
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.SaveThumbAsynctask
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.TrimVideo
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.navigator.Navigator
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.sdk.Ads
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.rangeseekbar.RangeSeekBar

import java.io.File

/**
 * Plays the chosen video, lets the user pick a range and a format, and hands the conversion to
 * ConverterVideoService.
 */
class ConvertActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityConvertBinding
    /**
     * Read in onCreate. The !! throws if the intent carries no EXTRA_VIDEO.
     */
    private lateinit var pathVideo: String
    /**
     * Milliseconds from the file's metadata. Stays 0 if the duration cannot be read.
     */
    private var durationVideo = 0L
    /**
     * startTime and endTime are whole seconds and follow the range bar.
     */
    private var startTime = 0
    private var endTime = 0
    /**
     * One of wav, mp3, aac, m4a or flac, passed as the format to creatFileMedia and AudioConvert.
     */
    private var audioFormat = "mp3"
    /**
     * Filled by the rename dialog before trimming or saving. saveThumbnail reads it.
     */
    private var nameAudio = ""
    private var converterVideoService: ConverterVideoService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_convert)
        pathVideo = intent.getStringExtra(Constants.EXTRA_VIDEO)!!
        initView()
        // Until the connection arrives converterVideoService is null, and startConvert then
        // returns without queuing anything.
        bindService(Intent(this, ConverterVideoService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding does not stop the service if startConvert has also started it, because a
        // started service keeps running.
        unbindService(connection)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            converterVideoService = (service as ConverterVideoService.BinderService).getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            converterVideoService = null
        }
    }

    fun initView() {
        initAds()
        initToolbar()
        initVideo()
        initRangeTrimVideo()
        initFormat()
        binding.textConvert.setOnClickListener(this)
        binding.imageConvert.setOnClickListener(this)
    }

    fun initAds() {
        val layout = findViewById<RelativeLayout>(R.id.ads)
        Ads.b(this, layout, object : Ads.OnAdsListener {
            override fun onError() {
                layout.visibility = View.GONE
            }

            override fun onAdLoaded() {
                layout.visibility = View.VISIBLE
            }

            override fun onAdOpened() {
                layout.visibility = View.VISIBLE
            }
        })
    }

    fun initToolbar() {
        binding.imageBack.setOnClickListener(this)
        binding.title.text = getString(R.string.convert)
    }

    fun initVideo() {
        binding.videoView.setVideoPath(pathVideo)
        // Playback starts at once. Range changes only seek the video.
        binding.videoView.start()
        binding.thumbnailsVideo.setVideo(pathVideo)
    }

    /**
     * The range bar spans the video in whole seconds.
     */
    fun initRangeTrimVideo() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(pathVideo)
            // A null duration gives 0. If setDataSource throws, durationVideo keeps its 0 and the
            // bar spans 0 to 0.
            durationVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startTime = 0
        // Whole seconds, rounded down: 125900 ms gives 125.
        endTime = (durationVideo / 1000).toInt()
        binding.rangebarTrimvideo.setRangeValues(0, endTime)
        binding.rangebarTrimvideo.setSelectedMinValue(startTime)
        binding.rangebarTrimvideo.setSelectedMaxValue(endTime)
        setTextTime()
        binding.rangebarTrimvideo.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Number, maxValue: Number) {
                startTime = minValue.toInt()
                endTime = maxValue.toInt()
                setTextTime()
                // Converts seconds to milliseconds for seekTo: a new minimum of 30 seeks to 30000.
                binding.videoView.seekTo(startTime * 1000)
            }
        })
    }

    fun setTextTime() {
        binding.textStart.text = ConvertData.getTimeHhMmSs(startTime, false)
        binding.textEnd.text = ConvertData.getTimeHhMmSs(endTime, false)
    }

    fun initFormat() {
        for (text in arrayOf(binding.textWav, binding.textMp3, binding.textAac, binding.textM4a, binding.textFlac)) {
            text.setOnClickListener(this)
        }
        // Highlights the default mp3 button.
        selectFormat(audioFormat)
    }

    fun selectFormat(format: String) {
        audioFormat = format
        // Exactly one button gets the selected background for these five strings, which are the
        // only values onClick passes.
        binding.textWav.setBackgroundResource(if (format == "wav") R.drawable.bg_format_selected else R.drawable.bg_format)
        binding.textMp3.setBackgroundResource(if (format == "mp3") R.drawable.bg_format_selected else R.drawable.bg_format)
        binding.textAac.setBackgroundResource(if (format == "aac") R.drawable.bg_format_selected else R.drawable.bg_format)
        binding.textM4a.setBackgroundResource(if (format == "m4a") R.drawable.bg_format_selected else R.drawable.bg_format)
        binding.textFlac.setBackgroundResource(if (format == "flac") R.drawable.bg_format_selected else R.drawable.bg_format)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back arrow goes through onBackPressed, so it also asks before leaving.
            R.id.image_back -> onBackPressed()
            R.id.text_wav -> selectFormat("wav")
            R.id.text_mp3 -> selectFormat("mp3")
            R.id.text_aac -> selectFormat("aac")
            R.id.text_m4a -> selectFormat("m4a")
            R.id.text_flac -> selectFormat("flac")
            R.id.text_convert, R.id.image_convert -> convert()
        }
    }

    fun convert() {
        // A video without an audio track stops here with a toast, before any dialog appears.
        if (!Utils.isVideoHaveAudioTrack(pathVideo)) {
            Toast.makeText(this, getString(R.string.video_no_audio), Toast.LENGTH_SHORT).show()
            return
        }
        RenameAudioDialog(this, RenameAudioDialog.OnListenerClickEventDialog { name ->
            nameAudio = name
            // A range shorter than the whole video is cut first; the cut is converted instead.
            if (endTime - startTime < durationVideo / 1000) {
                // Both sides of the test are whole seconds. For a 125900 ms video the duration
                // gives 125, so the range 0 to 125 skips the trim. The range 10 to 125 gives 115 <
                // 125 and cuts 10000 to 125000 ms into TEMP/name.mp4.
                try {
                    TrimVideo.startTrim(File(pathVideo), Constants.TEMP + "/" + name + ".mp4",
                        startTime * 1000L, endTime * 1000L, onTrimListener)
                } catch (e: Exception) {
                    // A failure to start the trim goes to the same onError toast as a failure
                    // during the trim.
                    onTrimListener.onError(e.toString())
                }
            } else {
                // The whole video is converted from its own path, with its full duration in
                // milliseconds.
                saveThumbnail(pathVideo, durationVideo.toInt())
            }
        }).show()
    }

    private val onTrimListener = object : OnVideoTrimListener {
        override fun onTrimStarted() {}

        override fun getResult(uri: Uri) {
            // Passes the trimmed file's URI string and the range length in ms: 10 to 125 gives
            // 115000.
            saveThumbnail(uri.toString(), (endTime - startTime) * 1000)
        }

        override fun cancelAction() {}

        override fun onError(message: String) {
            // A trim error ends the flow with a toast, and no job is queued.
            Toast.makeText(this@ConvertActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun saveThumbnail(path: String, duration: Int) {
        // The output file comes from creatFileMedia with the chosen name and format. path is the
        // source, either the original or the trimmed file.
        val audioConvert = AudioConvert(nameAudio, Utils.creatFileMedia(Constants.FOLDER, nameAudio, audioFormat),
            path, duration, audioFormat)
        // SaveThumbAsynctask saves the thumbnail. Either outcome goes on to startConvert, but only
        // success sets pathThumbnail.
        SaveThumbAsynctask(object : SaveThumbnailAudioListener {
            override fun onSaveSucess(path: String) {
                audioConvert.pathThumbnail = path
                startConvert(audioConvert)
            }

            override fun onSaveError() {
                startConvert(audioConvert)
            }
        }).execute(audioConvert)
    }

    fun startConvert(audioConvert: AudioConvert) {
        // If the service is not bound yet, nothing happens: no job, no notification and no
        // navigation.
        val service = converterVideoService ?: return
        service.startConvertToAudio(audioConvert)
        // Also starts the service with the EXTRA_CREAT_NOTI action, so it keeps running after this
        // activity unbinds.
        startService(Intent(this, ConverterVideoService::class.java).setAction(service.EXTRA_CREAT_NOTI))
        val intent = Intent(this, AudiosActivity::class.java)
        // Tab 1 is the processing queue in AudiosActivity.
        intent.putExtra(Constants.EXTRA_TAB, 1)
        Navigator(this).startActivity(intent)
    }

    override fun onBackPressed() {
        // super is not called, so leaving happens only through onLeave. onDontLeaveClick keeps the
        // user on this screen.
        WarmingDialog(this, object : WarmingDialog.OnListenerClickEventDialog {
            override fun onDontLeaveClick() {}

            override fun onLeave() {
                Navigator(this@ConvertActivity).finishActivity()
            }
        }).show()
    }
}
