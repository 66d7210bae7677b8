/*
 * Plain static state read by both the start screen and the keyboard, plus image helpers. init
 * restores screen size and emoji support from the default SharedPreferences, and the tests show
 * the start screen saving those same keys. Tests also wait on dictionaryLoaded while the start
 * screen fills dictionaryWords in the background. calculateInSampleSize and the two path helpers
 * serve decoding a picked photo.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the start screen and the keyboard share: the screen size, emoji support and the dictionary. */
@SuppressWarnings("deprecation")
public class KeyboardUtils {
	public static boolean isHoneycombOrAbove;
	public static int screenHeight;
	public static int screenWidth;
	public static boolean emojiSupported;
	public static boolean dictionaryLoaded;
	public static List<String> dictionaryWords = new ArrayList<String>();

	/** Loads what the start screen saved for the keyboard. */
	public static void init(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The current field value is the default, so a missing key keeps what the field already
		// holds, which is 0 before anything sets it.
		screenHeight = prefs.getInt("UtilHs", screenHeight);
		screenWidth = prefs.getInt("UtilWs", screenWidth);
		emojiSupported = prefs.getBoolean("emojisupport", emojiSupported);
	}

	/** The largest power of two that keeps both sides of the decoded image at or above the size asked for. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// outWidth and outHeight must already hold the image size. Example: 4000x3000 asked for
		// 1000x700 doubles to 2 (2000x1500), then to 4 (1000x750), and stops because 8 would give
		// 500 wide.
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The file path of a file uri, or the MediaStore DATA column of a content uri; throws where there is none. */
	public static String getPath(Context context, Uri uri) {
		// File uris already carry the path, so no resolver query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		try {
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			// A provider row without a DATA value ends in an exception rather than a null path;
			// the finally block still closes the cursor.
			if (path == null) {
				throw new IllegalArgumentException("No file for " + uri);
			}
			return path;
		} finally {
			cursor.close();
		}
	}

	/** Copies what the uri opens to a file in the cache and returns that file's path. */
	public static String getPathFallback(Context context, Uri uri) throws IOException {
		// The name is fixed, so every call overwrites the previous copy in the cache folder.
		File file = new File(context.getCacheDir(), "picked_image");
		InputStream in = context.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		in.close();
		out.close();
		return file.getPath();
	}
}
