// Stand-in for the phone (a device), used by the start and the tests: storage, MediaStore, media, services.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public final class Phone {
  private static final Map<String, Service> services = new HashMap<>();
  static final Set<Intent> bound = Collections.newSetFromMap(new IdentityHashMap<>());
  private static int startId;
  private static MediaStoreProvider store;

  /** Sets the phone up for a test: empty storage, fresh MediaStore, real media facts. */
  public static void install(Application app) throws java.io.IOException {
    // one folder per JVM: the app computes its folders once per class loader
    String sd = System.getProperty("phone.storage");
    if (sd == null) {
      File d = Files.createTempDirectory("phone-storage").toFile();
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        wipe(d);
        d.delete();
      }));
      System.setProperty("phone.storage", sd = d.getPath());
    }
    File dir = new File(sd);
    wipe(dir);
    ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
    if (store != null) store.shutdown();
    store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    ShadowMediaPlayer.setMediaInfoProvider(ds -> {
      Map<String, String> m = probe(path(ds));
      return m == null ? null : new ShadowMediaPlayer.MediaInfo(Integer.parseInt(m.get("duration")), 0);
    });
    services.clear();
    bound.clear();
  }

  /** Creates the service and lets bindService on it deliver its onBind binder. */
  public static <T extends Service> T hostService(Application app, Class<T> cls) {
    T s = Robolectric.setupService(cls);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), s.onBind(new Intent(app, cls)));
    services.put(cls.getName(), s);
    return s;
  }

  /** Hands every started intent to the hosted service it names (onStartCommand). */
  public static void deliverStartedServices(Application app) {
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
      Service s = bound.remove(i) || i.getComponent() == null ? null : services.get(i.getComponent().getClassName());
      if (s != null) s.onStartCommand(i, 0, ++startId);
    }
  }

  /** Runs the main looper (its clock following real time) until done: true, or false after timeoutMs. */
  public static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
    long end = System.currentTimeMillis() + timeoutMs;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
      if (done.getAsBoolean()) return true;
      if (System.currentTimeMillis() > end) return false;
      Thread.sleep(50);
    }
  }

  /** The file path a Robolectric DataSource stands for. */
  static String path(DataSource ds) {
    String s = ReflectionHelpers.getField(ds, "dataSource");
    return s.startsWith("file://") ? s.substring(7) : s;
  }

  /** ffprobe's facts: duration (ms), width, height, "audio"/"video" = "yes"; null if unreadable. */
  static Map<String, String> probe(String path) {
    if (!new File(path).isFile()) return null;
    byte[] out = run("ffprobe", "-v", "quiet", "-show_entries", "format=duration:stream=codec_type,width,height",
        "-of", "default=nw=1", path);
    if (out == null) return null;
    Map<String, String> m = new HashMap<>();
    for (String l : new String(out).split("\n")) {
      String[] kv = l.split("=", 2);
      if (kv[0].equals("codec_type")) m.put(kv[1], "yes");
      else if (kv.length == 2) m.putIfAbsent(kv[0], kv[1]);
    }
    String d = m.get("duration");
    if (d == null || d.startsWith("N")) return null;
    m.put("duration", "" + Math.round(Double.parseDouble(d) * 1000));
    return m;
  }

  /** Runs /usr/bin/<cmd>: its output, or null when it fails or prints nothing. */
  static byte[] run(String... cmd) {
    cmd[0] = "/usr/bin/" + cmd[0];
    File out = null;
    try {
      out = File.createTempFile("phone", null);
      Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(new File("/dev/null")).start();
      return p.waitFor() == 0 && out.length() > 0 ? Files.readAllBytes(out.toPath()) : null;
    } catch (Exception e) {
      return null;
    } finally {
      if (out != null) out.delete();
    }
  }

  /** Empties dir, not following links. */
  private static void wipe(File dir) {
    File[] fs = dir.listFiles();
    if (fs != null) for (File f : fs) {
      if (!Files.isSymbolicLink(f.toPath())) wipe(f);
      f.delete();
    }
  }
}
