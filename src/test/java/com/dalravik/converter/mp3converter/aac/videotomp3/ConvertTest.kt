/*
 * Drives ConvertActivity end to end under Robolectric with clips made by ffmpeg. open starts the
 * screen on a video path, convertAs taps convert and fills in the rename dialog, and waitForAudio
 * polls until the output exists and the hosted service's ffmpegVideoAudio queue is empty. After
 * that, tests check the file's length with ffprobe, the thumbnail, the media store row, the done
 * notification and the screen started next. Storage permissions are granted in setUp, before any
 * activity is built.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RenameAudioDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.WarmingDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.AudiosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.ConvertActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.services.ConverterVideoService
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ConverterVideoService

    @Before
    fun setUp() {
        Phone.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Utils.creatFolder()
        service = Phone.hostService(app, ConverterVideoService::class.java)
    }

    private fun open(video: File): ConvertActivity {
        val intent = Intent(app, ConvertActivity::class.java).putExtra(Constants.EXTRA_VIDEO, video.path)
        val activity = Robolectric.buildActivity(ConvertActivity::class.java, intent).setup().get()
        // The condition already holds and the timeout is zero, so this returns at once; tests read
        // labels such as the end time as soon as open returns.
        Phone.waitFor({ true }, 0)
        return activity
    }

    private fun convertAs(activity: ConvertActivity, name: String): RenameAudioDialog {
        activity.findViewById<View>(R.id.text_convert).performClick()
        // The rename dialog is taken as the latest dialog, so if a different dialog were showing
        // this cast would throw.
        val dialog = ShadowDialog.getLatestDialog() as RenameAudioDialog
        dialog.findViewById<EditText>(R.id.edit_input).setText(name)
        dialog.findViewById<View>(R.id.text_save_as).performClick()
        // The dialog is returned so a test can check that it stays open when the name is refused.
        return dialog
    }

    private fun waitForAudio(audio: File) = assertTrue(Phone.waitFor({
        // Each poll first delivers any pending started-service intents. While ffmpegVideoAudio is
        // still null, the "== true" comparison is false, so the wait continues until the service
        // has created its queue and emptied it.
        Phone.deliverStartedServices(app)
        audio.exists() && service.ffmpegVideoAudio?.audiosConvert?.isEmpty() == true
    }, 60000))

    private fun drag(bar: View, from: Float, to: Float) {
        // The bar's track is inset by the dp_12 dimension on each side, so a fraction f maps to
        // edge + f × (width − 2 × edge). For example, with width 500 and edge 12, f = 0.25 gives
        // 12 + 0.25 × 476 = 131.
        val edge = app.resources.getDimension(R.dimen.dp_12)
        fun x(f: Float) = edge + f * (bar.width - 2 * edge)
        val time = SystemClock.uptimeMillis()
        // Down, move and up share one timestamp and the bar's vertical centre; both move and up
        // land on the target fraction.
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(f), bar.height / 2f, 0))
        }
    }

    @Test
    fun aWholeVideoBecomesAnMp3WithThumbnailMediaRowAndDoneNotification() {
        val video = TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 4)
        val activity = open(video)
        assertEquals("00:04", activity.findViewById<android.widget.TextView>(R.id.text_end).text.toString())
        convertAs(activity, "tone")

        val mp3 = File(Constants.FOLDER, "tone.mp3")
        waitForAudio(mp3)
        assertEquals(4.0, TestMedia.duration(mp3), 0.3)
        assertTrue(File(Constants.THUMBNAIL, "tone.png").exists())
        // The media store is queried by the _data column for the exact mp3 path, and exactly one
        // row must match.
        app.contentResolver.query(MediaStore.Files.getContentUri("external"), null, "_data=?", arrayOf(mp3.path), null)!!
            .use { assertEquals(1, it.count) }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(notifications).activeNotifications.any { it.id == service.ID_DONE })
        // Once conversion finishes, AudiosActivity is started with tab extra 1.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AudiosActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra(Constants.EXTRA_TAB, 0))
    }

    @Test
    fun aShorterRangeIsCutFirstAndConvertedToWav() {
        val activity = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 4))
        val bar = activity.findViewById<View>(R.id.rangebar_trimvideo)
        // On a 4 second clip, moving the left thumb to a quarter and the right thumb to three
        // quarters selects 1 s to 3 s, which the start and end labels must show.
        drag(bar, 0f, 0.25f)
        drag(bar, 1f, 0.75f)
        assertEquals("00:01", activity.findViewById<android.widget.TextView>(R.id.text_start).text.toString())
        assertEquals("00:03", activity.findViewById<android.widget.TextView>(R.id.text_end).text.toString())
        // Tapping text_wav before converting picks the wav format for the output.
        activity.findViewById<View>(R.id.text_wav).performClick()
        convertAs(activity, "cut")

        val wav = File(Constants.FOLDER, "cut.wav")
        waitForAudio(wav)
        // The trimmed range is left in Constants.TEMP as an mp4 named after the output. The wav
        // lasts 2 seconds, the length of the selected range rather than the whole clip.
        assertTrue(File(Constants.TEMP, "cut.mp4").exists())
        assertEquals(2.0, TestMedia.duration(wav), 0.3)
    }

    @Test
    fun aVideoWithNoFrameToShowIsConvertedWithoutAThumbnail() {
        // TestMedia.audio writes only a sine tone, so this ".mp4" has no video stream to take a
        // frame from.
        val activity = open(TestMedia.audio(File(Environment.getExternalStorageDirectory(), "voice.mp4"), 2))
        convertAs(activity, "voice")

        val mp3 = File(Constants.FOLDER, "voice.mp3")
        waitForAudio(mp3)
        assertEquals(2.0, TestMedia.duration(mp3), 0.3)
        assertFalse(File(Constants.THUMBNAIL, "voice.png").exists())
    }

    @Test
    fun aSilentVideoAndAnEmptyNameAreRefused() {
        val silent = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "silent.mp4"), 2, sound = false))
        // For a clip without sound, the convert tap shows the video_no_audio toast and opens no
        // dialog.
        silent.findViewById<View>(R.id.image_convert).performClick()
        assertEquals(app.getString(R.string.video_no_audio), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        val activity = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 2))
        // An empty name shows the warning_input_name toast, keeps the dialog open and never
        // creates the service's ffmpegVideoAudio.
        val dialog = convertAs(activity, "")
        assertEquals(app.getString(R.string.warning_input_name), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(service.ffmpegVideoAudio)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val activity = open(TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 2))
        // After back, text_remove in the WarmingDialog leaves the activity running.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as WarmingDialog).findViewById<View>(R.id.text_remove).performClick()
        assertFalse(activity.isFinishing)
        // After the image_back tap, text_cancel in the WarmingDialog finishes the activity.
        activity.findViewById<View>(R.id.image_back).performClick()
        (ShadowDialog.getLatestDialog() as WarmingDialog).findViewById<View>(R.id.text_cancel).performClick()
        assertTrue(activity.isFinishing)
    }
}
