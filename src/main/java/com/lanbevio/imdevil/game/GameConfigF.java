package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Graphics;

/**
 * The options kept in the preferences and the config screen's sprite sheet.
 */
public class GameConfigF {
	public CONFIG g_Config = new CONFIG();

	public static class CONFIG {
		/** Sprite "config" 0: row 56 is the stone, row 57 the "x" sign. */
		public WOOKSPR_SPRITE stConfigSpr = new WOOKSPR_SPRITE();
		public boolean isSound, isVib;
	}

	GameConfigF(WookSprF spr) {
		g_Config.isSound = Graphics.m_activity.LoadBooleanValue("Sound", false);
		g_Config.isVib = Graphics.m_activity.LoadBooleanValue("Vib", false);
		spr.WookSpr_Load("config", 0, g_Config.stConfigSpr);
	}
}
