/*
 * Draws the options page of the title screen: four quarter images meeting at the centre of the
 * 400x240 frame, then four text lines built from string resources and the sound and vibration
 * flags. The line at g_GameState.m_SubBar gets a highlight bar. Init must run before Draw, and
 * Release frees the images.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

/**
 * Title page 2, the options: sound, vibration, language and back, on the set background.
 */
public class UI_SetOption {
	public static final int SETBGHEIGHT = 180;
	/** The lines' centres, those of PlayerController's option rects. */
	static final int[] LINEY = { 105, 127, 150, 172 };
	Image[] m_ImgBg;

	public void Init() {
		m_ImgBg = new Image[4];
		for (int i = 0; i < 4; i++)
			m_ImgBg[i] = Image.createImage("imgextra/title/setbg" + (i + 1) + ".png");
	}

	public void Release() {
		if (m_ImgBg != null)
			for (Image img : m_ImgBg)
				img.Release();
		// Clearing the array makes a second Release do nothing.
		m_ImgBg = null;
	}

	public void Draw(Graphics g) {
		int cx = cGameCanvas.REAL_WIDTH1 / 2, cy = cGameCanvas.REAL_HEIGHT1 / 2;
		// Each quarter is anchored by the corner that touches the centre, so together the four
		// fill a block centred there.
		g.drawImage(m_ImgBg[0], cx, cy, Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(m_ImgBg[1], cx, cy, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(m_ImgBg[2], cx, cy, Graphics.TOP | Graphics.RIGHT);
		g.drawImage(m_ImgBg[3], cx, cy, Graphics.TOP | Graphics.LEFT);
		GameConfigF.CONFIG config = cGameCanvas.g_MainCanvas.g_GameConfig.g_Config;
		String on = Graphics.m_activity.getString(R.string.str_8), off = Graphics.m_activity.getString(R.string.str_9);
		String[] lines = {
				Graphics.m_activity.getString(R.string.str_7) + ": " + (config.isSound ? on : off),
				Graphics.m_activity.getString(R.string.str_10) + ": " + (config.isVib ? on : off),
				Graphics.m_activity.getString(R.string.str_11) + ": " + Graphics.m_activity.getString(R.string.str_12),
				Graphics.m_activity.getString(R.string.str_13) };
		for (int i = 0; i < lines.length; i++) {
			if (i == cGameCanvas.g_MainCanvas.g_GameState.m_SubBar) {
				g.setColor(0x80ffcc00);
				// A 108x22 bar centred on the line; the 0x80 alpha lets the background show
				// through.
				g.fillRect(cx - 54, LINEY[i] - 11, 108, 22);
			}
			// Text tops sit 10 pixels above each line centre, centred on cx at the default size
			// 16, with no outline.
			cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(cx, LINEY[i] - 10, lines[i], 0x592e1e, 0, 0, 1, false);
		}
	}
}
