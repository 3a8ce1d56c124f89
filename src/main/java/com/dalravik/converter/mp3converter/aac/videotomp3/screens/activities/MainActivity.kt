/*
 * Screen that gates storage access before offering two tiles, one opening the audio list and one
 * opening the video list. onCreate goes fullscreen, binds the layout and calls turnOnPermission.
 * Once read and write storage are granted, or the API level predates runtime permissions,
 * turnOnPermission initializes the SDK object, creates a folder and runs initView, which loads ads
 * and wires both tiles. Tapping a tile without permission stores the intended destination in
 * action and requests permission again. onRequestPermissionsResult then reads action to decide
 * what runs after the grant.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities

import android.Manifest
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import com.dalravik.converter.mp3converter.aac.videotomp3.R
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityMainBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.navigator.Navigator
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.sdk.Ads
import com.znitenda.ZAndroidSDK

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    /**
     * Request code that onRequestPermissionsResult matches to recognise replies to this screen's
     * own storage requests.
     */
    val PERMISSIOM_REQUEST_CODE = 100
    /**
     * Both storage permissions are always requested together, so a single check covers reading and
     * writing.
     */
    val PERMISSION = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Pending destination after a grant: 0 (the startup request) runs initView, 1 opens the audio
     * list and 2 opens the video list.
     */
    private var action = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same value is passed as flags and as mask, so only these two bits change: a
        // translucent navigation bar and a hidden status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        turnOnPermission()
    }

    /**
     * Reapplies the immersive flags every time the window regains focus, because dialogs or the
     * system can bring the bars back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView = window.decorView
            // Hide both the navigation bar and the status bar.
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * The ad container stays hidden after an error and is shown once an ad loads or opens, so a
     * failed ad leaves no empty gap.
     */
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

    /**
     * Runs on every return to the foreground, so the tiles slide in again each time, not only on
     * first launch.
     */
    override fun onResume() {
        super.onResume()
        setAnimation()
    }

    /**
     * Called only from the permission paths; it wires both tiles to the shared listener, which
     * routes by view id.
     */
    fun initView() {
        initAds()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Utils.checkPermission(this, PERMISSION)

        binding.linearAudio.setOnClickListener(onClickEvent)
        binding.linearVideo.setOnClickListener(onClickEvent)

    }

    fun startActivityAudio() {
        val intent = Intent(this@MainActivity, AudiosActivity::class.java)
        val navigator = Navigator(this@MainActivity)
        navigator.startActivity(intent)
    }

    fun startActivityVideo() {
        val intent = Intent(this@MainActivity, VideosActivity::class.java)
        val navigator = Navigator(this@MainActivity)
        navigator.startActivity(intent)
    }

    /**
     * Below Android M, permissions are granted at install, so setup runs directly; on M and later,
     * a check result of 0 leads to setup and anything else triggers a request.
     */
    fun turnOnPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.checkPermission(this, PERMISSION) == 0) {

                ZAndroidSDK.init(this)
                ZAndroidSDK.onPermissionGranted(this)

                Utils.creatFolder()
                initView()
            } else {
                requestPermissions(PERMISSION, PERMISSIOM_REQUEST_CODE)
            }
        } else {

            ZAndroidSDK.init(this)
            ZAndroidSDK.onPermissionGranted(this)

            Utils.creatFolder()
            initView()
        }
    }

    // return value when grant success
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Ignores replies to requests that did not use this screen's request code.
        if (requestCode == PERMISSIOM_REQUEST_CODE) {
            // Only the first result is checked; both permissions are requested together.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                ZAndroidSDK.init(this)
                ZAndroidSDK.onPermissionGranted(this)


                Utils.creatFolder()
                // Example: tapping the audio tile without permission sets action to 1, so after
                // the grant the audio list opens instead of initView running.
                if (action == 0) initView()
                else if (action == 1) startActivityAudio()
                else if (action == 2) startActivityVideo()

            } else {
                //It check permission not allow
                initView()
            }
        }
    }

    /**
     * Both branches re-check permission on each tap; if it is missing, they record the destination
     * and return, so navigation waits for the grant callback.
     */
    val onClickEvent = object : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view?.id) {
            R.id.linear_audio -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val result = Utils.checkPermission(this@MainActivity, PERMISSION)
                    if (result != 0) {
                        // Configurar para la accion llamar a llamar a activity
                        action = 1
                        requestPermissions(PERMISSION, PERMISSIOM_REQUEST_CODE)
                        return
                    }
                }
                startActivityAudio()
            }
            R.id.linear_video -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val result = Utils.checkPermission(this@MainActivity, PERMISSION)
                    if (result != 0) {
                        // Configurar para la accion llamar a llamar a activity
                        action = 2
                        requestPermissions(PERMISSION, PERMISSIOM_REQUEST_CODE)
                        return
                    }
                }
                startActivityVideo()
            }
        } }
    }

    /**
     * The video tile slides in from the left, the audio tile from the right, and the icon from the
     * top.
     */
    fun setAnimation() {
        val animLeft = AnimationUtils.loadAnimation(this, R.anim.slide_from_left)
        val animRight = AnimationUtils.loadAnimation(this, R.anim.slide_from_right)
        val animBottom = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom)
        val animTop = AnimationUtils.loadAnimation(this, R.anim.slide_from_top)

        binding.linearVideo.startAnimation(animLeft)
        binding.linearAudio.startAnimation(animRight)
        binding.icon.startAnimation(animTop)

    }

}
