// Stand-in for the phone (a device), used by the start and the tests: media facts and frames via ffprobe/ffmpeg.
package phone;

import static android.media.MediaMetadataRetriever.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import java.io.File;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaMetadataRetriever.class)
public class PhoneMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
  private String path;

  /** Every setDataSource form ends here: registers what ffprobe reads of the file. */
  @Override
  public void setDataSource(DataSource ds) {
    path = Phone.path(ds);
    Map<String, String> m = Phone.probe(path);
    if (m != null) {
      addMetadata(ds, METADATA_KEY_DURATION, m.get("duration"));
      addMetadata(ds, METADATA_KEY_HAS_AUDIO, m.get("audio"));
      addMetadata(ds, METADATA_KEY_HAS_VIDEO, m.get("video"));
      addMetadata(ds, METADATA_KEY_VIDEO_WIDTH, m.get("width"));
      addMetadata(ds, METADATA_KEY_VIDEO_HEIGHT, m.get("height"));
    }
    super.setDataSource(ds);
  }

  @Implementation
  @Override
  protected Bitmap getFrameAtTime(long timeUs, int option) {
    return frame(timeUs, "null");
  }

  @Implementation
  @Override
  protected Bitmap getScaledFrameAtTime(long timeUs, int option, int w, int h) {
    return frame(timeUs, "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease");
  }

  @Implementation
  protected Bitmap getScaledFrameAtTime(long timeUs, int option, int w, int h, BitmapParams p) {
    return getScaledFrameAtTime(timeUs, option, w, h);
  }

  /** The video frame at timeUs through ffmpeg filter vf, or null where ffmpeg gives none. */
  private Bitmap frame(long timeUs, String vf) {
    if (path == null || !new File(path).isFile()) return null;
    byte[] png = Phone.run("ffmpeg", "-v", "quiet", "-nostdin", "-ss", Math.max(timeUs, 0) + "us", "-i", path,
        "-frames:v", "1", "-vf", vf, "-f", "image2pipe", "-vcodec", "png", "-");
    return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
  }
}
