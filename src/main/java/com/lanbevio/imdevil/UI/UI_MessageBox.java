package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

/**
 * A yes/no box asking its type's question; it tells its helper OnOk or OnCancel.
 */
public class UI_MessageBox {
	public static final int MESSAGEBOX_CHANGEMAP = 0, MESSAGEBOX_ADDPETLEVEL = 1;
	static final int[] QUESTIONS = { R.string.str_15, R.string.str_16 };
	int m_Type;
	TouchHelper m_Helper;
	Image m_Img;

	UI_MessageBox(int type, TouchHelper helper) {
		m_Type = type;
		m_Helper = helper;
		m_Img = Image.createImage("imgextra/" + Graphics.m_activity.getString(R.string.Image_path) + "/askdlg.png");
	}

	static int OffsetX() {
		return (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2;
	}

	static int OffsetY() {
		return (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2;
	}

	void Draw(Graphics g) {
		g.drawImage(m_Img, cGameCanvas.REAL_WIDTH / 2, cGameCanvas.REAL_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
		cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH / 2, 95 + OffsetY(),
				Graphics.m_activity.getString(QUESTIONS[m_Type]), 0, 0, 16, 1, false);
	}

	/**
	 * 1 for Yes and 2 for No, which lie where the save screen's box has them; 0 for a tap
	 * elsewhere.
	 */
	int ButtonAt(int x, int y) {
		x -= OffsetX();
		y -= OffsetY();
		if (y <= 138 || y >= 168)
			return 0;
		return x > 135 && x < 200 ? 1 : x > 200 && x < 262 ? 2 : 0;
	}

	void Release() {
		m_Img.Release();
	}
}
