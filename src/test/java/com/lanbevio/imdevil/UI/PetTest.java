/*
 * Tests the pet page of the config screen through GameHarness: each test seeds slot 0's
 * preferences, starts the game and taps (25, 27), which the first test shows opens state 4 on page
 * 0. Taps then drive the slots, their pop menus and the confirm and info boxes. The checks read
 * screen pixels, UI_Manager's shown popup and texts, the in-memory save data and the stored
 * preferences.
 */
package com.lanbevio.imdevil.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.lanbevio.imdevil.game.ENTITY;
import com.lanbevio.imdevil.game.PublicFuncF;
import com.lanbevio.imdevil_jp_pad.GameHarness;
import com.lanbevio.imdevil_jp_pad.R;

import org.junit.Test;

/** Pet slots at (197,65), (257,112), (233,185), (134,112), (157,185); a menu's lines are 24 high. */
public class PetTest extends GameHarness {
	static final int[][] SLOTS = { { 197, 65 }, { 257, 112 }, { 233, 185 }, { 134, 112 }, { 157, 185 } };

	/** Slot 0 saved with pets 0 (level 0), 2 (level 5), 3 (level 1, deployed) and 4 open, 1 locked. */
	void openPetPage(int stones) {
		// The keys follow PublicFuncF's naming, with the "Save0" marker; pet 1's level and open
		// keys are left unset.
		prefs().edit().putBoolean("Save0", true).putBoolean("Save0PetOpen0", true).putBoolean("Save0PetOpen2", true)
				.putInt("Save0PetLevel2", 5).putBoolean("Save0PetOpen3", true).putInt("Save0PetLevel3", 1)
				.putBoolean("Save0PetOpen4", true).putInt("Save0PetIndex", 3).putInt("Save0PetStone", stones).commit();
		startGame(0);
		tap(25, 27);
	}

	PublicFuncF.SAVE_DATA save() {
		return game.g_PublicFunc.m_sSaveData;
	}

	/** Taps pet slot, then line of its menu (0 Info, 1 Upgrade, 2 Deploy). */
	void petMenu(int pet, int line) {
		tap(SLOTS[pet][0], SLOTS[pet][1]);
		tap(Math.min(SLOTS[pet][0], 320) + 40, Math.min(SLOTS[pet][1], 168) + 12 + 24 * line);
	}

	/**
	 * Scans the half-open box for an opaque black pixel, a sign that digits or text were drawn
	 * there.
	 */
	boolean hasBlack(int x1, int y1, int x2, int y2) {
		for (int x = x1; x < x2; x++)
			for (int y = y1; y < y2; y++)
				if (pixel(x, y) == 0xff000000)
					return true;
		return false;
	}

	@Test
	public void theConfigScreenOpensOnPetsItsButtonsSwitchPagesCloseAndBackReturn() {
		openPetPage(0);
		assertEquals(4, game.g_HUAppInf.g_nGameState);
		assertEquals(0, game.m_Config.m_Page);
		for (int page = 1; page < 5; page++) {
			// Page buttons sit at x 32, 30 pixels apart: page 1 at y 103 up to page 4 at y 193.
			tap(32, 73 + 30 * page);
			assertEquals(page, game.m_Config.m_Page);
		}
		tap(32, 223);
		assertEquals(3, game.g_HUAppInf.g_nGameState);
		tap(25, 27);
		back();
		assertEquals(3, game.g_HUAppInf.g_nGameState);
	}

	@Test
	public void thePetPageShowsOpenPetsWithLevelsLockedOnesGreyAndTheStones() {
		openPetPage(7);
		// Open pet 0 shows its own colour; locked pet 1 shows neither colour, there are black
		// marks beside pet 0 but not beside pet 1, and black marks in the stone area.
		assertEquals(0xffff9900, pixel(197, 65));
		assertNotEquals(0xff33cc33, pixel(257, 112));
		assertNotEquals(0xff403020, pixel(257, 112));
		assertTrue(hasBlack(205, 81, 213, 93));
		assertFalse(hasBlack(265, 128, 273, 140));
		assertTrue(hasBlack(79, 6, 87, 18));
	}

	@Test
	public void thePetMenuDisablesUpgradeAtTheCapOrLockedAndDeployWhenDeployedOrLocked() {
		openPetPage(2);
		// Per pet: 0x1 disables Upgrade (pet 2 at level 5, pet 1 locked) and 0x10 disables Deploy
		// (pet 3 deployed, pet 1 locked).
		int[] disabled = { 0, 0x11, 0x1, 0x10, 0 };
		for (int pet = 0; pet < 5; pet++) {
			tap(SLOTS[pet][0], SLOTS[pet][1]);
			assertEquals(UI_Manager.POPMENU, UI_Manager.m_Shown);
			assertEquals(disabled[pet], UI_Manager.m_PopDisable);
			// A tap far from the menu, at (380, 10), closes it.
			tap(380, 10);
			assertFalse(UI_Manager.IsShown());
		}
		petMenu(2, 1);
		assertEquals(UI_Manager.POPMENU, UI_Manager.m_Shown);
	}

