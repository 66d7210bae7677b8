package com.dalratro.marathikeyboard;

import android.app.Activity;

/** A screen that the start screen opens; the first commit holds nothing of what it shows. */
public class MarathiPreviewActivity extends Activity {
}
