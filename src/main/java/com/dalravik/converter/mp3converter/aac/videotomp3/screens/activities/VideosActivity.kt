/*
 * Lists the device's videos in a two-column staggered grid that fills as a background scan reports
 * them, and opens the conversion screen with the path of a tapped video. onCreate sets fullscreen
 * window flags and binds the layout, then initView sets up ads, the progress dialog, the toolbar
 * and the grid. The grid setup shows the dialog and starts the scan. The scan and the adapter both
 * report back through onListenerVideo, which feeds lists to the adapter and dismisses the dialog.
 * The scan task is kept so onDestroy can cancel it.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.adapters.VideosAdapter
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityVideosBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.ProgressDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListVideosCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.VideoObject
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.LoadVideoAsyntask
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.SpaceItemDecoration
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.navigator.Navigator
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.sdk.Ads
import com.znitenda.A

class VideosActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Column count for the staggered grid.
     */
    val NUMBER_COLUM = 2
    private lateinit var dialog: ProgressDialog
    private lateinit var videoAdapter: VideosAdapter
    private lateinit var binding: ActivityVideosBinding
    /**
     * Stays null until initRecyclerVideo starts the scan; kept only so onDestroy can cancel it.
     */
    private var loadVideoAsyntask: AsyncTask<Void, ArrayList<VideoObject>, Void>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same value as flags and mask turns both flags on and leaves every other
        // window flag as it was.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_videos)

        initView()
        A.f(this)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window regains focus, so the bars are hidden again after another
        // window, such as the progress dialog, had focus; sticky mode lets a swipe show them only
        // briefly.
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    // A scan still running is cancelled, so its callbacks no longer reach this screen.
    override fun onDestroy() {
        super.onDestroy()
        loadVideoAsyntask?.cancel(false)
    }

    /**
     * Used by both the adapter, for item taps, and the scan task, for progress, so dialog and
     * videoAdapter must be set before either can call in.
     */
    private val onListenerVideo = object : ListVideosCallback {
        override fun loadingVideos(videos: ArrayList<VideoObject>) {
            // The dialog closes early once more than four videos are known: a list of 5 dismisses
            // it, while a list of 3 keeps it up until loadedVideos.
            if (videos.size > 4) {
                dialog.dismiss()
            }
            videoAdapter.setVideos(videos)
        }

        override fun onClickEventItemVideo(path: String) {
            val intent = Intent(this@VideosActivity, ConvertActivity::class.java)
            intent.putExtra(Constants.EXTRA_VIDEO, path)
            Navigator(this@VideosActivity).startActivity(intent)
        }

        override fun loadedVideos() {
            // Checked because loadingVideos may already have dismissed the dialog.
            if (dialog.isShowing)
                dialog.dismiss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Navigator(this).finishActivity()
    }

    /**
     * Only the toolbar back image registers this listener, so any click here leaves the screen.
     */
    override fun onClick(v: View?) {
        Navigator(this).finishActivity()
    }


    fun initAds() {
        val layout = findViewById<RelativeLayout>(R.id.ads)
        // The ad container is hidden on error and shown once an ad loads or opens, so no empty
        // space remains when no ad arrives.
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

    fun initDialog() {
        dialog = ProgressDialog(this)
    }

    fun initToolbar() {
        binding.imageBack.setOnClickListener(this)
        binding.title.text = getString(R.string.video)
    }

    /**
     * Order matters: initDialog must run before initRecyclerVideo, which calls dialog.show and
     * starts the scan whose callbacks dismiss it.
     */
    fun initView() {
        initAds()
        initDialog()
        initToolbar()
        initRecyclerVideo()
    }


    fun initRecyclerVideo() {
        binding.recyclerVideo.layoutManager =
            StaggeredGridLayoutManager(NUMBER_COLUM, StaggeredGridLayoutManager.VERTICAL)


        binding.recyclerVideo.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_20),
                resources.getDimensionPixelSize(R.dimen.dp_12)
            )
        )
        videoAdapter = VideosAdapter(this, onListenerVideo)
        binding.recyclerVideo.adapter = videoAdapter
        dialog.show()
        // The thread pool executor lets this scan run alongside other tasks instead of queueing
        // behind them on AsyncTask's default serial executor.
        loadVideoAsyntask = LoadVideoAsyntask(this@VideosActivity, onListenerVideo).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }
}
