/*
 * Boots the start screen, gives it window focus and waits for the dictionary load. It then draws
 * the decor view into a native-graphics bitmap, writes it as target/start-screen.png, and prints
 * the dictionary size and the file path.
 */
package com.dalratro.marathikeyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.KeyboardUtils;

/** The start (README): runs the start screen as a phone would and saves a screenshot. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		// Window focus is the point at which the start screen refreshes its keyboard-state button,
		// as StartScreenControlsTest shows.
		MarathiStartingActivity activity = Robolectric.buildActivity(MarathiStartingActivity.class).setup().windowFocusChanged(true).get();
		StartScreenTest.waitForDictionary();
		View screen = activity.getWindow().getDecorView();
		// The decor view has been laid out by setup; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path resolved against the working directory; target must already exist, or
		// FileOutputStream throws FileNotFoundException.
		File file = new File("target/start-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Start screen running; " + KeyboardUtils.dictionaryWords.size() + " dictionary words; screenshot: " + file);
	}
}
