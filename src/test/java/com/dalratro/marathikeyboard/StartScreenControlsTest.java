/*
 * Robolectric tests that press each start-screen control and check what it starts, on a fresh
 * activity from setUp for every test. click performs the click, drains the main looper so posted
 * work runs, and returns the next started plain intent, or null. setDefaultKeyboard writes the
 * secure default-input-method setting, which the enable-button and preview checks depend on. The
 * request codes checked are 5530 for input settings, 6 for the theme screen and 19999 for the exit
 * page.
 */
package com.dalratro.marathikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.support.exitpage.ExitActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenControlsTest {
	/**
	 * The store page that Rate Us and the slider click open.
	 */
	private static final String STORE = "market://details?id=com.dalratro.marathikeyboard";
	/**
	 * Kept so a test can deliver window-focus changes after setup.
	 */
	private ActivityController<MarathiStartingActivity> controller;
	private MarathiStartingActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MarathiStartingActivity.class).setup();
		activity = controller.get();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private void setDefaultKeyboard(Class<?> service) {
		// flattenToString gives the package/class form that DEFAULT_INPUT_METHOD holds.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, new ComponentName(activity, service).flattenToString());
	}

	@Test
	public void giftOpensTheGiftScreen() {
		assertEquals(ActivityMainGift.class.getName(), click(R.id.btn_gitft).getComponent().getClassName());
	}

	@Test
	public void privacyPolicyMoreAppsAndShareOpenTheirAddresses() {
		assertEquals(Uri.parse(activity.getString(R.string.privacy_policy)), click(R.id.lay_privacy_policy).getData());
		assertEquals(Uri.parse(activity.getString(R.string.more_app)), click(R.id.btn_more_app).getData());
		Intent share = click(R.id.shareClick);
		assertEquals(Uri.parse(activity.getString(R.string.more_app)), share.getData());
		assertTrue((share.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
	}

	@Test
	public void enableKeyboardOpensTheSettingsAndItsButtonShowsWhetherTheKeyboardIsEnabled() {
		ImageView button = (ImageView) activity.findViewById(R.id.enablekeyboardbtn);
		button.performClick();
		IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
		assertEquals(5530, settings.requestCode);

		// Regaining focus makes the screen re-check the keyboard; while it is not enabled, the
		// button stays the clickable enable drawable.
		controller.windowFocusChanged(true);
		assertEquals(R.drawable.enable_btn_xml, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertTrue(button.isClickable());

		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Once MarathiKeypad is both in the enabled list and the default, the next focus shows the
		// disabled drawable and stops clicks.
		shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(
				new InputMethodInfo(activity.getPackageName(), MarathiKeypad.class.getName(), "Marathi", null)));
		setDefaultKeyboard(MarathiKeypad.class);
		controller.windowFocusChanged(true);
		assertEquals(R.drawable.enable_key_unpress_disable, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(button.isClickable());
	}

	/** Records the picker that the system would show. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static because the shadow instance is not reachable from the test; only
		 * chooseInputMethodShowsThePicker reads it.
		 */
		static boolean pickerShown;

		@Implementation
		protected void showInputMethodPicker() {
			pickerShown = true;
		}
	}

	@Test
	@Config(shadows = PickerShadow.class)
	public void chooseInputMethodShowsThePicker() {
		click(R.id.setInputMethodButton);
		assertTrue(PickerShadow.pickerShown);
	}

	@Test
	public void themeHelpAndSettingsOpenTheirScreens() {
		click(R.id.themeClick);
		IntentForResult theme = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ApplyKeypadTheme.class.getName(), theme.intent.getComponent().getClassName());
		// The default of true makes assertFalse prove the extra is present and false.
		assertFalse(theme.intent.getBooleanExtra("flgbool", true));
		assertEquals(6, theme.requestCode);
		assertEquals(MarathiShowCaseActivity.class.getName(), click(R.id.helpClick).getComponent().getClassName());
		Intent settings = click(R.id.settingClick);
		assertEquals(KeyboardSettingActivity.class.getName(), settings.getComponent().getClassName());
		assertFalse(settings.getBooleanExtra("backflg", true));
	}

	@Test
	public void previewOpensOnlyWhenTheKeyboardIsTheDefault() {
		// Any component other than MarathiKeypad counts as no keyboard set, so nothing starts and
		// a toast appears.
		setDefaultKeyboard(ActivityMainGift.class);
		assertNull(click(R.id.previewClick));
		assertEquals("Please Set Keyboard!", ShadowToast.getTextOfLatestToast());

		setDefaultKeyboard(MarathiKeypad.class);
		Intent preview = click(R.id.previewClick);
		assertEquals(MarathiPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// The default of false makes assertTrue prove the extra was sent as true.
		assertTrue(preview.getBooleanExtra("previewflg", false));
	}

	private Intent menuItem(int position) {
		activity.findViewById(R.id.btnpreview).performClick();
		// The overflow menu is a PopupWindow whose content view is a two-row ListView.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(Arrays.asList("Tell your friend", "Rate Us"), Arrays.asList(items.getAdapter().getItem(0), items.getAdapter().getItem(1)));
		items.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theMenuSharesTheAppAndOpensItsStorePage() {
		// The share row starts a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT.
		Intent share = menuItem(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(activity.getString(R.string.share_msg)));
		assertTrue(text.contains("play.google.com/store/apps/details?id=com.dalratro.marathikeyboard"));
		assertEquals(Uri.parse(STORE), menuItem(1).getData());
	}

	@Test
	public void backOpensTheExitPageWhoseExitClosesAndRateUsOpensTheStore() {
		activity.onBackPressed();
		IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(19999, exit.requestCode);
		// Button 1 is Exit and button 2 is Rate Us, after the question at child 0; each round
		// builds a new exit page from the same intent. Its result code, 29999 or 39999 in the
		// stub, goes back to the start screen. After both rounds, the Exit result has finished the
		// start screen and the Rate Us result has opened the store.
		for (int button = 1; button <= 2; button++) {
			ExitActivity exitPage = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
			((ViewGroup) ((ViewGroup) exitPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
			assertTrue(exitPage.isFinishing());
			shadowOf(activity).receiveResult(exit.intent, shadowOf(exitPage).getResultCode(), null);
		}
		assertTrue(activity.isFinishing());
		assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());

		ExitActivity exitPage = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
		// Back sets no result, so the code stays RESULT_CANCELED.
		exitPage.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(exitPage).getResultCode());
	}

	@Test
	public void aSlideClickOpensTheStorePage() {
		// A null slide is enough for the click to open the store.
		activity.onSliderClick(null);
		assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());
	}
}
