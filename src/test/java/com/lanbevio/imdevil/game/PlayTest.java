/*
 * Drives play through the on-screen pad in game coordinates, and after each step reads the hero's
 * ENTITY (position, movement and FSM state) and HERO (mp, weapon, skill points). Movement is
 * measured per 50 ms frame; for example, a held key moves 3 units per frame. The tests cover the
 * keypad layout, walking, running, jumps, attacks, skills, key reach and sliding, the top buttons
 * with their hints, and going back to the title.
 */
package com.lanbevio.imdevil.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil_jp_pad.GameHarness;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The pad of an 800x480 screen: left (32,212), right (117,212), up (75,170), jumps (27,165) and (122,165). */
public class PlayTest extends GameHarness {
	/**
	 * The colours read at (65,225): GROUND when the pad leaves that point to the world, PADKEY
	 * when a pad key is drawn over it.
	 */
	static final int GROUND = 0xff4a7a3a, PADKEY = 0xff505050;

	ENTITY entity() {
		return game.g_Hero.g_HeroMemID;
	}

	int state() {
		return entity().stFsm.nCurrentState;
	}

	/** A saved game in slot 1 at world; the hints of the slot are off. */
	void startSavedGame(int world) {
		// No Teach1 keys are written, and the two taps first select row 1 (y 120) and then start
		// it.
		prefs().edit().putBoolean("Save1", true).putInt("Save1World", world).commit();
		openTitleEntry(0);
		tap(200, 120);
		tap(200, 120);
	}

