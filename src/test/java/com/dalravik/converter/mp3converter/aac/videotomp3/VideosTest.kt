/*
 * Covers the video list. VideosActivity scans external storage and shows one row per video with
 * its name and length, and tapping a row opens ConvertActivity with the file's path.
 * LoadVideoAsyntask.getVideo is also called directly to check which file names its recursive scan
 * keeps.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListVideosCallback
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.VideoObject
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.ConvertActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.VideosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.LoadVideoAsyntask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Phone.install(app)

    @Test
    fun listsTheVideosWithTheirLengthsAndATapOpensTheConvertScreen() {
        val storage = Environment.getExternalStorageDirectory()
        val a = TestMedia.video(File(storage, "a.mp4"), 2)
        TestMedia.video(File(storage, "Movies/b.mkv"), 2)
        // b.mkv sits in a subfolder and must still be listed, while the text file must not appear.
        File(storage, "notes.txt").writeText("not a video")

        val activity = Robolectric.setupActivity(VideosActivity::class.java)
        // The dialog shown during setup must be closed, and two rows bound, before the rows are
        // read.
        val dialog = ShadowDialog.getLatestDialog()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_video)
        assertTrue(Phone.waitFor({ !dialog.isShowing && recycler.childCount == 2 }, 20000))

        val rows = (0 until 2).map { recycler.getChildAt(it) }
        val shown = rows.map { it.findViewById<TextView>(R.id.text_name).text.toString() + " " +
                it.findViewById<TextView>(R.id.text_duration).text }
        // The rows are compared as a set because the test does not fix their order.
        assertEquals(setOf("a.mp4 00:02", "b.mkv 00:02"), shown.toSet())

        rows.first { it.findViewById<TextView>(R.id.text_name).text == "a.mp4" }.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ConvertActivity::class.java.name, next.component!!.className)
        // The extra key is the literal "extra_video", and its value is the absolute path of the
        // tapped file.
        assertEquals(a.absolutePath, next.getStringExtra("extra_video"))

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theScanKeepsOnlyVideoExtensionsInEveryFolder() {
        val folder = File(Environment.getExternalStorageDirectory(), "scan")
        // Each file holds just "x", so only the name decides. mp4, 3gp, wmv and mkv are kept at
        // any depth, while e.MP4 with upper-case letters, f.mp3 and g.mp4.txt are not.
        for (name in listOf("a.mp4", "deep/b.3gp", "c.wmv", "deep/er/d.mkv", "e.MP4", "f.mp3", "g.mp4.txt")) {
            File(folder, name).apply { parentFile.mkdirs() }.writeText("x")
        }
        val videos = ArrayList<VideoObject>()
        // The callbacks do nothing; the scan adds what it finds to the list passed in as the
        // second argument.
        LoadVideoAsyntask(app, object : ListVideosCallback {
            override fun loadedVideos() {}
            override fun loadingVideos(videos: ArrayList<VideoObject>) {}
            override fun onClickEventItemVideo(path: String) {}
        }).getVideo(folder, videos)
        assertEquals(setOf("a.mp4", "b.3gp", "c.wmv", "d.mkv"), videos.map { it.title }.toSet())
    }
}
