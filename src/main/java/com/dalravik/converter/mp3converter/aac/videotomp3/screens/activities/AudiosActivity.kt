/*
 * Hosts a two-page ViewPager, audios and processing, and links it to the bound
 * ConverterVideoService. Once connected, the service's queue is copied into the processing page
 * and onListenerConvert is installed. Progress then updates one row, a finished job refreshes both
 * pages, and a failed one refreshes the queue and shows a toast. The processing fragment is handed
 * the queue again whenever its view is created. onDestroy removes the listener before unbinding,
 * and openFileFromLink opens an audio in another app.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityAudiosBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ActionFragmentCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ConvertAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.fragments.AudiosFragment
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.fragments.ProcessingFragment
import com.dalravik.converter.mp3converter.aac.videotomp3.services.ConverterVideoService
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.navigator.Navigator
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.sdk.Ads

import java.io.File

/**
 * Two tabs: the converted audios and the conversions still running, kept up to date by
 * ConverterVideoService.
 */
class AudiosActivity : AppCompatActivity(), View.OnClickListener, ActionFragmentCallback {

    private lateinit var binding: ActivityAudiosBinding
    /**
     * Both fragments are created with the activity. getItem returns these same instances, and the
     * lifecycle callback compares against processingFragment.
     */
    val audiosFragment = AudiosFragment()
    val processingFragment = ProcessingFragment()
    /**
     * Null until onServiceConnected and again after a disconnect, so each use goes through a null
     * check.
     */
    private var converterVideoService: ConverterVideoService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mask and flags are equal, so exactly full screen and translucent navigation are switched
        // on.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audios)
        initView()
        // The connection arrives later, so the queue is shown from onServiceConnected rather than
        // here.
        bindService(Intent(this, ConverterVideoService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared first so the service stops calling into this activity's
        // fragments once the activity is destroyed.
        converterVideoService?.onListenerConvert = null
        unbindService(connection)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the IBinder is the service's BinderService. Any other binder would throw
            // ClassCastException.
            converterVideoService = (service as ConverterVideoService.BinderService).getService()
            converterVideoService!!.onListenerConvert = onListenerConvert
            showQueue()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            converterVideoService = null
        }
    }

    fun showQueue() {
        // Returns without doing anything when the service is not connected or its ffmpegVideoAudio
        // queue is null.
        val queue = converterVideoService?.ffmpegVideoAudio?.audiosConvert ?: return
        // The fragment gets a new ArrayList copy, not the service's own list.
        processingFragment.setListAudioConvert(ArrayList(queue))
    }

    private val onListenerConvert = object : ConvertAudioCallback {
        override fun updateProgress(audioConvert: AudioConvert) {
            processingFragment.updateAudioConverting(audioConvert)
        }

        override fun onConvertSucess(audioConvert: AudioConvert) {
            showQueue()
            // Refreshes both tabs: the queue as the service now reports it, and the saved audio
            // list.
            audiosFragment.loadAudios()
        }

        override fun onConvertFailure(audioConvert: AudioConvert) {
            showQueue()
            // The job's name is filled into the convert_failure string.
            Toast.makeText(this@AudiosActivity, getString(R.string.convert_failure, audioConvert.nameAudio), Toast.LENGTH_SHORT).show()
        }
    }

    fun initView() {
        initAds()
        initToolbar()
        initViewPager()
    }

    fun initAds() {
        val layout = findViewById<RelativeLayout>(R.id.ads)
        // The ad container is hidden on error and shown when an ad loads or opens.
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
        binding.title.text = getString(R.string.audio)
    }

    fun initViewPager() {
        // The Processing tab drops a queue handed to it before its view exists: hand it again then.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // f is compared with the instance held here. The false flag limits callbacks to
                // fragments of supportFragmentManager itself, not nested ones.
                if (f == processingFragment) showQueue()
            }
        }, false)
        binding.viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Page 0 is the audios list and page 1 the processing queue. getPageTitle and
            // EXTRA_TAB use the same numbering.
            override fun getItem(position: Int): Fragment = if (position == 0) audiosFragment else processingFragment

            override fun getCount(): Int = 2

            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.audio else R.string.processing)
        }
        binding.tablayout.setupWithViewPager(binding.viewpager)
        // Opens on the page the intent asks for, 0 by default. ConvertActivity passes 1 to land on
        // the queue.
        binding.viewpager.currentItem = intent.getIntExtra(Constants.EXTRA_TAB, 0)
    }

    override fun onClick(v: View?) {
        Navigator(this).finishActivity()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Navigator(this).finishActivity()
    }

    /**
     * Opens the audio in a player app; the file is shared through the FileProvider.
     */
    override fun openFileFromLink(path: String) {
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", File(path))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, Utils.getMimeType(path) ?: "audio/*")
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the intent the error is only logged, and the user sees
            // nothing.
            e.printStackTrace()
        }
    }
}
