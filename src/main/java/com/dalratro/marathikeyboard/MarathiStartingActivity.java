/*
 * Runs the launcher screen of the keyboard app. It shows a grid of apps from AppListData, helps
 * the user enable and pick the input method, and sends its buttons to the theme, settings,
 * preview, help and store screens. onCreate does the shared setup in order: it sets static flags
 * and screen size in KeyboardUtils, saves the size in default preferences, starts a background
 * dictionary load, and writes a default keyboard background image once. Photos for the keyboard
 * background all pass through the static tempPhotoFile: a camera or gallery result is downsampled,
 * turned upright from its EXIF tag and rewritten there before the crop screen opens. The back key
 * goes through ExitActivity, whose result code decides whether to finish or open the store page.
 */
package com.dalratro.marathikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsKit;
import unnamed.AppGridAdapter;
import unnamed.AppListData;
import unnamed.AppListStorage;
import unnamed.CrashReportKit;
import unnamed.DialogAnimator;
import unnamed.EnterAnimator;
import unnamed.ExitAnimator;
import unnamed.KeyboardUtils;
import unnamed.KitLauncher;
import unnamed.ListDialog;
import unnamed.OnDialogItemClickListener;

/**
 * Implements the slider, click and page-change listener interfaces itself, so every button
 * registered in onCreate reaches the single onClick switch, keyed by view id.
 */
@SuppressWarnings("deprecation")
public class MarathiStartingActivity extends Activity implements BaseSliderView.OnSliderClickListener, OnClickListener, ViewPagerEx.OnPageChangeListener {

	/**
	 * Popup entries; the item handler in showPopupMenu acts on list position, so position 0 must
	 * stay the share action and position 1 the rating action.
	 */
	String[] popupItems={"Tell your friend","Rate Us"}; 
	ImageButton popupAnchor;
	ImageView themeButton,imageButton,previewButton,settingButton,helpButton,shareButton,firstImage,secondImage;
	ImageView enableKeyboardButton,inputMethodButton;
	/**
	 * Default preferences and one editor over them, both created in onCreate; saveEmojiSupport
	 * reuses the same editor, so it must run after these are assigned.
	 */
	SharedPreferences prefs;
	Editor prefsEditor;

	Context hostContext;
	/**
	 * Set to this instance in onCreate and never cleared in this class, so it holds the most
	 * recently created screen.
	 */
	public static Activity activityInstance;
	/**
	 * Dialog show and hide animations, created in onCreate and handed to the photo picker dialog.
	 */
	private DialogAnimator showAnimation, dismissAnimation;
	/**
	 * The camera writes into this file, and both the camera and gallery paths in onActivityResult
	 * overwrite it with the processed image before the crop screen starts. Because it is static,
	 * it keeps the path chosen by the latest onCreate.
	 */
	public static File tempPhotoFile;

