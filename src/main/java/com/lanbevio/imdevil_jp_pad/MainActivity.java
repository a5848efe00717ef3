/*
 * Runs the game in a full-screen, landscape activity whose only content is a Graphics view, and
 * passes pause, resume, destroy and back-key events on to that view. Int and boolean values are
 * kept in the "GameSave" shared preferences. A one-byte language code is kept in a private file
 * and applied as an English or Japanese locale on resume, on focus change and on configuration
 * change. Touches on the view go through a GestureDetector. Its scroll and fling callbacks move,
 * clamp and stop the static offsets and speeds of UI_ACT and UI_Item while each one's isPopu flag
 * is false.
 */
package com.lanbevio.imdevil_jp_pad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanbevio.imdevil.game.UI_ACT;
import com.lanbevio.imdevil.game.UI_Item;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnTouchListener, GestureDetector.OnGestureListener {
	public static boolean isKeyDown = false;
	public Graphics m_View = null;
	private Vibrator m_Vibrator = null;
	GestureDetector mGestureDetector;
	ActivityManager activityManager;
	/**
	 * Set from the default display's metrics in onCreate; static so that other classes can read
	 * the screen size without a reference to the activity.
	 */
	public static int deviceWidth;
	public static int deviceHeight;
	/**
	 * Buffer that getMemoryInfo fills in place; it holds no figures until that method has run.
	 */
	public android.app.ActivityManager.MemoryInfo outInfo;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	private SharedPreferences settings;
	public Resources resources = null;
	public Configuration config = null;
	public DisplayMetrics dm = null;
	/**
	 * 0 selects English and 1 selects Japanese; any other value leaves the current locale
	 * unchanged.
	 */
	public int LangueCode = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window myWindow = getWindow();
		myWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come before setContentView below, because the framework rejects feature
		// requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 把屏幕设为横向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		outInfo = new ActivityManager.MemoryInfo();
		settings = getSharedPreferences("GameSave", MODE_PRIVATE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		deviceWidth = displayMetrics.widthPixels;
		deviceHeight = displayMetrics.heightPixels;
		System.out.println("deviceWidth=======" + MainActivity.deviceWidth
				+ "deviceHeight ====" + MainActivity.deviceHeight);
		// A display 480 pixels wide selects 1; any other width, such as 800, selects 2.
		if (deviceWidth == 480)
			GlobalClass.cs = 1;
		else
			GlobalClass.cs = 2;
		// Kept so that changeLange can later rewrite the locale in this configuration and apply it
		// again.
		resources = this.getResources();
		config = resources.getConfiguration();
		dm = resources.getDisplayMetrics();
		m_View = new Graphics(this);
		m_View.setKeepScreenOn(true);
		// The activity is its own gesture listener; onTouch passes every touch on the view to this
		// detector.
		mGestureDetector = new GestureDetector(this);
		m_View.setOnTouchListener(this);
		m_View.setLongClickable(true);
		setContentView(m_View);
		m_Vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		Log.d("MainActivity", "============================onCreate=============================");

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_View != null) {
			m_View.Pause();
		}

		Log.d("Activity", "=============================onPause========================");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the saved code before applying it. If the file is missing, LangueCode keeps its
		// current value, which is 0 (English) on first run. An empty file makes read return -1,
		// which matches no case in changeLange.
		LoadLangue("langue");
		changeLange();
		if (m_View != null)
			m_View.Resume();
		Log.d("Activity",
				"===========================onResume=======================");
	}

	@Override
	protected void onDestroy() {
		if (m_View != null)
			m_View.onDestroy();
		super.onDestroy();
		Log.d("Activity",
				"=========================onDestroy==========================");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Activity", "onStop");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBreak = false;
		Log.d("MainActivity", "KeyEvent.KEYCODE_BACK 4");

		// Back is consumed and handed to the view's OnBack. Home is also consumed, and every other
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			m_View.OnBack();
			isBreak = true;
		}

		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			isBreak = true;
		} else {
			isBreak = super.onKeyDown(keyCode, event);
		}

		return isBreak;
	}

	public void getMemoryInfo() {

		// Callers read the refreshed figures from outInfo.
		activityManager.getMemoryInfo(outInfo);

	}

	/** 保存数据 **/
	public void SaveValue(String Key, int value) {
		if (settings != null) {
			Editor editor = settings.edit();
			if (editor != null) {
				// commit writes synchronously, so the value is stored by the time the method
				// returns; with no preferences the call does nothing.
				editor.putInt(Key, value).commit();
			}
		}
	}

	/** 读入数据 **/
	public int LoadIntValue(String Key, int defvalue) {
		if (settings != null) {
			return settings.getInt(Key, defvalue);
		}
		return defvalue;
	}

	/** 保存boolean数据 **/
	public void SaveValue(String Key, boolean value) {
		if (settings != null) {
			Editor editor = settings.edit();
			if (editor != null) {
				editor.putBoolean(Key, value).commit();
			}
		}
	}

	/** 读入boolean数据 **/
	public boolean LoadBooleanValue(String Key, boolean defvalue) {
		if (settings != null) {
			return settings.getBoolean(Key, defvalue);
		}
		return defvalue;
	}

	/** 振动 **/
	public void SetVibrator(long time) {
		// time is in milliseconds.
		m_Vibrator.vibrate(time);
	}

	/** 保存语言设置 **/
	public void SaveLangue(String filename) {
		try {
			FileOutputStream output = openFileOutput(filename, MODE_PRIVATE);
			// Only the low eight bits are written, so a code survives the round trip through
			// LoadLangue only if it is between 0 and 255.
			output.write(LangueCode);
			output.close();
		} catch (Exception e) {
			Log.i("Save Option File", "FileSave Exception!!");
		}
	}

	/** 读取语言设置 **/
	boolean LoadLangue(String filename) {
		boolean result = false;
		try {
			FileInputStream input = openFileInput(filename);
			// read returns the stored byte as 0 to 255, or -1 when the file is empty.
			LangueCode = input.read();
			input.close();
			result = true;

		} catch (Exception e) {
			Log.i("Load Option File", "Open File Exception!!");
			result = false;
		}

		return result;

	}

	public void changeLange() {
		System.out.println("this.LangueCode========" + LangueCode);
		switch (LangueCode) {
		case 0:
			config.locale = Locale.ENGLISH;
			break;
		case 1:
			config.locale = Locale.JAPAN;
			break;
		}

		// The edited locale takes effect only once the configuration is pushed back into the
		// resources.
		resources.updateConfiguration(config, dm);
	}

	public void printLangue() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out
				.println("=========================onWindowFocusChanged=============================");
		super.onWindowFocusChanged(hasFocus);
		// Applies the stored choice again whenever window focus changes.
		changeLange();
		printLangue();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out
				.println("=====================onConfigurationChanged=====================");
		super.onConfigurationChanged(newConfig);
		// Applies the game's own language again after the system reports a new configuration.
		changeLange();
		printLangue();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		System.out.println("velocityY=======================" + velocityY);
		// Velocity is scaled down by 100 and truncated toward zero, so 1550 px/s gives a speed of
		// 15 and -1550 gives -15. Only a list whose isPopu is false takes the new speed.
		if (UI_ACT.isPopu == false) {
			UI_ACT.speed = (int) (velocityY / 100);
		}
		if (UI_Item.isPopu == false) {
			UI_Item.speed = (int) (velocityY / 100);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		System.out.println("distanceY===============" + distanceY);
		if (UI_ACT.isPopu == false) {
			// distanceY is the previous touch position minus the current one, so dragging upward
			// lowers posy. The result is clamped to -1725..40; for example, posy 30 with distanceY
			// -20 gives 50, which is clamped to 40.
			UI_ACT.posy = (int) (UI_ACT.posy - distanceY);
			// Zeroing the speed makes a drag cancel any fling momentum still running.
			UI_ACT.speed = 0;
			if (UI_ACT.posy > 40)
				UI_ACT.posy = 40;
			else if (UI_ACT.posy < -1725)
				UI_ACT.posy = -1725;
		}
		if (UI_Item.isPopu == false) {
			// Same drag rule as above, with the range -2046..40.
			UI_Item.posy = (int) (UI_Item.posy - distanceY);
			UI_Item.speed = 0;
			if (UI_Item.posy > 40)
				UI_Item.posy = 40;
			else if (UI_Item.posy < -2046)
				UI_Item.posy = -2046;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// Any press that holds still stops both lists at once.
		UI_ACT.speed = 0;
		UI_Item.speed = 0;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		UI_ACT.speed = 0;
		UI_Item.speed = 0;
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned as the flag saying whether the touch was consumed.
		return mGestureDetector.onTouchEvent(event);
	}
}
