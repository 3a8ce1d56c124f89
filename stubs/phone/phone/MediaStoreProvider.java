// Stand-in for the phone (a device), used by the start and the tests: its MediaStore (content://media/...).
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.io.File;
import java.util.*;

public class MediaStoreProvider extends ContentProvider {
  private SQLiteDatabase db;
  private final Set<String> columns = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

  @Override
  public boolean onCreate() {
    db = SQLiteDatabase.create(null);
    // Every uri shares this one table, so a query on an audio uri also returns video rows, whereas
    // MediaStore filters each collection by media type.
    db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
        + " mime_type TEXT, _size INTEGER, is_ringtone INTEGER, is_music INTEGER, duration INTEGER, artist TEXT)");
    columns.addAll(Arrays.asList("_id _data _display_name title mime_type _size is_ringtone is_music duration artist".split(" ")));
    return true;
  }

  @Override
  public void shutdown() {
    db.close();
  }

  /** Adds a column for each key the caller puts that the table lacks. */
  private synchronized void addColumns(ContentValues v) {
    for (String k : v.keySet()) {
      if (columns.add(k)) db.execSQL("ALTER TABLE files ADD COLUMN \"" + k.replace("\"", "\"\"") + "\"");
    }
  }

  /** Selection and its args; a uri ending in a number selects that _id. */
  private static Object[] where(Uri uri, String sel, String[] args) {
    String id = uri.getLastPathSegment();
    if (id == null || !id.matches("\\d+")) return new Object[] {sel, args};
    args = args == null ? new String[1] : Arrays.copyOf(args, args.length + 1);
    args[args.length - 1] = id;
    return new Object[] {sel == null ? "_id=?" : "(" + sel + ") AND _id=?", args};
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sortOrder) {
    Object[] w = where(uri, sel, args);
    return db.query("files", projection, (String) w[0], (String[]) w[1], null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    ContentValues v = new ContentValues(values);
    String data = v.getAsString("_data");
    if (data != null && v.getAsString("_display_name") == null) v.put("_display_name", new File(data).getName());
    addColumns(v);
    return ContentUris.withAppendedId(uri, db.insert("files", null, v));
  }

  @Override
  public int update(Uri uri, ContentValues values, String sel, String[] args) {
    addColumns(values);
    Object[] w = where(uri, sel, args);
    return db.update("files", values, (String) w[0], (String[]) w[1]);
  }

  @Override
  public int delete(Uri uri, String sel, String[] args) {
    Object[] w = where(uri, sel, args);
    return db.delete("files", (String) w[0], (String[]) w[1]);
  }

  /** The row's mime_type (RingtoneManager only takes an audio one). */
  @Override
  public String getType(Uri uri) {
    // A uri with no row id gives null here, whereas MediaStore gives a directory type for its
    // collection uris.
    if (where(uri, null, null)[0] == null) return null;
    try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }
}
