/*
 * Checks helpers that need no media files: the generated DataBinderMapperImpl, ConvertData's time
 * and percent formatting, and FFmpegVideoAudio's reading of ffmpeg progress lines.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalravik.converter.mp3converter.aac.videotomp3.databinding.ActivityMainBinding
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerFfmpegVideoAudio
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.ConvertData
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.FFmpegVideoAudio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Queue

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun mapperBindsByTheRootTag() {
        val mapper = DataBinderMapperImpl()
        val root = LayoutInflater.from(context).inflate(R.layout.activity_main, null)
        val binding = mapper.getDataBinder(null, root, R.layout.activity_main) as ActivityMainBinding
        assertEquals(R.id.linear_video, binding.linearVideo.id)
        assertEquals(R.id.ads, binding.ads.id)
        // The tag string "layout/activity_main_0" maps back to the activity_main layout id.
        assertEquals(R.layout.activity_main, mapper.getLayoutId("layout/activity_main_0"))

        // A root tagged for another layout throws IllegalArgumentException, a root with no tag
        // throws a RuntimeException, and a layout id such as dialog_remove gives null.
        val wrong = LinearLayout(context).apply { tag = "layout/activity_videos_0" }
        try {
            mapper.getDataBinder(null, wrong, R.layout.activity_main)
            fail("a wrong tag must throw")
        } catch (e: IllegalArgumentException) {
        }
        try {
            mapper.getDataBinder(null, View(context), R.layout.activity_main)
            fail("a missing tag must throw")
        } catch (e: RuntimeException) {
        }
        assertNull(mapper.getDataBinder(null, wrong, R.layout.dialog_remove))
    }

    @Test
    fun timesAndPercents() {
        // With true, 0 gives an empty string and 125 s gives "02:05". With false, 0 gives "00:00"
        // and 3725 s = 3600 + 2 × 60 + 5 gives "01:02:05".
        assertEquals("", ConvertData.getTimeHhMmSs(0, true))
        assertEquals("00:00", ConvertData.getTimeHhMmSs(0, false))
        assertEquals("02:05", ConvertData.getTimeHhMmSs(125, true))
        assertEquals("01:02:05", ConvertData.getTimeHhMmSs(3725, false))
        // The first value is a total in milliseconds: "00:01:40.00" is 100000 ms, half of 200000,
        // so 50; 4 s of a 4000 ms total gives 100.
        assertEquals(50, ConvertData.getPercentProcessing(200000, "00:01:40.00"))
        assertEquals(100, ConvertData.getPercentProcessing(4000, "00:00:04.00"))
    }

    @Test
    fun progressTimeIsReadFromFfmpegLines() {
        // The listener callbacks do nothing, because only line parsing is tested here.
        val ffmpeg = FFmpegVideoAudio(context, object : ListenerFfmpegVideoAudio {
            override fun onFailConvert(audioConvert: AudioConvert) {}
            override fun onSuccessConvert(data: AudioConvert) {}
            override fun onProcessingConvert(models: Queue<AudioConvert>) {}
        })
        // The value is taken from the "time=" field; a line without it, or with a time cut short,
        // gives null.
        assertEquals("00:00:04.02", ffmpeg.getProcessingFfmpeg("size=  96kB time=00:00:04.02 bitrate= 194.7kbits/s"))
        assertNull(ffmpeg.getProcessingFfmpeg("Stream #0:0: Audio: mp3, 44100 Hz, stereo"))
        assertNull(ffmpeg.getProcessingFfmpeg("time=00:00"))
        // 2.01 s is exactly half of 4020 ms, and the range 49..50 accepts either way the division
        // rounds.
        assertTrue(ConvertData.getPercentProcessing(4020, "00:00:02.01") in 49..50)
    }
}
