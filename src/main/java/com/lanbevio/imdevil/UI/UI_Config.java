/*
 * Runs the config screen by sending each draw and touch to whichever of five page objects m_Page
 * selects, with a column of six buttons drawn over the page. A touch that starts on a button
 * belongs to the button column until it is released, and only a release on that same button
 * switches page or closes. Any other touch goes to the current page. A page change always releases
 * the old page before the new one is initialised, and Close releases the current page before
 * setting game state 3.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.UI_ACT;
import com.lanbevio.imdevil.game.UI_Help;
import com.lanbevio.imdevil.game.UI_Item;
import com.lanbevio.imdevil.game.UI_Map;
import com.lanbevio.imdevil.game.UI_Pet;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.R;

/**
 * The config screen (game state 4): the pet, item, achievement, map and help pages, switched by a
 * column of word buttons at the left edge, and Close back to the game.
 */
public class UI_Config {
	public static final int PAGEWIDTH = 400;
	static final int PET = 0, ITEM = 1, ACT = 2, MAP = 3, HELP = 4, CLOSE = 5;
	static final int[] LABELS = { R.string.str_20, R.string.str_21, R.string.str_22, R.string.str_23, R.string.str_5, R.string.str_24 };
	/**
	 * Buttons stack down from y=60, one every 30 px and each 26 px tall, so there is a 4-px gap
	 * under each one that hits no button.
	 */
	static final int BUTTONX = 2, BUTTONW = 60, BUTTONH = 26, BUTTONTOP = 60, BUTTONSTEP = 30;
	public UI_Pet m_Pet = new UI_Pet();
	public UI_Item m_Item = new UI_Item();
	public UI_ACT m_Act = new UI_ACT();
	public UI_Map m_Map = new UI_Map();
	public UI_Help m_Help = new UI_Help();
	public int m_Page;
	/**
	 * -1 while the current touch did not start on a button.
	 */
	int m_PressedButton = -1;
	/**
	 * The pet page's answer to the last press; only when it is true does the release also fire
	 * OnClick.
	 */
	boolean m_PetPressed;

	public UI_Config() {
		// Only this screen's help page gets type 1; UI_Title's help page is not given one.
		m_Help.m_Type = 1;
	}

	/** Opens the config screen on the pet page. */
	public void Open() {
		cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState = 4;
		m_Page = PET;
		// The pet page is initialised again each time the screen opens.
		InitPage();
	}

	/** Back to the game. */
	public void Close() {
		ReleasePage();
		cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState = 3;
	}

	/**
	 * HELP and any other value fall to the default. CLOSE never reaches this switch, because
	 * OnTouchRelease handles it first.
	 */
	void InitPage() {
		switch (m_Page) {
		case PET: m_Pet.Init(); break;
		case ITEM: m_Item.Init(); break;
		case ACT: m_Act.Init(); break;
		case MAP: m_Map.Init(); break;
		default: m_Help.Init(); break;
		}
	}

	void ReleasePage() {
		switch (m_Page) {
		case PET: m_Pet.Release(); break;
		case ITEM: m_Item.Release(); break;
		case ACT: m_Act.Release(); break;
		case MAP: m_Map.Release(); break;
		default: m_Help.Release(); break;
		}
	}

	int ButtonAt(int x, int y) {
		// Example: at y=95, i=(95-60)/30=1 and 95-60-30=5 is under 26, so the result is ITEM. At
		// y=118, i is also 1, but the remainder is 28, so it is the gap and the result is -1. The
		// check y < BUTTONTOP is needed because division truncates, so y=45 would also give i=0.
		int i = (y - BUTTONTOP) / BUTTONSTEP;
		if (x < BUTTONX || x >= BUTTONX + BUTTONW || y < BUTTONTOP || i >= LABELS.length || y - BUTTONTOP - i * BUTTONSTEP >= BUTTONH)
			return -1;
		return i;
	}

	public void Draw(Graphics g) {
		g.setColor(0xffe8d8b0);
		g.fillRect(0, 0, cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT);
		switch (m_Page) {
		case PET: m_Pet.Draw(g); break;
		case ITEM: m_Item.Draw(g); break;
		case ACT: m_Act.Draw(g); break;
		case MAP: m_Map.Draw(g); break;
		default: m_Help.Draw(g); break;
		}
		for (int i = 0; i < LABELS.length; i++) {
			// A held button takes the bright colour over the current page's colour.
			g.setColor(i == m_PressedButton ? 0xffffcc00 : i == m_Page ? 0xffe0a040 : 0xff604020);
			g.fillRect(BUTTONX, BUTTONTOP + i * BUTTONSTEP, BUTTONW, BUTTONH);
			cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(BUTTONX + BUTTONW / 2, BUTTONTOP + i * BUTTONSTEP + 4,
					Graphics.m_activity.getString(LABELS[i]), 0xffffff, 0, 14, 1, false);
		}
		// PostDraw runs after the buttons, so anything a page draws here lies above them. The help
		// page has no such step.
		switch (m_Page) {
		case PET: m_Pet.PostDraw(g); break;
		case ITEM: m_Item.PostDraw(g); break;
		case ACT: m_Act.PostDraw(g); break;
		case MAP: m_Map.PostDraw(); break;
		}
	}

	public void OnTouchPress(int x, int y) {
		// A press that lands on a button is never passed to the page.
		m_PressedButton = ButtonAt(x, y);
		if (m_PressedButton >= 0)
			return;
		switch (m_Page) {
		case PET: m_PetPressed = m_Pet.OnTouchPress(x, y); break;
		case ITEM: m_Item.OnTouchPress(x, y); break;
		case ACT: m_Act.OnTouchPress(x, y); break;
		case MAP: m_Map.OnTouchPress(x, y); break;
		default: m_Help.OnTouchPress(x, y); break;
		}
	}

	public void OnTouchMove(int x, int y) {
		// A drag that began on a button stays away from the page even if it moves off the button.
		if (m_PressedButton >= 0)
			return;
		switch (m_Page) {
		case PET: m_Pet.OnTouchMove(x, y); break;
		case ITEM: m_Item.OnTouchMove(x, y); break;
		case ACT: m_Act.OnTouchMove(x, y); break;
		case MAP: m_Map.OnTouchMove(x, y); break;
		default: m_Help.OnTouchMove(x, y); break;
		}
	}

	public void OnTouchRelease(int x, int y) {
		if (m_PressedButton >= 0) {
			int button = m_PressedButton;
			m_PressedButton = -1;
			// Moving off the button before release cancels it; the held state is already cleared.
			if (ButtonAt(x, y) != button)
				return;
			if (button == CLOSE) {
				Close();
			} else {
				// The old page is released before m_Page changes, so its own Release runs.
				// Choosing the page already shown releases it and initialises it again.
				ReleasePage();
				m_Page = button;
				InitPage();
			}
			return;
		}
		switch (m_Page) {
		case PET:
			m_Pet.OnTouchRelease(x, y);
			// OnClick follows OnTouchRelease, and only if the pet page accepted the press. The
			// flag is then cleared for the next touch.
			if (m_PetPressed)
				m_Pet.OnClick(x, y);
			m_PetPressed = false;
			break;
		case ITEM: m_Item.OnTouchRelease(x, y); break;
		case ACT: m_Act.OnTouchRelease(x, y); break;
		case MAP: m_Map.OnTouchRelease(x, y); break;
		default: m_Help.OnTouchRelease(x, y); break;
		}
	}
}
