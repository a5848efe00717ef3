/*
 * Covers the title screens: the sound question at launch, the three-entry menu and its swipes, the
 * exit question, the options (sound, vibration, language), the help pages, and vibration on a long
 * press of a save row. Screens are told apart by m_MainState and m_SubState of GameStateF. Options
 * are checked both in the live config and in the GameSave preferences.
 */
package com.lanbevio.imdevil.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.lanbevio.imdevil_jp_pad.GameHarness;
import com.lanbevio.imdevil_jp_pad.R;

import java.io.FileInputStream;

import org.junit.Test;

public class TitleTest extends GameHarness {
	GameStateF state() {
		return game.g_GameState;
	}

	@Test
	public void soundAskSetsTheOptionAndAnyTapLeavesTheSplash() {
		// (160,170) answers Yes: sound is turned on, stored, and a stream is started on track 0.
		// Any later tap leaves the splash (main state 1 to 0).
		tap(160, 170);
		assertTrue(game.g_GameConfig.g_Config.isSound);
		assertTrue(prefs().getBoolean("Sound", false));
		assertEquals(0, game.g_WookSound.m_Track);
		assertTrue(game.g_WookSound.m_Stream != 0);
		assertEquals(1, state().m_MainState);
		tap(30, 30);
		assertEquals(0, state().m_MainState);
	}

	@Test
	public void menuSwipesOver66MoveAndWrapShorterDragsDoNothing() {
		toTitleMenu();
		// Swipes of 67 units move the menu, but swipes of 40 and 66 do not. From index 1, two
		// rightward swipes go to 0 and then wrap to 2, and a leftward swipe wraps 2 back to 0.
		swipe(300, 120, 233, 120);
		assertEquals(1, state().m_MenuIndex);
		swipe(200, 120, 160, 120);
		swipe(200, 120, 134, 120);
		assertEquals(1, state().m_MenuIndex);
		swipe(100, 120, 167, 120);
		swipe(100, 120, 167, 120);
		assertEquals(2, state().m_MenuIndex);
		swipe(300, 120, 233, 120);
		assertEquals(0, state().m_MenuIndex);
		tap(200, 202);
		assertEquals(3, state().m_MainState);
	}

	@Test
	public void backOnTheMenuAsksToExitNoClosesYesFinishes() {
		tap(160, 170);
		tap(200, 120);
		back();
		assertEquals(2, state().m_SubState);
		// Pressing away from the buttons and releasing on No still closes the question after a
		// frame. An ordinary No also closes it, and only Yes finishes the activity.
		touch(MotionEvent.ACTION_DOWN, 100, 60);
		touch(MotionEvent.ACTION_UP, 245, 170);
		frames(1);
		assertEquals(0, state().m_SubState);
		assertFalse(activity.isFinishing());
		back();
		tap(245, 170);
		assertEquals(0, state().m_SubState);
		assertFalse(activity.isFinishing());
		back();
		tap(160, 170);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsActOnlyWhenReleasedOnThePressedLine() {
		openTitleEntry(1);
		assertEquals(2, state().m_MainState);
		// Pressing the sound line (y 105) and releasing on the vibration line (y 127) changes
		// nothing. The other lines are language at y 150 and leave at y 172.
		touch(MotionEvent.ACTION_DOWN, 200, 105);
		touch(MotionEvent.ACTION_UP, 200, 127);
		frames(1);
		assertFalse(game.g_GameConfig.g_Config.isSound);
		tap(200, 105);
		assertTrue(prefs().getBoolean("Sound", false));
		assertTrue(game.g_WookSound.m_Stream != 0);
		tap(200, 105);
		assertFalse(prefs().getBoolean("Sound", true));
		assertEquals(0, game.g_WookSound.m_Stream);
		tap(200, 127);
		assertTrue(prefs().getBoolean("Vib", false));
		tap(200, 172);
		assertEquals(0, state().m_MainState);
	}

	@Test
	public void languageSwitchesAtOnceAndIsAppliedAgainAfterARestart() throws Exception {
		openTitleEntry(1);
		// Choosing the language writes 1 into the file langue. Calling changeLange with LangueCode
		// 0 switches to English only until the restart, when the file's value is applied again.
		tap(200, 150);
		assertEquals("jp", activity.getString(R.string.langue));
		assertEquals("jp", activity.getString(R.string.Image_path1));
		try (FileInputStream in = activity.openFileInput("langue")) {
			assertEquals(1, in.read());
		}
		activity.LangueCode = 0;
		activity.changeLange();
		assertEquals("en", activity.getString(R.string.langue));
		restart();
		assertEquals("jp", activity.getString(R.string.langue));
	}

	@Test
	public void helpShowsFifteenPagesSwipesMoveAndWrap() {
		openTitleEntry(2);
		assertEquals(5, state().m_MainState);
		assertEquals(15, state().g_Help_stHelp.length);
		assertEquals("Moving", state().g_Help_stHelp[0].cName);
		// A 100-unit leftward swipe goes to the next page. Rightward swipes from page 1 go to 0
		// and then wrap to 14, and a leftward swipe from 14 wraps to 0.
		swipe(300, 120, 200, 120);
		assertEquals(1, game.m_Title.m_Help.m_Page);
		swipe(100, 120, 200, 120);
		swipe(100, 120, 200, 120);
		assertEquals(14, game.m_Title.m_Help.m_Page);
		swipe(300, 120, 200, 120);
		assertEquals(0, game.m_Title.m_Help.m_Page);
		back();
		assertEquals(0, state().m_MainState);
	}

	@Test
	public void holdingASaveRowVibratesOnlyWhileTheOptionIsOn() {
		Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		openTitleEntry(0);
		touch(MotionEvent.ACTION_DOWN, 200, 64);
		// Twenty-five frames (1250 ms) is longer than the hold SaveTest needs to open the delete
		// box, yet with vibration off nothing vibrates.
		frames(25);
		touch(MotionEvent.ACTION_UP, 200, 64);
		assertFalse(shadowOf(vibrator).isVibrating());
		back();
		// These swipes and taps go to Option, turn vibration on at y 127, leave, and come back to
		// Start, so the same hold now vibrates for 200 ms.
		swipe(300, 120, 233, 120);
		tap(200, 202);
		tap(200, 127);
		tap(200, 172);
		swipe(100, 120, 167, 120);
		tap(200, 202);
		touch(MotionEvent.ACTION_DOWN, 200, 64);
		frames(25);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}
}
