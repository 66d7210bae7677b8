/*
 * Robolectric tests of setting the keyboard background from a photo. pick drives the start
 * screen's photo dialog, whose rows are 0 camera, 1 gallery and 2 cancel. crop runs
 * MarathiPhotoCropActivity on the intent the start screen launched, then feeds its result back.
 * The tests chain these for the camera route (request 3, output to tempPhotoFile) and the gallery
 * route (request 4, a content uri). Two more tests call the EXIF rotation helper and
 * calculateInSampleSize directly.
 */
package com.dalratro.marathikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.KeyboardUtils;
import unnamed.ListDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardBackgroundTest {

	/**
	 * Writes a blank JPEG of the given size and returns the same file, so it can be used inline.
	 */
	private static File photo(File file, int width, int height) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Picks a row of the photo dialog, lets its dismiss animation end, and returns what the start screen asked for. */
	private static IntentForResult pick(MarathiStartingActivity activity, int row) {
		activity.findViewById(R.id.ImageClick).performClick();
		ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
		// The content frame's first child is ListDialog's column: child 0 is the title and child 1
		// is the ListView, so this depends on that layout order.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Select Photo!", ((TextView) content.getChildAt(0)).getText().toString());
		ListView rows = (ListView) content.getChildAt(1);
		assertEquals(3, rows.getCount());
		rows.performItemClick(null, row, row);
		// The dialog dismisses only when its fade-out animation ends; without advancing the clock,
		// isShowing would still be true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dialog.isShowing());
		// This is null when the row started nothing, as the cancel row does.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Runs the crop screen that the start screen opened and hands its result back: the keyboard image is written at the keyboard's size. */
	private static void crop(MarathiStartingActivity activity) {
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// 7 is the request code the start screen uses for the crop screen.
		assertEquals(7, crop.requestCode);
		File image = new File(activity.getFilesDir(), "keyboard_image.png");
		// Deleted first, because the start screen writes a default image at launch; the size
		// checks below must read the file the crop wrote.
		image.delete();
		// setup runs onCreate, which does the whole crop synchronously and finishes.
		Activity cropScreen = Robolectric.buildActivity(MarathiPhotoCropActivity.class, crop.intent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
		// The start screen answers RESULT_OK for request 7 with the toast checked next.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals("Keyboard Background Set", ShadowToast.getTextOfLatestToast());
		Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
		assertEquals(KeyboardUtils.screenWidth, bitmap.getWidth());
		assertEquals((int) activity.getResources().getDimension(R.dimen.keyboard_height), bitmap.getHeight());
	}

	@Test
	public void aCameraPhotoBecomesTheKeyboardBackgroundAndCancelDoesNothing() throws Exception {
		MarathiStartingActivity activity = StartScreenTest.startScreen();
		assertNull(pick(activity, 2));

		IntentForResult camera = pick(activity, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(3, camera.requestCode);
		assertEquals(Uri.fromFile(MarathiStartingActivity.tempPhotoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Stands in for the camera: the 1600x1200 photo is written where EXTRA_OUTPUT pointed
		// before RESULT_OK is delivered.
		photo(MarathiStartingActivity.tempPhotoFile, 1600, 1200);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(activity);
	}

	@Test
	public void aGalleryPhotoFromAContentUriBecomesTheKeyboardBackground() throws Exception {
		MarathiStartingActivity activity = StartScreenTest.startScreen();
		IntentForResult gallery = pick(activity, 1);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(4, gallery.requestCode);
		Uri uri = Uri.parse("content://com.example.photos/1");
		// The shadow resolver returns this stream for the uri; the 600x800 portrait photo forces a
		// crop to the keyboard's landscape ratio.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(photo(new File(activity.getCacheDir(), "p.jpg"), 600, 800)));
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
		crop(activity);
	}

	@Test
	public void aPhotoIsTurnedUprightFromItsExifOrientation() throws Exception {
		File file = photo(new File(StartScreenTest.startScreen().getCacheDir(), "p.jpg"), 40, 20);
		ExifInterface exif = new ExifInterface(file.getPath());
		// ROTATE_90 on a 40x20 image should yield 20x40 once turned upright.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		Bitmap upright = MarathiStartingActivity.fixImageOrientation(file, BitmapFactory.decodeFile(file.getPath()));
		assertEquals(20, upright.getWidth());
		assertEquals(40, upright.getHeight());
	}

	@Test
	public void theSampleSizeIsTheLargestPowerOfTwoKeepingBothSidesAtTheSizeAskedFor() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// Worked cases for 4000x3000. For 1000x700: 2 gives 2000x1500 and 4 gives 1000x750, so the
		// result is 4. For 1000x751: 750 < 751 stops at 2. For 4000x10: 2000 < 4000 keeps 1.
		assertEquals(4, KeyboardUtils.calculateInSampleSize(options, 1000, 700));
		assertEquals(2, KeyboardUtils.calculateInSampleSize(options, 1000, 751));
		assertEquals(1, KeyboardUtils.calculateInSampleSize(options, 4000, 10));
	}
}
