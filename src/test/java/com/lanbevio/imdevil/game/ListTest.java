/*
 * Tests the config page's quest and item lists, the world map and the help pages, each reached
 * from a saved game by openConfigPage. The quest list keeps its scroll offset and speed in the
 * static fields posy and speed, which frames(n) advance 50 ms per step. The tests pin the lower
 * bound -1725 and the upper bound 40, and check how taps and drags act on a moving list.
 */
package com.lanbevio.imdevil.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil_jp_pad.GameHarness;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;

/** The config page buttons: items (32,103), quests (32,133), map (32,163), help (32,193). */
public class ListTest extends GameHarness {
	/** A saved game in slot 0 at world 12 owning item 1, with quests 0 and 2 cleared. */
	void openConfigPage(int buttonY) throws Exception {
		// Slot 0 gets world 12 and item 1. The three bytes of save0_5 mark quests 0 and 2 as
		// cleared and quest 1 as not cleared, which matches isSuc in the quest test.
		prefs().edit().putBoolean("Save0", true).putInt("Save0World", 12).putBoolean("Save0Item1", true).commit();
		try (FileOutputStream out = activity.openFileOutput("save0_5", 0)) {
			out.write(new byte[] { 1, 0, 1 });
		}
		startGame(0);
		// (25,27) is the top button that opens the config page (game state 4 in PlayTest) before
		// the list button is tapped.
		tap(25, 27);
		tap(32, buttonY);
	}

	/** A quick upward flick: GestureDetector sees a fling. */
	void fling() {
		// Each point is 50 game units (100 screen pixels) above the last, and the 10 ms idle
		// between events moves the event times on, which gives a fast upward drag.
		int[] ys = { 200, 150, 100, 50 };
		for (int i = 0; i < ys.length; i++) {
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 200, ys[i]);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		touch(MotionEvent.ACTION_UP, 200, 50);
	}

	@Test
	public void achievementsListFiftyQuestsMarkClearedOnesAndATapOpensARow() throws Exception {
		openConfigPage(133);
		UI_ACT act = game.m_Config.m_Act;
		assertEquals(50, act.AItem.length);
		assertEquals("Quest 2", act.AItem[1].title);
		assertTrue(act.AItem[0].isSuc);
		assertFalse(act.AItem[1].isSuc);
		assertTrue(act.AItem[2].isSuc);
		tap(200, 100);
		assertTrue(UI_ACT.isPopu);
		assertEquals(1, act.currentIndex);
		// A new press closes the popup. The later press at y 60, released at y 100, is a 40-unit
		// drag and does not open a row.
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		assertFalse(UI_ACT.isPopu);
		touch(MotionEvent.ACTION_UP, 200, 100);
		touch(MotionEvent.ACTION_DOWN, 200, 60);
		touch(MotionEvent.ACTION_UP, 200, 100);
		assertFalse(UI_ACT.isPopu);
	}

	@Test
	public void aFlingScrollsToTheBoundADragStopsAtTheTopAndATapStopsAFling() throws Exception {
		openConfigPage(133);
		fling();
		assertTrue(UI_ACT.speed < 0);
		// Sixty frames (3 s) let the fling coast to the lower bound -1725, where speed becomes 0.
		// Five 210-unit downward drags then reach the upper bound 40 and stop there.
		frames(60);
		assertEquals(-1725, UI_ACT.posy);
		assertEquals(0, UI_ACT.speed);
		for (int i = 0; i < 5; i++)
			swipe(200, 20, 200, 230);
		assertEquals(40, UI_ACT.posy);
		fling();
		frames(1);
		// A tap one frame into a fling halts it: posy stays put over five more frames and lies
		// strictly between the two bounds.
		tap(200, 120);
		int posy = UI_ACT.posy;
		frames(5);
		assertEquals(posy, UI_ACT.posy);
		assertTrue(posy < 40 && posy > -1725);
	}

	@Test
	public void itemsListFiftyEightAndMarkTheOwnedOnes() throws Exception {
		openConfigPage(103);
		UI_Item items = game.m_Config.m_Item;
		assertEquals(58, items.AItem.length);
		assertEquals("Item 58", items.AItem[57].title);
		assertTrue(items.AItem[1].isSuc);
		assertFalse(items.AItem[0].isSuc);
		tap(200, 60);
		assertTrue(UI_Item.isPopu);
		assertEquals(0, items.currentIndex);
	}

	@Test
	public void theMapScrollsToTheHeroAndATapOnItChangesMapAfterYes() throws Exception {
		openConfigPage(163);
		frames(10);
		assertEquals(-70, game.g_GameState.g_WorldMap.nScrollY);
		int[] hx = new int[1], hy = new int[1];
		assertTrue(game.g_GameState.GetWorldMapHeroPos(hx, hy));
		assertEquals(90, hx[0]);
		assertEquals(120, hy[0]);
		// A tap 30 units right of the hero opens no dialog, but one 20 units right does. The pet
		// stone count set between the two taps is read back from Save0PetStone after Yes, which
		// shows the map change saved the game.
		tap(hx[0] + 30, hy[0]);
		assertFalse(UI_Manager.IsShown());
		game.g_PublicFunc.m_sSaveData.nPetStone = 5;
		tap(hx[0] + 20, hy[0]);
		assertTrue(UI_Manager.IsShown());
		tap(160, 150);
		assertEquals(3, game.g_HUAppInf.g_nGameState);
		assertEquals(40, game.g_Hero.g_HeroMemID.nPosX);
		assertEquals(5, prefs().getInt("Save0PetStone", 0));
	}

	@Test
	public void theConfigHelpShowsTheFifteenPagesWithoutTheSetBackground() throws Exception {
		openConfigPage(193);
		UI_Help help = game.m_Config.m_Help;
		assertEquals(1, help.m_Type);
		assertNull(help.m_ImgBg);
		// A rightward swipe on page 0 wraps back to the last page, 14 of 15.
		swipe(100, 120, 200, 120);
		assertEquals(14, help.m_Page);
		assertEquals(15, game.g_GameState.g_Help_stHelp.length);
	}
}
