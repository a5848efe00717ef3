/*
 * Runs the game under Robolectric as a tool. It waits ten 50 ms frames, taps each point listed in
 * the taps system property, and saves the back buffer as a PNG for viewing.
 */
package com.lanbevio.imdevil_jp_pad;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric, taps the screen points of -Dtaps="x,y;x,y" a few frames
 * apart, and writes the game's back buffer to target/screen.png. Not a test: run it with
 * mvn -q test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	static void Frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Frames(10);
		// Unlike GameHarness.touch, these points are screen pixels, not doubled game units. With
		// no property set, the split gives one empty entry, which is skipped; an entry without a
		// comma or without numbers throws.
		for (String point : System.getProperty("taps", "").split(";")) {
			if (point.isBlank())
				continue;
			String[] xy = point.split(",");
			float x = Float.parseFloat(xy[0].trim()), y = Float.parseFloat(xy[1].trim());
			long now = SystemClock.uptimeMillis();
			activity.m_View.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			Frames(2);
			// The up event reuses the down time now, so both events belong to one gesture, with
			// two frames between them.
			activity.m_View.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
			Frames(10);
		}
		// The path is relative to the working directory, so the target folder must already exist;
		// PNG ignores the quality value of 100.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			activity.m_View.m_Buffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
