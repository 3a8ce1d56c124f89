/*
 * Checks MainActivity's storage permission flow. The activity requests permissions when it is set
 * up, answer replies through onRequestPermissionsResult with one granted or denied result per
 * permission, and nextScreen reads which activity was launched. Folders must exist only after a
 * grant, and after a denial the video button asks again before opening anything.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.AudiosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.MainActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.VideosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun setUp() = Phone.install(app)

    private fun answer(activity: MainActivity, allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // On allow, the permissions are granted in the shadow before the callback, so the app's
        // permission state matches the result array it is given.
        if (allow) shadowOf(app).grantPermissions(*storage)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The results array has two equal entries, one for each of the two storage permissions in
        // the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result, result))
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call after a tap sees only the
     * launch that tap caused; it returns null when nothing was started.
     */
    private fun nextScreen(activity: MainActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun allowMakesTheFoldersAndTheButtonsOpenTheLists() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        assertFalse(File(Constants.FOLDER).exists())
        answer(activity, true)

        assertTrue(File(Constants.TEMP, ".nomedia").exists())
        assertTrue(File(Constants.THUMBNAIL, ".nomedia").exists())
        // Once permission is granted, the ads view is hidden.
        assertEquals(View.GONE, activity.binding.ads.visibility)
        activity.binding.linearVideo.performClick()
        assertEquals(VideosActivity::class.java.name, nextScreen(activity))
        activity.binding.linearAudio.performClick()
        assertEquals(AudiosActivity::class.java.name, nextScreen(activity))
    }

    @Test
    fun afterADenialTheVideoButtonAsksAgainAndOpensOnceAllowed() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val first = shadowOf(activity).lastRequestedPermission
        answer(activity, false)
        assertFalse(File(Constants.FOLDER).exists())

        activity.binding.linearVideo.performClick()
        // After a denial, tapping video starts nothing and issues a new permission request.
        // Granting that request creates Constants.FOLDER and opens VideosActivity.
        assertNull(nextScreen(activity))
        assertNotSame(first, shadowOf(activity).lastRequestedPermission)
        answer(activity, true)
        assertTrue(File(Constants.FOLDER).isDirectory)
        assertEquals(VideosActivity::class.java.name, nextScreen(activity))
    }
}
