/*
 * Drives the save-slot screen and the save data layer through GameHarness, seeding slot contents
 * straight into the GameSave preferences and app files before the screen is opened. Rows sit at
 * game y 64 + 56 × slot (64, 120, 176), so a tap at y 120 hits slot 1. The tests check how slots
 * are listed, how a new or saved game starts from a slot, how a long press deletes a single slot,
 * and how loading an unsaved slot behaves.
 */
package com.lanbevio.imdevil.UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lanbevio.imdevil.game.PlayerController;
import com.lanbevio.imdevil.game.PublicFuncF;
import com.lanbevio.imdevil_jp_pad.GameHarness;
import com.lanbevio.imdevil_jp_pad.GlobalClass;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class SaveTest extends GameHarness {
	/**
	 * Writes the keys the save screen reads for a slot: SaveN, SaveNWorld and SaveNWeaponLv0..2.
	 * weaponLv must hold at least three values or the loop throws, and commit() makes the write
	 * visible before the screen is opened.
	 */
	void writeSave(int slot, int world, int... weaponLv) {
		android.content.SharedPreferences.Editor editor = prefs().edit().putBoolean("Save" + slot, true).putInt("Save" + slot + "World", world);
		for (int i = 0; i < 3; i++)
			editor.putInt("Save" + slot + "WeaponLv" + i, weaponLv[i]);
		editor.commit();
	}

	UI_Save save() {
		return game.m_Title.m_Save;
	}

	@Test
	public void listsSavedSlotsWithWeaponLevelsAndWorldAndEmptyOnes() {
		writeSave(1, 5, 3, 4, 2);
		openTitleEntry(0);
		assertArrayEquals(new boolean[] { false, true, false }, save().m_slot);
		assertArrayEquals(new byte[] { 3, 4, 2 }, UI_Save.skill_lv[1]);
		assertEquals(5, UI_Save.location[1]);
		// Row 1 (y 120) is saved and row 2 (y 176) is empty, so these two pixels show that the two
		// kinds of row are drawn in different colours.
		assertEquals(0xff3050a0, pixel(80, 120));
		assertEquals(0xff606060, pixel(80, 176));
	}

	@Test
	public void aSecondTapOnTheSelectedEmptyRowStartsANewSavedGame() {
		openTitleEntry(0);
		// The first tap only selects row 1 and leaves game state 1. The second tap on the same row
		// starts the game, and that is when the new slot's defaults and both Teach1 hint flags are
		// written.
		tap(200, 120);
		assertEquals(1, save().m_CurrentSelect);
		assertEquals(1, game.g_HUAppInf.g_nGameState);
		tap(200, 120);
		assertEquals(3, game.g_HUAppInf.g_nGameState);
		assertEquals(1, GlobalClass.SaveId);
		assertTrue(prefs().getBoolean("Save1", false));
		assertEquals(0, prefs().getInt("Save1World", -1));
		assertEquals(1, prefs().getInt("Save1WeaponLv2", 0));
		assertEquals(1, prefs().getInt("Teach1_0", 0));
		assertEquals(1, prefs().getInt("Teach1_1", 0));
		// After a restart the hint flags are read back from the preferences for slot 1 only; slot
		// 0 was never written and stays at zero.
		restart();
		assertArrayEquals(new byte[] { 1, 1 }, PlayerController.m_teachSign[1]);
		assertArrayEquals(new byte[] { 0, 0 }, PlayerController.m_teachSign[0]);
	}

	@Test
	public void aSavedSlotStartsWithItsWorldItemsPetsAndStones() {
		writeSave(2, 7, 2, 2, 2);
		prefs().edit().putBoolean("Save2Item3", true).putBoolean("Save2PetOpen1", true).putInt("Save2PetLevel1", 2)
				.putInt("Save2PetIndex", 1).putInt("Save2PetStone", 4).commit();
		startGame(2);
		PublicFuncF.SAVE_DATA data = game.g_PublicFunc.m_sSaveData;
		assertEquals(7, data.nWorldIndex);
		assertTrue(data.isItem[3]);
		assertTrue(data.isPetOpen[1]);
		assertEquals(2, data.nPetLevel[1]);
		assertEquals(1, data.nPetIndex);
		assertEquals(4, data.nPetStone);
		assertEquals(2, game.g_Entity.m_Entities.size());
	}

	@Test
	public void holdingARowOpensTheDeleteBoxNoKeepsYesDeletesThatSlotOnly() throws Exception {
		writeSave(0, 1, 1, 1, 1);
		writeSave(1, 2, 1, 1, 1);
		// An extra file for slot 1, save1_5, lets the test check that deleting the slot removes
		// its files as well as its keys.
		try (FileOutputStream out = activity.openFileOutput("save1_5", 0)) {
			out.write(1);
		}
		openTitleEntry(0);
		// Each frame advances 50 ms, so the box is still closed after 20 frames (1000 ms) and open
		// after 21 (1050 ms).
		touch(MotionEvent.ACTION_DOWN, 200, 120);
		frames(20);
		assertFalse(save().isPopuMenu);
		frames(1);
		assertTrue(save().isPopuMenu);
		touch(MotionEvent.ACTION_UP, 200, 120);
		// (230,150) closes the box and keeps slot 1. In the second round, (160,150) removes only
		// slot 1's keys and file, while slot 0's world stays 1.
		tap(230, 150);
		assertFalse(save().isPopuMenu);
		assertTrue(save().m_slot[1]);
		touch(MotionEvent.ACTION_DOWN, 200, 120);
		frames(22);
		touch(MotionEvent.ACTION_UP, 200, 120);
		tap(160, 150);
		assertFalse(save().isPopuMenu);
		assertArrayEquals(new boolean[] { true, false, false }, save().m_slot);
		assertTrue(prefs().getAll().keySet().stream().noneMatch(key -> key.startsWith("Save1")));
		assertFalse(Arrays.asList(activity.fileList()).contains("save1_5"));
		assertEquals(1, prefs().getInt("Save0World", 0));
	}

	@Test
	public void anEmptySlotLoadsAsFalseAndLeavesTheDataUntouched() {
		// No keys exist for slot 2 here, so LoadSaveData returns false, and the preset world 9
		// shows the data was not overwritten. GameHarness resets SaveId to 0 before each test, so
		// setting it here does not carry over to other tests.
		game.g_PublicFunc.m_sSaveData.nWorldIndex = 9;
		GlobalClass.SaveId = 2;
		assertFalse(game.g_PublicFunc.LoadSaveData());
		assertEquals(9, game.g_PublicFunc.m_sSaveData.nWorldIndex);
	}
}
