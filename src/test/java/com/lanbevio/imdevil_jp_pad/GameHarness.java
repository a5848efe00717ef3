package com.lanbevio.imdevil_jp_pad;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.game.HERO;
import com.lanbevio.imdevil.game.cGameCanvas;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts MainActivity on an 800x480 screen (a 400x240 game) and touches it as a player would, in
 * game coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected cGameCanvas game;
	long downTime;

	@Before
	public void startActivity() {
		if (UI_Manager.IsShown())
			UI_Manager.Close();
		GlobalClass.SaveId = 0;
		restart();
	}

	/** Starts (again) the activity, as after the app was closed. */
	protected void restart() {
		if (controller != null)
			controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = cGameCanvas.g_MainCanvas;
		frames(2);
	}

	protected static void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	protected void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x * 2f, y * 2f, 0);
		activity.m_View.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected boolean back() {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected void swipe(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		frames(1);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** Answers No to sound and leaves the splash: the Start / Option / Help menu. */
	protected void toTitleMenu() {
		tap(245, 170);
		tap(200, 120);
	}

	/** Opens entry index of the title menu (0 Start, 1 Option, 2 Help). */
	protected void openTitleEntry(int index) {
		toTitleMenu();
		for (int i = 0; i < index; i++)
			swipe(300, 120, 200, 120);
		tap(200, 202);
	}

	/** Taps the slot's row twice on the save screen: starts the game from it. */
	protected void startGame(int slot) {
		openTitleEntry(0);
		tap(200, 64 + 56 * slot);
		tap(200, 64 + 56 * slot);
	}

	protected SharedPreferences prefs() {
		return activity.getSharedPreferences("GameSave", MainActivity.MODE_PRIVATE);
	}

	protected HERO hero() {
		return (HERO) game.g_Hero.g_HeroMemID.nExtraDataID;
	}

	/** The colour of a pixel of the game's back buffer. */
	protected int pixel(int x, int y) {
		return activity.m_View.m_Buffer.getPixel(x, y);
	}
}
