package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Image;

/**
 * Loads and draws sprite sheets from assets/spr.
 */
public class WookSprF {
	static final int CELL = 16;

	public void WookSpr_Load(String name, int index, WOOKSPR_SPRITE spr) {
		spr.m_Img = Image.createImage("spr/" + name + index + ".png");
	}

	public void WookSpr_FrameInit(WOOKSPR_CURRENT current) {
		current.nAction = 0;
		current.nFrame = 0;
	}

	public void WookSpr_Relese(WOOKSPR_SPRITE spr) {
		if (spr.m_Img != null) {
			spr.m_Img.Release();
			spr.m_Img = null;
		}
	}

	/** Draws cell (frame, action) with its top-left at x, y, mirrored when flip. */
	public void WOOKSPR_DrawAction(WOOKSPR_SPRITE spr, int action, int frame, int x, int y, boolean flip) {
		cGameCanvas.g_MainCanvas.m_Graphics.drawRegion(spr.m_Img, frame * CELL, action * CELL, CELL, CELL, x, y, flip);
	}
}
