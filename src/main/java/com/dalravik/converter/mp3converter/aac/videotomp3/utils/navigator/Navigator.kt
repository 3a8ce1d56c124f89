/*
 * Calls overridePendingTransition right after startActivity or finish so the transition applies to
 * that change. Closing swaps the two animations that opening uses.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3.utils.navigator

import android.app.Activity
import android.content.Intent

import com.dalravik.converter.mp3converter.aac.videotomp3.R

/**
 * Opens and closes screens with the slide animations.
 */
class Navigator(private val activity: Activity) {

    fun startActivity(intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_from_left)
    }

    fun finishActivity() {
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right)
    }
}
