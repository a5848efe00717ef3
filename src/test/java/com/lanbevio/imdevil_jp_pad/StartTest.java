/*
 * Checks what launch sets up: the window flags and orientation, the scale and game size chosen for
 * a screen, and the first title page. It also checks that pause, resume and destroy stop and start
 * frames and sound. assertScreen compares GlobalClass.cs and the cGameCanvas size with the back
 * buffer's own size.
 */
package com.lanbevio.imdevil_jp_pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.lanbevio.imdevil.game.cGameCanvas;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StartTest extends GameHarness {
	void assertScreen(int cs, int width, int height) {
		assertEquals(cs, GlobalClass.cs);
		assertEquals(width, cGameCanvas.REAL_WIDTH);
		assertEquals(height, cGameCanvas.REAL_HEIGHT);
		assertEquals(width, activity.m_View.m_Buffer.getWidth());
		assertEquals(height, activity.m_View.m_Buffer.getHeight());
	}

	@Test
	public void startsFullScreenInLandscapeAndDrawsTheFirstTitlePage() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The default 800×480 screen gives scale 2 and a 400×240 game. A 480×320 screen runs at
		// scale 1 at full size, and a 1280×800 screen is also drawn at 400×240.
		assertScreen(2, 400, 240);
		assertEquals(1, game.g_HUAppInf.g_nGameState);
		assertEquals(4, game.g_GameState.m_MainState);
		assertEquals(0xff301040, pixel(5, 5));
		assertEquals(0xfff0e0c0, pixel(200, 80));
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void aScreen480WideUsesScaleOne() {
		assertScreen(1, 480, 320);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void aScreenOver1024WideIsStretchedFrom400x240() {
		assertScreen(2, 400, 240);
		assertEquals(0xff301040, pixel(5, 5));
	}

	@Test
	public void pauseStopsFramesAndSoundAndResumeStartsThemOnce() {
		tap(160, 170);
		tap(200, 120);
		// mp is set to 0 so that running frames can be detected. It stays 0 through 40 paused
		// frames, and reaches 10 within 100 frames only after resume and m_View.Resume(). After
		// destroy it stays at 10 and the stream is 0.
		openGame();
		assertTrue(game.g_WookSound.m_Stream != 0);
		hero().nMp = 0;
		controller.pause();
		frames(40);
		assertEquals(0, hero().nMp);
		assertEquals(0, game.g_WookSound.m_Stream);
		controller.resume();
		activity.m_View.Resume();
		frames(100);
		assertEquals(10, hero().nMp);
		assertTrue(game.g_WookSound.m_Stream != 0);
		controller.pause().stop().destroy();
		frames(40);
		assertEquals(10, hero().nMp);
		assertEquals(0, game.g_WookSound.m_Stream);
	}

	void openGame() {
		tap(200, 202);
		tap(200, 64);
		tap(200, 64);
		assertEquals(3, game.g_HUAppInf.g_nGameState);
	}

	@Test
	public void backKeyReachesTheGameAndDoesNotFinish() {
		// Back is consumed at launch: the first press shows main state 0, and the second opens the
		// exit question (sub state 2) without finishing the activity.
		assertTrue(back());
		assertFalse(activity.isFinishing());
		assertEquals(0, game.g_GameState.m_MainState);
		back();
		assertEquals(2, game.g_GameState.m_SubState);
		assertFalse(activity.isFinishing());
	}
}
