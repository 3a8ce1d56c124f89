/*
 * Robolectric tests that drive the real AudiosActivity with touch events and dialog clicks. They
 * cover the audio list, its swipe actions, the ringtone dialog, RingtoneCutter and the processing
 * tab. setUp prepares the application with Phone.install, creates the app folders and hosts a
 * ConverterVideoService for the conversion test. Helpers create audio files with MediaStore rows,
 * open the activity and send swipe and drag gestures. Because the list loads in the background,
 * list checks wait through rows until the expected number of rows is laid out.
 */
package com.dalravik.converter.mp3converter.aac.videotomp3

import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RemoveFileDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.RingtoneDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.dialogs.SwipeDialog
import com.dalravik.converter.mp3converter.aac.videotomp3.interfaces.ListenerRingtone
import com.dalravik.converter.mp3converter.aac.videotomp3.objects.AudioConvert
import com.dalravik.converter.mp3converter.aac.videotomp3.screens.activities.AudiosActivity
import com.dalravik.converter.mp3converter.aac.videotomp3.services.ConverterVideoService
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Constants
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.RingtoneCutter
import com.dalravik.converter.mp3converter.aac.videotomp3.utils.Utils
import com.dalravik.converter.mp3converter.aac.videotomp3.widgets.progressbar.RoundCornerProgressBar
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import phone.Phone
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudiosTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ConverterVideoService

    @Before
    fun setUp() {
        Phone.install(app)
        Utils.creatFolder()
        service = Phone.hostService(app, ConverterVideoService::class.java)
    }

    /** An audio in Video Audio with its MediaStore row, as a finished conversion leaves it. */
    private fun converted(name: String, thumbnail: Boolean): File {
        // The thumbnail is written at the path that Utils.getThumbnailAudio gives for the same
        // name.
        val audio = TestMedia.audio(File(Constants.FOLDER, name), 4)
        if (thumbnail) TestMedia.image(File(Utils.getThumbnailAudio(name)))
        register(audio)
        return audio
    }

    private fun register(file: File) {
        // Only the DATA column is filled. The app's delete and ringtone code match rows on that
        // column.
        app.contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.path)!!,
            ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path) })
    }

    private fun open(tab: Int = 0): AudiosActivity {
        val intent = Intent(app, AudiosActivity::class.java).putExtra(Constants.EXTRA_TAB, tab)
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(AudiosActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: AudiosActivity, count: Int): RecyclerView {
        val recycler = activity.audiosFragment.binding.recyclerAudio
        // Waits up to 20 seconds because childCount counts laid-out rows and the list loads in the
        // background. A count of 0 already holds before loading ends, so rows(…, 0) can return
        // early.
        assertTrue(Phone.waitFor({ recycler.childCount == count }, 20000))
        return recycler
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.text_name).text.toString()

    private fun swipe(recycler: RecyclerView, row: View, toLeft: Boolean) {
        val y = row.top + row.height / 2f
        val from = recycler.width / 2f
        val time = SystemClock.uptimeMillis()
        // Sends seven events 20 ms apart from the row's centre line: a DOWN, five MOVEs each a
        // tenth of the width further, and an UP. The UP lands 0.6 of the width away, past
        // ItemTouchHelper's default half-width threshold. With width 1000, the finger goes from
        // 500 to -100 or to 1100.
        for (step in 0..6) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 6 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = from + (if (toLeft) -1 else 1) * step * recycler.width / 10f
            recycler.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, action, x, y, 0))
        }
        // The condition never holds, so this waits the full second for the swipe to settle and its
        // dialog to open.
        Phone.waitFor({ false }, 1000)
    }

    /** Drags a range bar's thumb from one fraction of its width to another. */
    private fun drag(bar: View, from: Float, to: Float) {
        // Uses the same dp_12 inset the bar uses for its thumbs, so fraction 0 lands on the left
        // thumb's centre and fraction 1 on the right thumb's centre.
        val edge = app.resources.getDimension(R.dimen.dp_12)
        val time = SystemClock.uptimeMillis()
        // The DOWN at from picks the nearer thumb, and the MOVE and UP at to move that thumb
        // there.
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, edge + f * (bar.width - 2 * edge), bar.height / 2f, 0))
        }
    }

    /**
     * Casts the latest dialog, so it only works while the swipe notice is the newest dialog. The
     * second test shows that this OK click marks the notice as seen.
     */
    private fun okSwipeNotice() = (ShadowDialog.getLatestDialog() as SwipeDialog).findViewById<View>(R.id.text_ok).performClick()

    @Test
    fun listsTheConvertedAudiosWithThumbnailsAndATapOpensAPlayer() {
        converted("a.mp3", thumbnail = true)
        converted("b.mp3", thumbnail = false)
        // Registering a's thumbnail image as well checks that the list still holds only the two
        // audios.
        register(File(Utils.getThumbnailAudio("a.mp3")))
        val activity = open()
        val recycler = rows(activity, 2)
        okSwipeNotice()

        // Rows are found by name, so the test does not depend on the list order.
        val a = (0..1).map { recycler.getChildAt(it) }.first { name(it) == "a.mp3" }
        val b = (0..1).map { recycler.getChildAt(it) }.first { name(it) == "b.mp3" }
        // a's row must show a bitmap 160 pixels wide. b has no thumbnail, so its row must show the
        // ic_laucher drawable.
        assertEquals(160, (a.findViewById<ImageView>(R.id.image_thumbnail).drawable as BitmapDrawable).bitmap.width)
        val placeholder = (app.getDrawable(R.drawable.ic_laucher) as BitmapDrawable).bitmap
        assertTrue((b.findViewById<ImageView>(R.id.image_thumbnail).drawable as BitmapDrawable).bitmap.sameAs(placeholder))

        a.performClick()
        // The tap must start a viewer for a.mp3 typed audio/mpeg, using a content URI rather than
        // a file path.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals("audio/mpeg", player.type)
        assertTrue(player.data.toString().endsWith("/a.mp3"))
        assertEquals("content", player.data!!.scheme)
    }

    @Test
    fun theSwipeNoticeShowsOnTheFirstVisitOnly() {
        rows(open(), 0)
        okSwipeNotice()
        // The second open must not show the notice again, so exactly one SwipeDialog is shown
        // across both visits.
        rows(open(), 0)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is SwipeDialog })
    }

    @Test
    fun swipingLeftRemovesFileThumbnailAndRowAndCancelKeepsThem() {
        val a = converted("a.mp3", thumbnail = true)
        converted("b.mp3", thumbnail = false)
        val activity = open()
        val recycler = rows(activity, 2)
        okSwipeNotice()

        swipe(recycler, recycler.getChildAt(0), toLeft = true)
        (ShadowDialog.getLatestDialog() as RemoveFileDialog).findViewById<View>(R.id.text_cancel).performClick()
        // Cancel must bring the swiped row back, so two rows are still laid out.
        rows(activity, 2)

        // a is looked up again by name before the real removal, since the first swipe's row is not
        // known to be a.
        val row = (0..1).map { recycler.getChildAt(it) }.first { name(it) == "a.mp3" }
        swipe(recycler, row, toLeft = true)
        (ShadowDialog.getLatestDialog() as RemoveFileDialog).findViewById<View>(R.id.text_remove).performClick()
        rows(activity, 1)
        assertEquals("b.mp3", name(recycler.getChildAt(0)))
        // Removal must clear the file, its thumbnail and its row in the Files table. _data is the
        // name of the DATA column.
        assertFalse(a.exists())
        assertFalse(File(Utils.getThumbnailAudio("a.mp3")).exists())
        app.contentResolver.query(MediaStore.Files.getContentUri("external"), null, "_data=?", arrayOf(a.path), null)!!
            .use { assertEquals(0, it.count) }
    }

    @Test
    fun swipingRightCutsARangeIntoThePhonesRingtone() {
        converted("a.mp3", thumbnail = false)
        val activity = open()
        val recycler = rows(activity, 1)
        okSwipeNotice()

        swipe(recycler, recycler.getChildAt(0), toLeft = false)
        val dialog = ShadowDialog.getLatestDialog() as RingtoneDialog
        // Waits half a second for the dialog to set up its bar before dragging.
        Phone.waitFor({ false }, 500)
        val bar = dialog.findViewById<View>(R.id.rangebar)
        // Drags min from the left end to a quarter, then max from the right end to three quarters,
        // selecting the middle half of the range.
        drag(bar, 0f, 0.25f)
        drag(bar, 1f, 0.75f)
        dialog.findViewById<View>(R.id.text_ringtone).performClick()

        val ringtone = File(Constants.RINGTONE, "a.mp3")
        // The cut runs in the background, and the toast marks its end. The test allows 30 seconds
        // for it.
        assertTrue(Phone.waitFor({ ShadowToast.getTextOfLatestToast() != null }, 30000))
        assertEquals(app.getString(R.string.ringtone_success, "a.mp3"), ShadowToast.getTextOfLatestToast())
        // The cut file must last 2 seconds, give or take 0.3.
        assertEquals(2.0, TestMedia.duration(ringtone), 0.3)
        // The default ringtone must point to a MediaStore row whose DATA is the cut file in
        // Constants.RINGTONE.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(ringtone.path, it.getString(0))
        }
        // A right swipe removes nothing, so the row is back in the list.
        assertEquals(1, recycler.childCount)
    }

    @Test
    fun theRingtoneDialogReleasesEveryPlayerAndLeavesNoCheckBehind() {
        val activity = open()
        // The callbacks do nothing, so only the dialog's own player handling is tested.
        fun show(path: String) = RingtoneDialog(activity, object : RingtoneDialog.OnListenerClickEventDialog {
            override fun onRingToneClick(start: Int, end: Int, timeEndTimeStart: Int) {}
            override fun onCancle() {}
        }).apply { setPathAudio(path); show() }
        // Reads the dialog's private mediaPlayer field through reflection.
        fun player(dialog: RingtoneDialog) = ReflectionHelpers.getField<MediaPlayer?>(dialog, "mediaPlayer")
        fun close(dialog: RingtoneDialog) = dialog.findViewById<View>(R.id.text_cancel).performClick()

        // a file that can't be played opens and closes with no player
        val notAudio = show(File(Environment.getExternalStorageDirectory(), "notes.txt").apply { writeText("not audio") }.path)
        assertNull(player(notAudio))
        close(notAudio)

        // the player that reported ready is released when the range's own player takes over
        val audio = converted("a.mp3", thumbnail = false).path
        val dialog = show(audio)
        val first = player(dialog)!!
        // The new player must appear within 2 seconds. END is the shadow state of a player that
        // has been released.
        assertTrue(Phone.waitFor({ player(dialog) !== first }, 2000))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        // moving the bar twice and closing at once leaves no loop check running after the close
        Phone.waitFor({ false }, 300)
        drag(dialog.findViewById(R.id.rangebar), 0f, 0.25f)
        drag(dialog.findViewById(R.id.rangebar), 1f, 0.75f)
        close(dialog)
        Phone.waitFor({ false }, 2500)

        // a player whose playback has ended is released on close too
        val ended = show(audio)
        assertTrue(Phone.waitFor({ shadowOf(player(ended)).state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED }, 10000))
        close(ended)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(ended)).state)
    }

    @Test
    fun aRingtoneThatCannotBeCutOrSetIsReportedAsAFailure() {
        val results = ArrayList<String>()
        // Records each report in order, so the final list also shows that each cut reported
        // exactly once.
        val cutter = RingtoneCutter(app, object : ListenerRingtone {
            override fun setsucessFull(path: String) {
                results.add("set")
            }

            override fun setfail() {
                results.add("failed")
            }
        })
        // FFmpeg can't cut a text file, which produces the first "failed".
        cutter.cutRingtone(File(Environment.getExternalStorageDirectory(), "notes.txt").apply { writeText("not audio") }.path, 1, 3)
        assertTrue(Phone.waitFor({ results.isNotEmpty() }, 20000))

        // without the right to write settings, the settings screen opens instead
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // An errored WRITE_SETTINGS app-op makes canWrite return false. The cut itself succeeds,
        // and setRingtone reports the failure.
        cutter.cutRingtone(converted("a.mp3", thumbnail = false).path, 1, 3)
        assertTrue(Phone.waitFor({ results.size == 2 }, 20000))
        assertEquals(listOf("failed", "failed"), results)
        // The settings screen is started from the application context, so it is read from the
        // app's shadow.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun aRunningConversionShowsInProcessingThenMovesToTheList() {
        // ffmpeg reads the video through a pipe, so the job stays running until the test feeds it
        val video = TestMedia.video(File(Environment.getExternalStorageDirectory(), "clip.mkv"), 3)
        val pipe = File(Environment.getExternalStorageDirectory(), "pipe.mkv")
        // mkfifo creates the named pipe that the conversion's input path points to.
        ProcessBuilder("mkfifo", pipe.path).start().waitFor()
        service.startConvertToAudio(AudioConvert("song", Utils.creatFileMedia(Constants.FOLDER, "song", "mp3"), pipe.path, 3000, "mp3"))
        val processing = try {
            val activity = open(tab = 1)
            activity.processingFragment.binding.recyclerProcessing.also { assertEquals("song", name(it.getChildAt(0))) }
        } finally {
            // Feeding the pipe in finally lets the blocked job finish even if the row check fails.
            // The write needs its own thread because writing to a pipe blocks until the reader
            // takes the data.
            Thread { pipe.writeBytes(video.readBytes()) }.start()
        }
        // Allows up to 30 seconds for the finished job to leave the processing list.
        assertTrue(Phone.waitFor({ processing.childCount == 0 }, 30000))
        // The recycler's context is the activity, which gives access to its audio list. That list
        // must now show song.mp3.
        assertEquals("song.mp3", name(rows(processing.context as AudiosActivity, 1).getChildAt(0)))
    }

    @Test
    fun progressUpdatesTheRowOfItsJob() {
        val activity = open(tab = 1)
        val jobs = arrayListOf(AudioConvert("one", "/a/one.mp3", "/v.mp4", 1000, "mp3"), AudioConvert("two", "/a/two.mp3", "/v.mp4", 1000, "mp3"))
        activity.processingFragment.setListAudioConvert(jobs)
        // A new object with job two's fields carries the 40.
        activity.processingFragment.updateAudioConverting(AudioConvert("two", "/a/two.mp3", "/v.mp4", 1000, "mp3").apply { processing = 40 })
        Phone.waitFor({ false }, 200)
        val processing = activity.processingFragment.binding.recyclerProcessing
        // Only the second row changes: its text reads 40% and its progress bar holds 40.
        assertEquals(listOf("0%", "40%"), (0..1).map { processing.getChildAt(it).findViewById<TextView>(R.id.text_percent).text.toString() })
        assertEquals(40f, processing.getChildAt(1).findViewById<RoundCornerProgressBar>(R.id.progress).progress)

        // a rebuilt view, as when the pager drops and brings back the tab, shows the same rows
        activity.supportFragmentManager.beginTransaction().detach(activity.processingFragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(activity.processingFragment).commitNow()
        Phone.waitFor({ false }, 200)
        val rebuilt = activity.processingFragment.binding.recyclerProcessing
        // The new recycler must still show the jobs set earlier, in the same order.
        assertTrue(rebuilt !== processing)
        assertEquals(listOf("one", "two"), (0..1).map { name(rebuilt.getChildAt(it)) })
    }
}
