package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.UI_Pet;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

/**
 * The box drawn over the screen: a yes/no message box, the pet pop menu or an info box. While one
 * is shown it takes the touches; a release closes or acts only after a press made while shown.
 */
public class UI_Manager {
	static final int NONE = 0, MESSAGE = 1, POPMENU = 2, INFO = 3;
	static final int POPW = 80, POPLINEH = 24;
	static final int[] POPLINES = { R.string.str_17, R.string.str_18, R.string.str_19 };
	/** The pop menu line that each disable bit turns off. */
	static final int[] POPDISABLE = { 0, 0x1, 0x10 };
	static int m_Shown = NONE;
	static boolean m_Pressed;
	static UI_MessageBox m_MessageBox;
	static int m_PopX, m_PopY, m_PopDisable;
	static String m_InfoName, m_InfoText, m_InfoExtra;
	static int m_InfoType;
	static Image m_InfoImg;

	static void Show(int kind) {
		Close();
		m_Shown = kind;
		m_Pressed = false;
	}

	public static void ShowMessageBox(int type, TouchHelper helper) {
		Show(MESSAGE);
		m_MessageBox = new UI_MessageBox(type, helper);
	}

	/** Type 1, the only one, is the pet menu: Info, Upgrade and Deploy. */
	public static void ShowPopMenu(int x, int y, int type, int disableType) {
		Show(POPMENU);
		m_PopX = Math.min(x, cGameCanvas.REAL_WIDTH - POPW);
		m_PopY = Math.min(y, cGameCanvas.REAL_HEIGHT - POPLINES.length * POPLINEH);
		m_PopDisable = disableType;
	}

	/** Type 0 shows the name over the text, type 1 the text alone; extra goes under them. */
	public static void ShowInfo(String name, String text, String extra, int type) {
		Show(INFO);
		m_InfoName = name;
		m_InfoText = text;
		m_InfoExtra = extra;
		m_InfoType = type;
		m_InfoImg = Image.createImage("imgextra/config/infobox.png");
	}

	public static boolean IsShown() {
		return m_Shown != NONE;
	}

	/** Closes the open box; a message box counts it as No. */
	public static void Close() {
		int shown = m_Shown;
		m_Shown = NONE;
		if (shown == MESSAGE) {
			m_MessageBox.Release();
			m_MessageBox.m_Helper.OnCancel(m_MessageBox.m_Type);
		} else if (shown == INFO) {
			m_InfoImg.Release();
		}
	}

	public static void Draw(Graphics g) {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		int cx = cGameCanvas.REAL_WIDTH / 2, cy = cGameCanvas.REAL_HEIGHT / 2;
		if (m_Shown == MESSAGE) {
			m_MessageBox.Draw(g);
		} else if (m_Shown == POPMENU) {
			for (int i = 0; i < POPLINES.length; i++) {
				boolean enabled = (m_PopDisable & POPDISABLE[i]) == 0;
				g.setColor(0xff000000);
				g.fillRect(m_PopX, m_PopY + i * POPLINEH, POPW, POPLINEH);
				g.setColor(enabled ? 0xfff0e0c0 : 0xff909090);
				g.fillRect(m_PopX + 1, m_PopY + i * POPLINEH + 1, POPW - 2, POPLINEH - 2);
				canvas.g_PublicFunc.HO_DrawEffectText(m_PopX + POPW / 2, m_PopY + i * POPLINEH + 3,
						Graphics.m_activity.getString(POPLINES[i]), enabled ? 0x000000 : 0x505050, 0, 0, 1, false);
			}
		} else if (m_Shown == INFO) {
			g.drawImage(m_InfoImg, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
			int y = cy - 60;
			if (m_InfoType == 0) {
				canvas.g_PublicFunc.HO_DrawEffectText(cx, y, m_InfoName, 0x0000ff, 0, 0, 1, false);
				y += 26;
			}
			int[] lines = new int[1];
			canvas.g_PublicFunc.Wook_DrawMultilineText(m_InfoText, cx, y, 22, 20, lines, 0, 0, 0, 1, false);
			if (m_InfoExtra.length() > 0)
				canvas.g_PublicFunc.HO_DrawEffectText(cx, y + lines[0] * 20 + 6, m_InfoExtra, 0x592e1e, 0, 0, 1, false);
		}
	}

	public static void OnTouchPress(int x, int y) {
		m_Pressed = true;
	}

	public static void OnTouchRelease(int x, int y) {
		if (!m_Pressed)
			return;
		m_Pressed = false;
		if (m_Shown == MESSAGE) {
			int button = m_MessageBox.ButtonAt(x, y);
			if (button == 0)
				return;
			UI_MessageBox box = m_MessageBox;
			m_Shown = NONE;
			box.Release();
			if (button == 1)
				box.m_Helper.OnOk(box.m_Type);
			else
				box.m_Helper.OnCancel(box.m_Type);
		} else if (m_Shown == POPMENU) {
			int line = x >= m_PopX && x < m_PopX + POPW && y >= m_PopY ? (y - m_PopY) / POPLINEH : -1;
			if (line >= POPLINES.length)
				line = -1;
			if (line >= 0 && (m_PopDisable & POPDISABLE[line]) != 0)
				return;
			m_Shown = NONE;
			OnPetMenu(line);
		} else {
			Close();
		}
	}

	/** The pet menu acts on the config screen's pet page. */
	static void OnPetMenu(int line) {
		UI_Pet pet = cGameCanvas.g_MainCanvas.m_Config.m_Pet;
		if (line == 0)
			pet.ShowSelectPetInfo();
		else if (line == 1)
			pet.AskMakePet();
		else if (line == 2)
			pet.CallPet();
	}
}
