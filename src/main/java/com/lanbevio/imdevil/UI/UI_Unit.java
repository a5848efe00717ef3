package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.cGameCanvas;

/**
 * A touch box given by its centre in the 400x240 frame, which is drawn centred on the screen.
 */
public class UI_Unit {
	public int m_x, m_y, m_w, m_h, m_Data;

	public boolean OnInSide(int x, int y) {
		int cx = m_x + (cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1) / 2;
		int cy = m_y + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2;
		return x > cx - m_w / 2 && x < cx + m_w / 2 && y > cy - m_h / 2 && y < cy + m_h / 2;
	}
}
