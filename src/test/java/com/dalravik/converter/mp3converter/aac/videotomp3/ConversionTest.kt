/*
 * Exercises the conversion service's job queue under Robolectric, using real media. Each test
 * hosts a ConverterVideoService and installs a ConvertAudioCallback that records "done" and
 * "failed" events in arrival order, along with the peak progress. Every job is queued first, and
 * only then is the start intent sent with the EXTRA_CREAT_NOTI action. The foreground state is
 * checked while jobs are pending and again once both events have arrived.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.content.Intent
import android.os.Environment
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ConvertAudioCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.services.ConverterVideoService
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConversionTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ConverterVideoService
    private val events = ArrayList<String>()
    private var progress = 0

    @Before
    fun setUp() {
        Phone.install(app)
        Utils.creatFolder()
        service = Phone.hostService(app, ConverterVideoService::class.java)
        service.onListenerConvert = object : ConvertAudioCallback {
            override fun updateProgress(audioConvert: AudioConvert) {
                // maxOf keeps the peak, so a later, lower processing value cannot hide that a job
                // once reported at least 50.
                progress = maxOf(progress, audioConvert.processing)
            }

            override fun onConvertSucess(audioConvert: AudioConvert) {
                // Each event holds a prefix and the job name, and tests compare the whole list, so
                // both the order and the number of callbacks are checked.
                events.add("done " + audioConvert.nameAudio)
            }

            override fun onConvertFailure(audioConvert: AudioConvert) {
                events.add("failed " + audioConvert.nameAudio)
            }
        }
    }

    private fun queue(name: String, video: File, format: String) {
        // The output path comes from Utils.creatFileMedia for this name and format under
        // Constants.FOLDER, so the job named "second" writes second.flac, which the first test
        // measures.
        service.startConvertToAudio(AudioConvert(name, Utils.creatFileMedia(Constants.FOLDER, name, format), video.path, 2000, format))
    }

    private fun startForeground() {
        // Under Robolectric, startService only records the intent. deliverStartedServices runs
        // straight after it so the hosted service receives the intent before the assertions run.
        app.startService(Intent(app, ConverterVideoService::class.java).setAction(service.EXTRA_CREAT_NOTI))
        Phone.deliverStartedServices(app)
    }

    @Test
    fun queuedJobsRunOneAfterAnotherInOrder() {
        val video = TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 2)
        queue("first", video, "mp3")
        queue("second", video, "flac")
        startForeground()
        assertFalse(shadowOf(service).isForegroundStopped)

        assertTrue(Phone.waitFor({ events.size == 2 }, 60000))
        assertEquals(listOf("done first", "done second"), events)
        assertTrue(progress >= 50)
        assertEquals(2.0, TestMedia.duration(File(Constants.FOLDER, "second.flac")), 0.3)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun aRejectedJobIsReportedAndTheNextRunsOnce() {
        // A text file passed as the video path makes the first job fail, and the expected list
        // requires that failure to be reported before the good job's success.
        val notVideo = File(Environment.getExternalStorageDirectory(), "notes.txt").apply { writeText("not a video") }
        queue("broken", notVideo, "mp3")
        queue("good", TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mp4"), 1), "mp3")
        startForeground()

        assertTrue(Phone.waitFor({ events.size == 2 }, 60000))
        // A condition that never holds just waits the full 1.5 seconds, which gives any repeated
        // callback time to arrive so the exact two-event comparison would catch it.
        Phone.waitFor({ false }, 1500)
        assertEquals(listOf("failed broken", "done good"), events)
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
