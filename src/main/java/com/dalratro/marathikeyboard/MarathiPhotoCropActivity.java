/*
 * Reads the photo that the start screen left in MarathiStartingActivity.tempPhotoFile and cuts out
 * its largest centred region with the keyboard's width-to-height ratio. It scales that region to
 * exactly screenWidth by keyboard_height, saves it as a PNG in the app's files folder and
 * finishes. The result is RESULT_OK only when the file was written.
 */
package com.dalratro.marathikeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.KeyboardUtils;

/** Crops the centre of the photo in tempPhotoFile to the keyboard's proportions and writes it as keyboard_image.png. */
public class MarathiPhotoCropActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap photo = BitmapFactory.decodeFile(MarathiStartingActivity.tempPhotoFile.getAbsolutePath());
		if (photo != null) {
			int width = KeyboardUtils.screenWidth;
			int height = (int) getResources().getDimension(R.dimen.keyboard_height);
			// Example with a 1600x1200 photo and a 1080x300 keyboard: cropWidth is min(1600,
			// 1200*1080/300 = 4320) = 1600, and cropHeight is min(1200, 1600*300/1080 = 444) =
			// 444, so a full-width band 444 high is taken from y = (1200-444)/2 = 378.
			int cropWidth = Math.min(photo.getWidth(), photo.getHeight() * width / height);
			int cropHeight = Math.min(photo.getHeight(), photo.getWidth() * height / width);
			Bitmap crop = Bitmap.createBitmap(photo, (photo.getWidth() - cropWidth) / 2, (photo.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
			try {
				FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "keyboard_image.png"));
				// The quality 100 is ignored for PNG, which is lossless.
				Bitmap.createScaledBitmap(crop, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				// Set only after the write; a decode failure or IOException leaves the default
				// RESULT_CANCELED.
				setResult(RESULT_OK);
			} catch (IOException e) {
			}
		}
		// Runs on every path, so this screen never stays open.
		finish();
	}
}