	@Test
	public void infoShowsTheLevelTextDeployNeedsAStoneAndKeepsPet4sCount() {
		openPetPage(1);
		petMenu(3, 0);
		assertEquals("Slime", UI_Manager.m_InfoName);
		// Pet 3 is at level 1, so its info text comes from nTextMemId[1].
		assertEquals(game.g_Hero.g_HeroPetData[3].nTextMemId[1], UI_Manager.m_InfoText);
		tap(200, 120);
		petMenu(4, 2);
		assertEquals(4, save().nPetIndex);
		assertEquals(1, save().nPetCount);
		assertEquals(1, save().nPetStone);
		// Deploying adds one entity, whose nPet is the deployed pet.
		assertEquals(2, game.g_Entity.m_Entities.size());
		ENTITY pet = game.g_Entity.m_Entities.get(1);
		assertEquals(4, pet.nPet);
		save().nPetStone = 0;
		// With no stone, deploying pet 0 shows str_116 and pet 4 stays deployed.
		petMenu(0, 2);
		assertEquals(activity.getString(R.string.str_116), UI_Manager.m_InfoText);
		assertEquals(4, save().nPetIndex);
	}

	@Test
	public void upgradeAsksThenSpendsAStoneAndRaisesTheLevelByThePetsOwnChance() {
		openPetPage(2);
		// A 100 percent chance makes this upgrade succeed.
		game.g_Hero.g_HeroPetData[4].nUpgradePer = 100;
		petMenu(4, 1);
		assertEquals(UI_Manager.MESSAGE, UI_Manager.m_Shown);
		// (230, 150) declines the question and (160, 150) confirms it.
		tap(230, 150);
		assertEquals(0, save().nPetLevel[4]);
		petMenu(4, 1);
		tap(160, 150);
		assertEquals(1, save().nPetLevel[4]);
		assertEquals(activity.getString(R.string.str_119), UI_Manager.m_InfoText);
		assertEquals(1, save().nPetStone);
		assertEquals(2, save().nPetCount);
		assertEquals(1, prefs().getInt("Save0PetLevel4", 0));
		tap(200, 120);
		// Pet 3 is at level 1: its own chance counts, not pet 1's.
		game.g_Hero.g_HeroPetData[1].nUpgradePer = 100;
		game.g_Hero.g_HeroPetData[3].nUpgradePer = 0;
		petMenu(3, 1);
		tap(160, 150);
		assertEquals(activity.getString(R.string.str_120), UI_Manager.m_InfoText);
		assertEquals(1, save().nPetLevel[3]);
		assertEquals(0, save().nPetStone);
		tap(200, 120);
		petMenu(0, 1);
		tap(160, 150);
		// Pet 0 with no stone left gets str_121.
		assertEquals(activity.getString(R.string.str_121), UI_Manager.m_InfoText);
		frames(1);
		assertTrue(hasBlack(176, 80, 192, 98));
		int[] lines = new int[1];
		// 28 characters without a space wrap into 22 and 6, so two lines.
		game.g_PublicFunc.Wook_DrawMultilineText("ペットストーンがありません。ペットストーンがありません。", 200, 60, 22, 20, lines, 0, 0, 0, 1, false);
		assertEquals(2, lines[0]);
	}

	@Test
	public void theCapAndALockedPetGiveTheirMessagesAndSpendNoStone() {
		openPetPage(3);
		petMenu(2, 1);
		// MakePet on pet 2 at the cap gives str_118 and keeps the stones.
		game.m_Config.m_Pet.MakePet();
		assertEquals(activity.getString(R.string.str_118), UI_Manager.m_InfoText);
		assertEquals(3, save().nPetStone);
		tap(200, 120);
		petMenu(1, 0);
		tap(200, 120);
		// Locked pet 1 gets str_122 from MakePet and str_117 from CallPet, with no stone spent.
		game.m_Config.m_Pet.MakePet();
		assertEquals(activity.getString(R.string.str_122), UI_Manager.m_InfoText);
		game.m_Config.m_Pet.CallPet();
		assertEquals(activity.getString(R.string.str_117), UI_Manager.m_InfoText);
		assertEquals(3, save().nPetStone);
	}
}
