package com.lanbevio.imdevil.game;

/**
 * Colour and outlined text helpers.
 */
public class HU2DF {
	public int HU2D_MAKERGB(int r, int g, int b) {
		return (r << 16) | (g << 8) | b;
	}

	/** Left-aligned at x, top at y, outlined in effectColor. */
	public void HUFONT_DrawEffectText(int x, int y, String text, int color, int effectColor, int fontSize) {
		cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(x, y, text, color, effectColor, fontSize, 0, true);
	}
}
