/*
 * Draws the title pages and sends their touches on, with the page chosen by
 * GameStateF.m_MainState. The save, option and help page objects are made once and kept here.
 * SetPage releases the page being left and initialises the page entered, so every page change has
 * to pass through it. Pages 3 and 5 take touches directly. On the other pages, PlayerController
 * turns a touch into a key code, which StateMainMenu_KeyProc acts on, and that in turn calls
 * SetPage. BeginGame leads from a chosen save slot into play.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.GameStateF;
import com.lanbevio.imdevil.game.PlayerController;
import com.lanbevio.imdevil.game.PublicFuncF;
import com.lanbevio.imdevil.game.UI_Help;
import com.lanbevio.imdevil.game.UI_SetOption;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.R;

import java.util.Arrays;

/**
 * The title pages (GameStateF.m_MainState), drawn in the 400x240 frame: 4 "Turn sound on?", 1
 * the splash, 0 the Start / Option / Help menu with its exit box, 2 options, 3 save slots and 5
 * help.
 */
public class UI_Title {
	/**
	 * Indexed by GameStateF.m_MenuIndex, which cycles through 0 to 2.
	 */
	static final int[] ENTRIES = { R.string.str_3, R.string.str_4, R.string.str_5 };
	public UI_Save m_Save = new UI_Save(this);
	public UI_SetOption m_Option = new UI_SetOption();
	public UI_Help m_Help = new UI_Help();

	static GameStateF State() {
		return cGameCanvas.g_MainCanvas.g_GameState;
	}

	static String Text(int id) {
		return Graphics.m_activity.getString(id);
	}

	/** Leaves the current page and opens another, loading its screen. */
	public void SetPage(int page) {
		GameStateF state = State();
		// Only pages 2, 3 and 5 have page objects to release; the other pages hold nothing of
		// their own.
		if (state.m_MainState == 2)
			m_Option.Release();
		else if (state.m_MainState == 3)
			m_Save.Release();
		else if (state.m_MainState == 5)
			m_Help.Release();
		state.m_MainState = page;
		// The sub-state and cursor row are reset, so the new page opens at its first row with no
		// dialog showing.
		state.m_SubState = 0;
		state.m_SubBar = 0;
		if (page == 2) {
			m_Option.Init();
		} else if (page == 3) {
			m_Save.Init();
			m_Save.Update();
		} else if (page == 5) {
			// Help always opens again at its first page.
			m_Help.m_Page = 0;
			m_Help.Init();
		}
	}

	static void DrawText(int x, int y, String text, int color, int size) {
		cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(x, y, text, color, 0, size, 1, false);
	}

	static void DrawButton(Graphics g, int cx, int cy, int w, int h, String text, boolean active) {
		g.setColor(active ? 0xffffcc00 : 0xffc08040);
		g.fillRect(cx - w / 2, cy - h / 2, w, h);
		DrawText(cx, cy - 10, text, 0x000000, 16);
	}

	/** A yes/no box with its buttons on PlayerController's yes and no rects. */
	public void DrawAsk(Graphics g, String question) {
		g.setColor(0xfff0e0c0);
		// The box spans x 90 to 310 and y 70 to 195, so it is centred on x=200 of the 400-wide
		// frame.
		g.fillRect(90, 70, 220, 125);
		DrawText(200, 100, question, 0x000000, 16);
		// m_ActiveButton 1 lights Yes and 2 lights No; any other value lights neither.
		DrawButton(g, 160, 170, 60, 30, Text(R.string.str_1), State().m_ActiveButton == 1);
		DrawButton(g, 245, 170, 60, 30, Text(R.string.str_2), State().m_ActiveButton == 2);
	}

	void DrawBackground(Graphics g) {
		g.setColor(0xff301040);
		g.fillRect(0, 0, cGameCanvas.REAL_WIDTH1, cGameCanvas.REAL_HEIGHT1);
		DrawText(200, 30, Text(R.string.app_name), 0xffffff, 32);
	}

	public void Draw(Graphics g) {
		GameStateF state = State();
		switch (state.m_MainState) {
		case 4:
			DrawBackground(g);
			DrawAsk(g, Text(R.string.str_0));
			break;
		case 1:
			DrawBackground(g);
			DrawText(200, 150, Text(R.string.str_26), 0xffffff, 16);
			break;
		case 0:
			DrawBackground(g);
			// The arrows flank the single entry button, since only the entry at m_MenuIndex is
			// drawn.
			DrawText(130, 192, "<", 0xffffff, 16);
			DrawText(270, 192, ">", 0xffffff, 16);
			DrawButton(g, 200, 202, 100, 48, Text(ENTRIES[state.m_MenuIndex]), false);
			// Sub-state 2 is the exit question, drawn over the menu.
			if (state.m_SubState == 2)
				DrawAsk(g, Text(R.string.str_6));
			break;
		case 2:
			DrawBackground(g);
			m_Option.Draw(g);
			break;
		// The save and help pages draw their own background, so DrawBackground is not called for
		// them.
		case 3:
			m_Save.Draw(g);
			break;
		case 5:
			m_Help.Draw(g);
			break;
		}
	}

	public void OnTouchPress(int x, int y) {
		int page = State().m_MainState;
		if (page == 3)
			m_Save.OnTouchPress(x, y);
		else if (page == 5)
			m_Help.OnTouchPress(x, y);
		else
			State().m_PlayerController.OnTouchMenuPress(x, y);
	}

	public void OnTouchRelease(int x, int y) {
		int page = State().m_MainState;
		if (page == 3) {
			m_Save.OnTouchRelease(x, y);
		} else if (page == 5) {
			m_Help.OnTouchRelease(x, y);
		} else {
			int key = State().m_PlayerController.OnTouchMenuRelease(x, y);
			// A result of 0 means the touch hit no key, and nothing happens.
			if (key != 0)
				State().StateMainMenu_KeyProc(key);
		}
	}

	/**
	 * Starts the game from slot: an empty slot starts a new game (world 0, weapon levels 1,
	 * nothing owned, both hints on) and saves it.
	 */
	public void BeginGame(int slot) {
		GlobalClass.SaveId = slot;
		PublicFuncF func = cGameCanvas.g_MainCanvas.g_PublicFunc;
		// If the slot cannot be loaded, a new save is built and written at once, so the next load
		// of the slot finds it.
		if (!func.LoadSaveData()) {
			func.m_sSaveData = new PublicFuncF.SAVE_DATA();
			Arrays.fill(func.m_sSaveData.nWeaponLv, (byte) 1);
			// The hint flags are kept per slot and written by SaveTeach, before SaveData.
			PlayerController.m_teachSign[slot][0] = 1;
			PlayerController.m_teachSign[slot][1] = 1;
			func.SaveTeach();
			func.SaveData();
		}
		// StateGame_Start reads the pet from m_sSaveData, so the save data must be loaded or built
		// before this call.
		State().StateGame_Start();
	}
}