	GridView keyboardGrid;
	TextView noInputText;

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display awake while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_marathi_start);

		KitLauncher.start(this, new CrashReportKit(), new AnalyticsKit());
		initImageLoader(getApplicationContext());

		keyboardGrid=(GridView) findViewById(R.id.gridView);
		noInputText=(TextView) findViewById(R.id.noIn);

		// Font loaded from the assets folder; createFromAsset throws if the file is absent.
		Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/GOTHAMBOOK REGULAR.OTF");

		// The grid is built only when more than one icon URL is already in memory; with one or
		// none, the lists are rebuilt from storage below.
		if(AppListData.iconUrls.size()>1){
			noInputText.setVisibility(View.GONE);
			keyboardGrid.setNumColumns(AppListData.packageNames.size());
			keyboardGrid.setAdapter(new AppGridAdapter(this));
			setGridWidth(keyboardGrid);
		}else{

			// Falls back to the first stored string, which is parsed as a JSON array of app
			// objects.
			AppListStorage sp=new AppListStorage(this);
			if(!sp.getStoredList().isEmpty()){
				Log.w("msg", "data from storage -"+sp.getStoredList().get(0));
				String data=""+sp.getStoredList().get(0);
				try {
					// Fresh lists replace the old ones before parsing, so a parse error partway
					// through leaves only the items read up to that point.
					AppListData.packageNames = new ArrayList<String>();
					AppListData.appNames = new ArrayList<String>();
					AppListData.iconUrls = new ArrayList<String>();
					AppListData.bannerUrls = new ArrayList<String>();
					AppListData.appDescriptions = new ArrayList<String>();

					JSONArray json = new JSONArray(data);
					for (int i = 0; i < json.length(); i++) {
						JSONObject jObject = json.getJSONObject(i);
						// An item that lacks any of the keys is skipped whole, so the lists stay
						// the same length and each index names one app.
						try {
							if (!jObject.has("pkg_name") || !jObject.has("app_name") || !jObject.has("icon_url") || !jObject.has("banner_url") || !jObject.has("app_desc")) continue;
							AppListData.packageNames.add(jObject.get("pkg_name").toString());
							AppListData.appNames.add(jObject.get("app_name").toString());
							AppListData.iconUrls.add(jObject.get("icon_url").toString());
							AppListData.bannerUrls.add(jObject.get("banner_url").toString());
							AppListData.appDescriptions.add(jObject.get("app_desc").toString());
						} catch (Exception e) {
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}

				// Same two-app threshold as above; otherwise the no-apps text is shown in the bold
				// font. When storage holds nothing, neither branch runs and the text keeps the
				// visibility set in the layout.
				if(AppListData.iconUrls.size()>1){
					noInputText.setVisibility(View.GONE);
					keyboardGrid.setNumColumns(AppListData.packageNames.size());
					keyboardGrid.setAdapter(new AppGridAdapter(this));
					setGridWidth(keyboardGrid);    
				}else{
					noInputText.setTypeface(fontBold);
					noInputText.setVisibility(View.VISIBLE);
				}

			}

		}

		ImageView gift = (ImageView)findViewById(R.id.btn_gitft);

		// The rocket drawable must be an animation list, because the cast below throws
		// ClassCastException for any other drawable type.
		gift.setBackgroundResource(R.drawable.rocket);

		AnimationDrawable animationDrawable = (AnimationDrawable) gift.getBackground();
		animationDrawable.start();

		gift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(MarathiStartingActivity.this,ActivityMainGift.class);
				startActivity(i);
			}
		});

		TextView txt_privacy_policy = (TextView) findViewById(R.id.txt_privacy_policy);
		txt_privacy_policy.setTypeface(fontBold);

		RelativeLayout privacy_policy = (RelativeLayout) findViewById(R.id.lay_privacy_policy);
		privacy_policy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the address held in the privacy_policy string with whatever app handles
				// ACTION_VIEW.
				Intent webIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(MarathiStartingActivity.this.getString(R.string.privacy_policy)));
				startActivity(webIntent);
			}
		});

		ImageView more_app = (ImageView)findViewById(R.id.btn_more_app);
		more_app.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(MarathiStartingActivity.this.getString(R.string.more_app)));
				startActivity(webIntent);
			}
		});

		showAnimation = new EnterAnimator();
		dismissAnimation = new ExitAnimator();

		hostContext=this;
		// Failures while loading the ad are swallowed, so the screen still opens without the
		// banner.
		try{
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {

		}
		if (isKeyboardEnabled() && isKeyboardDefault()) {
		}
		HashMap<String, Integer> slideImages = new HashMap<String, Integer>();
		for (final String url : slideImages.keySet()) {
			TextSliderView slideShowView = new TextSliderView(this);
			slideShowView.description(url).image(slideImages.get(url)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
			slideShowView.bundle(new Bundle());
			slideShowView.getBundle().putString("extra",url);
		}
		// Set before its readers further down: both the executor choice for the dictionary task
		// and saveEmojiSupport branch on it. This class only ever sets it true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			KeyboardUtils.isHoneycombOrAbove = true;
		}

		String state = Environment.getExternalStorageState();

		// Places the temporary photo on shared external storage when it is mounted, and in
		// app-private files otherwise.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
		}else{
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
		}


		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		MarathiStartingActivity.activityInstance=this;
		KeyboardUtils.init(getApplicationContext());
		// Pixel size of the default display, kept both in KeyboardUtils and in preferences under
		// UtilHs and UtilWs; commit writes them synchronously before setup continues.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		KeyboardUtils.screenHeight = metrics.heightPixels;
		KeyboardUtils.screenWidth = metrics.widthPixels;

		prefsEditor.putInt("UtilHs", KeyboardUtils.screenHeight);
		prefsEditor.putInt("UtilWs", KeyboardUtils.screenWidth);
		prefsEditor.commit();

		enableKeyboardButton=(ImageView) findViewById(R.id.enablekeyboardbtn);
		inputMethodButton=(ImageView) findViewById(R.id.setInputMethodButton);
		enableKeyboardButton.setOnClickListener(this);
		inputMethodButton.setOnClickListener(this);

		themeButton=(ImageView) findViewById(R.id.themeClick);
		imageButton=(ImageView) findViewById(R.id.ImageClick);
		previewButton=(ImageView) findViewById(R.id.previewClick);
		settingButton=(ImageView) findViewById(R.id.settingClick);
		helpButton=(ImageView) findViewById(R.id.helpClick);
		shareButton=(ImageView) findViewById(R.id.shareClick);


		themeButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		popupAnchor=(ImageButton) findViewById(R.id.btnpreview);
		popupAnchor.setOnClickListener(this);

		firstImage=(ImageView) findViewById(R.id.imageView1);
		secondImage=(ImageView) findViewById(R.id.imageView2);

		// dictionaryLoaded is set only in onPostExecute, so a new load starts whenever onCreate
		// runs before an earlier load has finished; the later deduplication removes the repeated
		// words.
		if (KeyboardUtils.dictionaryLoaded == false) {
			DictionaryLoadTask loadTask = new DictionaryLoadTask();
			// On Honeycomb and later the default AsyncTask executor is serial, so
			// THREAD_POOL_EXECUTOR lets this load run beside other tasks. The String[] is passed
			// as the whole varargs array, which is what doInBackground casts back.
			if (KeyboardUtils.isHoneycombOrAbove) {
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"load"});
			} else {
				loadTask.execute(new String[]{"load"});
			}
		}
		// Writes a default keyboard background only when none exists; later launches keep the
		// existing file.
		File kbdImgFile = new File(getFilesDir() + "/keyboard_image.png");
		if (!kbdImgFile.exists()) {

			try {
				// Takes the first entry of the background asset folder and decodes it twice: a
				// bounds-only pass picks a sample size for the screen width and keyboard height,
				// then a full decode follows. The stream is reopened because the first pass has
				// consumed it.
				InputStream is = getAssets().open("background/"+getAssets().list("background")[0]);
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is,new Rect(0, 0, 0, 0), bmOptions);
				is.close();
				bmOptions.inSampleSize =KeyboardUtils.calculateInSampleSize(bmOptions, KeyboardUtils.screenWidth,(int)getResources().getDimension(R.dimen.keyboard_height));
				bmOptions.inJustDecodeBounds = false;
				is = getAssets().open("background/"+getAssets().list("background")[0]);
				Bitmap src = BitmapFactory.decodeStream(is,new Rect(0, 0, 0, 0), bmOptions);
				is.close();
				// Stretched to exactly screen width by keyboard height, whatever the source aspect
				// ratio; PNG is lossless, so the quality value 100 has no effect.
				Bitmap scaledSrc = Bitmap.createScaledBitmap(src, KeyboardUtils.screenWidth,(int)getResources().getDimension(R.dimen.keyboard_height),false );
				FileOutputStream kbdImgOut = new FileOutputStream(kbdImgFile);
				scaledSrc.compress(Bitmap.CompressFormat.PNG, 100,kbdImgOut);
				kbdImgOut.close();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(),"Exception",Toast.LENGTH_LONG).show();

			}
		}




		// Runs last because it reuses prefsEditor and the Honeycomb flag set above.
		saveEmojiSupport();
	}

	/**
	 * Runs each time the window gains or loses focus, including on return from the system input
	 * settings, so the enable button always shows the current state: greyed and unclickable once
	 * the keyboard is enabled.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (isKeyboardEnabled()) {
			enableKeyboardButton.setImageResource(R.drawable.enable_key_unpress_disable);
			enableKeyboardButton.setClickable(false);
		} else {
			enableKeyboardButton.setImageResource(R.drawable.enable_btn_xml);
			enableKeyboardButton.setClickable(true);
		}
		if (isKeyboardEnabled() && isKeyboardDefault()) {
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * KitKat and later count as emoji capable. The result goes to KeyboardUtils and to preferences
	 * under emojisupport, saved with asynchronous apply on Honeycomb and later and with blocking
	 * commit before that.
	 */
	@SuppressLint("NewApi")
	private void saveEmojiSupport() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				KeyboardUtils.emojiSupported =true;
			}
			else {
				KeyboardUtils.emojiSupported=false;
			}
		} catch (Exception e) {
			KeyboardUtils.emojiSupported=false;
		}
		prefsEditor.putBoolean("emojisupport", KeyboardUtils.emojiSupported);
		if (KeyboardUtils.isHoneycombOrAbove) {
			prefsEditor.apply();
		} else {
			prefsEditor.commit();
		}
	}

	/**
	 * Treats the keyboard as enabled when the printed list of enabled input methods contains this
	 * app's package name as a substring, so any enabled input method from this package matches.
	 */
	private boolean isKeyboardEnabled() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		List<InputMethodInfo> inputList = mgr.getEnabledInputMethodList();
		return inputList.toString().contains(getApplicationContext().getPackageName());
	}

	/**
	 * Does not call super, so back never closes the screen directly; ExitActivity's result is
	 * handled under request 19999 in onActivityResult.
	 */
	@Override
	public void onBackPressed()
	{


		Intent intent=new Intent(this, ExitActivity.class);
		startActivityForResult(intent, 19999);



	}

	/**
	 * DEFAULT_INPUT_METHOD holds the current input method as a flattened package/class name, and
	 * the check passes only when it names this app's MarathiKeypad component. A value without a
	 * slash unflattens to null, and equals rejects null.
	 */
	private boolean isKeyboardDefault() {
		String defaultKeyboard = Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);

		ComponentName cn = ComponentName.unflattenFromString(defaultKeyboard);

		ComponentName currentKeyboard = new ComponentName(
				getApplicationContext(), MarathiKeypad.class);

		return currentKeyboard.equals(cn);
	}

	/**
	 * Runs on the background thread and reads one word per line. Each add locks dictionaryWords
	 * because markDictionaryLoaded rewrites the same list on the main thread. An IOException stops
	 * the reading, and the words already added stay in the list.
	 */
	public void loadDictionary() {
		try {
			InputStream is = getAssets().open("gujaratidictionary.txt");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				synchronized (KeyboardUtils.dictionaryWords) {
					KeyboardUtils.dictionaryWords.add(line);
				}
			}
			bufferedReader.close();
		} catch (IOException e) {

		}
	}

	/**
	 * doInBackground runs loadWords off the main thread, and onPostExecute passes the returned
	 * status to markDictionaryLoaded on the main thread. The private constructor is still
	 * reachable from the enclosing activity.
	 */
	class DictionaryLoadTask extends AsyncTask {
		private String taskName = "load";

		private DictionaryLoadTask() {
		}

		@Override
		protected String doInBackground(Object[] params) {
			// The cast succeeds because callers pass a String[] as the varargs array itself;
			// separate String arguments would arrive as an Object[] and fail the cast.
			return loadWords((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			markDictionaryLoaded((String) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateProgress((String[]) values);
		}

		@Override
		protected void onPreExecute() {
		}

		protected String loadWords(String... mWordsToLoad) {
			loadDictionary();
			return taskName;
		}

		// Removes duplicate words from the loaded dictionary
		protected void markDictionaryLoaded(String status) {
			// The loaded flag is set before the duplicates are removed. HashSet keeps no order, so
			// the list comes back in hash order; for example, lines a, b, a become two words.
			KeyboardUtils.dictionaryLoaded = true;

			synchronized (KeyboardUtils.dictionaryWords) {
				Set<String> s = new HashSet<String>();
				s.addAll(KeyboardUtils.dictionaryWords);
				KeyboardUtils.dictionaryWords.clear();
				KeyboardUtils.dictionaryWords.addAll(s);
			}

		}

		protected void updateProgress(String... values) {
		}
	}

	/**
	 * Dispatches every button registered in onCreate by view id; an id with no case does nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.enablekeyboardbtn:

				try {
					// Request 5530 has no case in onActivityResult; the button state is refreshed
					// in onWindowFocusChanged when this screen regains focus.
					startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 5530);
				} catch (Exception e) {
				}

				break;

			case R.id.setInputMethodButton:

				try {
					// Shows the system picker so the user can make this keyboard the current input
					// method.
					InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					if (imeManager != null) {
						imeManager.showInputMethodPicker();
					} else {
						Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				}
				break;

			case R.id.ImageClick:

				showImagePicker();
				break;

			case R.id.themeClick:

				// Request 6 has no case in onActivityResult, so the theme screen's result is not
				// acted on here.
				Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
				intent.putExtra("flgbool", false);
				startActivityForResult(intent, 6);

				break;

			case R.id.previewClick:

				Intent in = new Intent(this, MarathiPreviewActivity.class);

				in.putExtra("previewflg", true);

				// The preview opens only while this keyboard is the default input method;
				// otherwise a toast asks the user to set it.
				if (isKeyboardDefault())
					startActivity(in);
				else
					Toast.makeText(getApplicationContext(), "Please Set Keyboard!", Toast.LENGTH_LONG).show();
				break;

			case R.id.shareClick:
				shareApp();
				break;

			case R.id.helpClick:

				startActivity(new Intent(getApplicationContext(), MarathiShowCaseActivity.class));

				break;

			case R.id.settingClick:

				Intent in2 = new Intent(getApplicationContext(), KeyboardSettingActivity.class);

				in2.putExtra("backflg", false);

				startActivity(in2);

				break;
			case R.id.btnpreview:
				showPopupMenu(getApplicationContext(),popupAnchor);
				break;

			default:
				break;
		}
	}

	/**
	 * Opens the more_app link in a viewer, not a send chooser; the flags open it as a new document
	 * task with no history. If no handler is found, it tries once more without flags, and any
	 * exception from either attempt ends in the store toast.
	 */
	private void shareApp() {


		try {
			final Uri uri = Uri.parse(this.getString(R.string.more_app));

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Please Install Google Play Store", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Inflates a two-row list into a focusable popup that drops below popupAnchor, offset by the
	 * popup_x and popup_y dimensions; the tapped row decides the action.
	 */
	@SuppressLint("NewApi")
	public void showPopupMenu(final Context context, ImageButton v) 
	{
		LayoutInflater layoutInflater
		= (LayoutInflater)getApplicationContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.marathi_popup, null);

		
		ListView list = (ListView) popupView.findViewById(R.id.listView1);
		
		list.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.marathi_menu_list_items, R.id.textdata, popupItems));
		
		
		final PopupWindow popupWindow = new PopupWindow(
				popupView, 
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, true);

		// A non-null background lets the popup close on outside touches and on back on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
		popupWindow.showAsDropDown(popupAnchor, (int)getResources().getDimension(R.dimen.popup_x),(int)getResources().getDimension(R.dimen.popup_y));


		list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				switch(pos){

				// The share text is the share_msg string followed by this app's store link, built
				// from the package name.
				case 0:
					try {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, MarathiStartingActivity.this.getResources().getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, MarathiStartingActivity.this.getResources().getString(R.string.share_msg) + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n");
						startActivity(Intent.createChooser(shareIntent, "Choose one"));
					} catch (Exception e) {
					}
					popupWindow.dismiss();
					break;

				case 1:
					// Tries the market scheme first; a device with no handler for it gets the web
					// store page instead.
					final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

					Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(gotoMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
					}

					popupWindow.dismiss();
					break;

				}

			}});

	}


	/**
	 * Sets up the singleton image loader with three loader threads, a weakly referenced memory
	 * cache whose bitmaps can be reclaimed under memory pressure, and LIFO order, so the most
	 * recently requested image loads first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(3).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.memoryCache(new WeakMemoryCache())
		.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}
	/**
	 * The dialog's three choices are matched by label text, so the strings in options must match
	 * the comparisons below.
	 */
	private void showImagePicker() {

		final String[] options = {"Take Photo", "Choose from Gallery","Cancel"};

		final ListDialog dialog = new ListDialog(this, options);

		dialog.title("Select Photo!").titleColor(getResources().getColor(R.color.primary_progress_color)).showAnim(showAnimation).dismissAnim(dismissAnimation).show();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});

		dialog.setOnItemClickListener(new OnDialogItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long itemId) {

				try {
					if (options[pos].equals("Take Photo")) {

						//Open Camera

						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the full-size photo straight into tempPhotoFile, and
						// request 3 picks it up in onActivityResult.
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempPhotoFile));
						startActivityForResult(cameraIntent, 3);

						dialog.dismiss();

					} else if (options[pos].equals("Choose from Gallery")) {

						//Open Gallery

						Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						galleryIntent.setType("image/*");
						// The gallery result arrives under request 4 as a content URI.
						startActivityForResult(galleryIntent, 4);

						dialog.dismiss();

					} else if (options[pos].equals("Cancel")) 
						dialog.dismiss();

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Handles camera (3), gallery (4) and crop (7) results only on RESULT_OK. The exit screen's
	 * codes are checked separately afterwards because they are custom result codes, not RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 3:

					try
					{
						// A bounds-only decode gives the photo size, so the sample size can target
						// the screen width and the screen height minus 100 before the full decode.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
						options.inSampleSize = KeyboardUtils.calculateInSampleSize(options, KeyboardUtils.screenWidth, KeyboardUtils.screenHeight - 100);
						options.inJustDecodeBounds = false;

						Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
						// The orientation is read from the file's EXIF tag before the stream below
						// truncates and rewrites that file. The rewritten JPEG carries no
						// orientation tag, so the pixels must already be upright.
						Bitmap finalBtm = fixImageOrientation(tempPhotoFile, bitmap);

						FileOutputStream fOut = new FileOutputStream(tempPhotoFile);
						try {
							finalBtm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
							fOut.flush();
						} finally {
							fOut.close();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
						// The photo could not be read or written, so no crop screen starts.
						Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_LONG).show();
						break;
					}

					// The crop screen starts only after the processed photo is saved, and its
					// result returns as request 7.
					Intent intent4 = new Intent(this, MarathiPhotoCropActivity.class);

					startActivityForResult(intent4, 7);

					break;

				case 4:

					// Looks up the path with a fallback helper. When both fail, imagePath stays
					// null and the block below ends in the failure toast, at the latest when new
					// File(null) throws.
					Uri galleryImageUri = data.getData();
					String imagePath = null;

					try
					{
						imagePath = KeyboardUtils.getPath(getApplicationContext(), galleryImageUri);
					}
					catch (Exception e)
					{
						try
						{
							imagePath = KeyboardUtils.getPathFallback(getApplicationContext(), galleryImageUri);
						}
						catch (Exception e2)
						{
							Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_LONG).show();
						}
					}

					try
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imagePath, options);
						options.inSampleSize = KeyboardUtils.calculateInSampleSize(options, KeyboardUtils.screenWidth, KeyboardUtils.screenHeight - 100);
						options.inJustDecodeBounds = false;

						Bitmap btm = fixImageOrientation(new File(imagePath), BitmapFactory.decodeFile(imagePath, options));

						// The gallery image is also written into tempPhotoFile, so the crop screen
						// gets the same file for both sources.
						FileOutputStream fOut = new FileOutputStream(tempPhotoFile);
						try {
							btm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
							fOut.flush();
						} finally {
							fOut.close();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
						// The photo could not be read or written, so no crop screen starts.
						Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_LONG).show();
						break;
					}

					Intent intent2 = new Intent(this, MarathiPhotoCropActivity.class);

					startActivityForResult(intent2, 7);

					break;

				case 7:

					Toast.makeText(this, "Keyboard Background Set", Toast.LENGTH_LONG).show();

					break;

			}
		}

		// Exit screen result: 29999 closes this screen and 39999 opens this app's store page,
		// falling back to the web; any other code leaves the screen open.
		if(requestCode==19999){
			if(resultCode==29999){
				finish();
			}else if(resultCode==39999){
				try {
					final Uri uri = Uri.parse("market://details?id=" + getPackageName());
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			}
		}

	}

	/**
	 * Returns an upright, mutable ARGB_8888 copy. EXIF values 90, 180 and 270 become a rotation of
	 * that many degrees, and every other value, including the mirrored ones, leaves the pixels
	 * unturned. A 4000x3000 bitmap tagged ROTATE_90 comes back as 3000x4000. An IOException while
	 * reading the tag returns null, which makes the caller's compress throw and show its failure
	 * toast.
	 */
	public static Bitmap fixImageOrientation(File path, Bitmap bitmap) {
		ExifInterface ei;
		try {
			ei = new ExifInterface(path.getAbsolutePath());
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			int angle = 0;
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				default:
					break;
			}
			if (angle != 0) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				Matrix mtx = new Matrix();
				mtx.preRotate(angle);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
			}
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
		}
		return null;
	}
	/**
	 * Any slider click opens the store page of this app itself.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		openPlayStore(getPackageName());
	}
	/**
	 * Uses the same market-then-web fallback as the rate entry, with the new-document flags; any
	 * other failure shows the store toast.
	 */
	private void openPlayStore(String pkgname){
		try {
			final Uri uri = Uri.parse("market://details?id=" + pkgname);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgname)));
			}

		} catch (Exception  e) {
			Toast.makeText(getApplicationContext(),"Please Install Google Play Store", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Page callbacks required by ViewPagerEx.OnPageChangeListener; none of them changes any state.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	/**
	 * Measures the first item with unspecified constraints and multiplies its width by the item
	 * count; five items 120 pixels wide give a 600-pixel grid. Since onCreate sets one column per
	 * package name, this lays the apps out in a single row, provided every item is as wide as the
	 * first.
	 */
	private void setGridWidth(GridView gridView){  


		ListAdapter mAdapter = gridView.getAdapter();  
		// With no adapter there is nothing to measure, so the width set by the layout stays.
		if (mAdapter == null) {  
			// pre-condition  
			return;  
		}  

		int totalWidth = 0;  
		int items = mAdapter.getCount();  

		View view = mAdapter.getView(0, null, gridView);  
		view.measure(0, 0);  
		totalWidth = view.getMeasuredWidth()* items;  
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = totalWidth;
		gridView.setLayoutParams(params);
	} 
}