	/**
	 * Collects every colour seen at one pixel over that many frames, so a colour drawn in only
	 * some frames still counts.
	 */
	Set<Integer> colours(int x, int y, int frames) {
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < frames; i++) {
			frames(1);
			seen.add(pixel(x, y));
		}
		return seen;
	}

	@Test
	public void theKeypadFitsTheWorldWithBarsWeaponAndAddPointButton() {
		startGame(0);
		assertEquals(GROUND, pixel(65, 225));
		assertEquals(0xffe03030, pixel(50, 13));
		assertFalse(colours(15, 42, 6).contains(0xff30c030));
		hero().nSkillPoint[0] = 1;
		assertTrue(colours(15, 42, 6).contains(0xff30c030));
		restart();
		startSavedGame(32);
		assertEquals(PADKEY, pixel(65, 225));
		assertEquals(0xffb0b0b0, pixel(367, 7));
		tap(375, 27);
		assertEquals(0xffd09030, pixel(367, 7));
		int y = entity().nPosY;
		// Holding (75,150) moves the hero up 3 units per frame (y − 9 after 3 frames). Sliding to
		// (75,217) moves it back down 3 per frame, ending at y − 3.
		touch(MotionEvent.ACTION_DOWN, 75, 150);
		frames(3);
		assertEquals(y - 9, entity().nPosY);
		touch(MotionEvent.ACTION_MOVE, 75, 217);
		frames(2);
		assertEquals(y - 3, entity().nPosY);
	}

	@Test
	public void padKeysWalkRunJumpAttackAndUseSkillsAndLiftingStops() {
		startGame(0);
		int x = entity().nPosX;
		touch(MotionEvent.ACTION_DOWN, 117, 212);
		frames(4);
		assertEquals(x + 12, entity().nPosX);
		touch(MotionEvent.ACTION_UP, 117, 212);
		frames(2);
		assertEquals(0, state());
		x = entity().nPosX;
		// A second press soon after the first doubles the step to 6 units per frame (x + 24 in 4
		// frames), where the first press gave 3 (x + 12).
		touch(MotionEvent.ACTION_DOWN, 117, 212);
		frames(4);
		assertEquals(x + 24, entity().nPosX);
		touch(MotionEvent.ACTION_UP, 117, 212);
		int ground = entity().nPosY;
		tap(75, 170);
		assertEquals(3, state());
		assertTrue(entity().nPosY < ground);
		frames(12);
		assertEquals(ground, entity().nPosY);
		x = entity().nPosX;
		// The left jump key (27,165) carries the hero 36 units left over the 12 frames of the
		// jump.
		tap(27, 165);
		frames(12);
		assertEquals(x - 36, entity().nPosX);
		tap(365, 200);
		assertEquals(1, state());
		assertEquals(50, hero().nMp);
		frames(8);
		// Tapping (365,145) eight frames later costs 10 mp, taking it from 50 to 40.
		tap(365, 145);
		assertEquals(1, state());
		assertEquals(40, hero().nMp);
	}

	@Test
	public void aDirectionPressedDuringAnAttackIsWalkedWhenItEnds() {
		startGame(0);
		int x = entity().nPosX;
		tap(365, 200);
		// A left key pressed during the attack is held over: the hero does not move for 3 frames,
		// then after 5 more the state is 2 and the hero has walked left.
		touch(MotionEvent.ACTION_DOWN, 32, 212);
		frames(3);
		assertEquals(x, entity().nPosX);
		frames(5);
		assertEquals(2, state());
		assertTrue(entity().nPosX < x);
		touch(MotionEvent.ACTION_UP, 32, 212);
		frames(1);
		assertEquals(0, state());
	}

	@Test
	public void padKeysReachUnder30UnitsAndSlidingSwitchesKeys() {
		startGame(0);
		// The left key's centre is at x 32, so x 2 is 30 units away and ignored, while x 3 (29
		// units) walks left at −3.
		touch(MotionEvent.ACTION_DOWN, 2, 212);
		frames(1);
		assertEquals(0, state());
		touch(MotionEvent.ACTION_UP, 2, 212);
		touch(MotionEvent.ACTION_DOWN, 3, 212);
		frames(1);
		assertEquals(2, state());
		assertEquals(-3, entity().nMoveX);
		// Sliding without lifting switches keys: onto the right key moveX becomes 3, and onto the
		// up key the state is 3 and moveX is 0.
		touch(MotionEvent.ACTION_MOVE, 117, 212);
		frames(1);
		assertEquals(3, entity().nMoveX);
		touch(MotionEvent.ACTION_MOVE, 75, 170);
		frames(1);
		assertEquals(3, state());
		assertEquals(0, entity().nMoveX);
	}

	@Test
	public void skillsNeedTenMpAndMpNeverGoesBelowZero() {
		startGame(0);
		hero().nMp = 10;
		tap(320, 172);
		assertEquals(0, hero().nMp);
		frames(8);
		// mp is read after the wait rather than assumed. A skill started with less than 10 mp
		// leaves both mp and the state unchanged.
		int mp = hero().nMp;
		tap(300, 215);
		assertEquals(mp, hero().nMp);
		assertEquals(0, state());
	}

	@Test
	public void topButtonsSwitchWeaponShowHpOpenConfigAndStopTheirHintsForGood() {
		startGame(0);
		// One tap sets weapon 1 and writes Teach0_1 as 2. Two more taps return to weapon 0, so the
		// button cycles through three weapons.
		tap(375, 27);
		assertEquals(1, hero().nWeapon);
		assertEquals(2, prefs().getInt("Teach0_1", 0));
		tap(375, 27);
		tap(375, 27);
		assertEquals(0, hero().nWeapon);
		tap(200, 22);
		assertTrue(UI_Manager.IsShown());
		tap(300, 100);
		assertFalse(UI_Manager.IsShown());
		tap(25, 27);
		assertEquals(4, game.g_HUAppInf.g_nGameState);
		restart();
		// Both hint flags of slot 0 read back as 2 after the restart, so the hints stay off.
		assertArrayEquals(new byte[] { 2, 2 }, PlayerController.m_teachSign[0]);
	}

	@Test
	public void backAsksToReturnToTheTitleYesSavesNoGoesBack() {
		startGame(0);
		back();
		assertEquals(2, game.g_HUAppInf.g_nGameState);
		// (245,170) answers No and returns to state 3. (160,170) answers Yes, returning to title
		// state 1 and writing the changed pet stone count 3 to Save0PetStone.
		tap(245, 170);
		assertEquals(3, game.g_HUAppInf.g_nGameState);
		game.g_PublicFunc.m_sSaveData.nPetStone = 3;
		back();
		tap(160, 170);
		assertEquals(1, game.g_HUAppInf.g_nGameState);
		assertEquals(0, game.g_GameState.m_MainState);
		assertEquals(3, prefs().getInt("Save0PetStone", 0));
	}
}
