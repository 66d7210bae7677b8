/*
 * Robolectric tests of what the start screen does at launch. They cover choosing between the
 * more-apps grid and its fallback text from stored app_list data, loading the dictionary asset in
 * the background, writing a default keyboard_image.png only when none exists, and saving screen
 * size and emoji support. startScreen and waitForDictionary are shared with the other test
 * classes.
 */
package com.dalratro.marathikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppListData;
import unnamed.KeyboardUtils;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * setup drives the activity through create, start and resume, so everything the launch does
	 * has run.
	 */
	static MarathiStartingActivity startScreen() {
		return Robolectric.buildActivity(MarathiStartingActivity.class).setup().get();
	}

	/** Lets the dictionary load that the start screen began finish, as its background thread and the main looper run it. */
	static void waitForDictionary() throws InterruptedException {
		// Polls at most 500 times 10 ms, about 5 s, and returns silently on timeout, leaving the
		// assertions to catch a load that never finished. Idling the main looper each round lets
		// work posted back from the loading thread run.
		for (int i = 0; i < 500 && !KeyboardUtils.dictionaryLoaded; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void storeApps(int count) throws Exception {
		JSONArray apps = new JSONArray();
		for (int i = 0; i < count; i++) {
			apps.put(new JSONObject().put("pkg_name", "app" + i).put("app_name", "App " + i)
					.put("icon_url", "assets://background/keyboard_background.png").put("banner_url", "").put("app_desc", ""));
		}
		// The whole array is stored under key "0", which AppListStorage returns as the only value;
		// commit makes it visible before the next start.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_list", 0).edit().putString("0", apps.toString()).commit();
		// A new empty list, so the count AppGridAdapter reads holds only what the next start
		// screen puts there.
		AppListData.iconUrls = new ArrayList<String>();
	}

	@Test
	public void storedAppsShowTheGridFromTwoOnAndTheTextForOne() throws Exception {
		storeApps(2);
		MarathiStartingActivity activity = startScreen();
		// Two stored apps give a two-column grid and hide the fallback text; one app leaves the
		// grid without an adapter and shows the text.
		assertEquals(2, ((GridView) activity.findViewById(R.id.gridView)).getNumColumns());
		assertEquals(View.GONE, activity.findViewById(R.id.noIn).getVisibility());

		storeApps(1);
		activity = startScreen();
		assertNull(((GridView) activity.findViewById(R.id.gridView)).getAdapter());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noIn).getVisibility());
	}

	@Test
	public void theDictionaryIsLoadedFromItsAssetWithoutDuplicates() throws Exception {
		// Resetting the flag makes the next start screen load again; the seeded word must not end
		// up counted twice among the 15 expected.
		KeyboardUtils.dictionaryLoaded = false;
		KeyboardUtils.dictionaryWords.clear();
		KeyboardUtils.dictionaryWords.add("मराठी");
		startScreen();
		waitForDictionary();
		assertEquals(15, KeyboardUtils.dictionaryWords.size());
		assertTrue(KeyboardUtils.dictionaryWords.containsAll(Arrays.asList("नमस्कार", "मराठी", "धन्यवाद")));
	}

	@Test
	public void theKeyboardImageIsWrittenAtTheKeyboardSizeOnlyWhenMissing() throws Exception {
		MarathiStartingActivity activity = startScreen();
		File image = new File(activity.getFilesDir(), "keyboard_image.png");
		Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
		assertEquals((int) activity.getResources().getDimension(R.dimen.keyboard_height), bitmap.getHeight());

		// Replacing the image with the 4 bytes "kept" and checking that the length is still 4
		// proves the next launch leaves an existing file untouched.
		FileWriter writer = new FileWriter(image);
		writer.write("kept");
		writer.close();
		startScreen();
		assertEquals(4, image.length());
	}

	@Test
	public void theScreenSizeAndEmojiSupportAreSaved() {
		MarathiStartingActivity activity = startScreen();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// These keys are the ones KeyboardUtils.init reads back for the keyboard.
		assertEquals(metrics.widthPixels, prefs.getInt("UtilWs", 0));
		assertEquals(metrics.heightPixels, prefs.getInt("UtilHs", 0));
		assertTrue(prefs.getBoolean("emojisupport", false));
	}
}
