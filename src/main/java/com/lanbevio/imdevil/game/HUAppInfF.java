package com.lanbevio.imdevil.game;

/**
 * The game's top state and the change of map.
 */
public class HUAppInfF {
	/** 1 title, 2 end dialog, 3 game, 4 config screen. */
	public int g_nGameState = 1;
	public int g_KeyCombo_nPrevKey;

	/** Closes the config screen and restarts the game at the start of the current world, saved. */
	public void HUINF_ChangeMap() {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		canvas.m_Config.Close();
		canvas.g_GameState.StateGame_Start();
		canvas.g_PublicFunc.SaveData();
	}
}
