/*
 * Builds every game part, registers itself as g_MainCanvas, and routes each frame, touch and back
 * press by g_HUAppInf.g_nGameState: 1 title, 2 a question over the game, 3 play, 4 config. An open
 * UI_Manager popup takes touches and back before any state does. States 1 and 2 work in a 400x240
 * frame centred on the screen, so their drawing is translated and their touches are shifted by the
 * same offset. Pause and resume stop and restart the current sound track.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.UI_Config;
import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_Title;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.MainGame;
import com.lanbevio.imdevil_jp_pad.R;

import java.util.Random;

/**
 * The game: holds every part and dispatches frames and touches on g_HUAppInf.g_nGameState. The
 * title and the end dialog are laid out in a 400x240 frame centred on the screen.
 */
public class cGameCanvas implements MainGame {
	public static cGameCanvas g_MainCanvas;
	public static final int REAL_WIDTH1 = 400, REAL_HEIGHT1 = 240;
	public static int REAL_WIDTH, REAL_HEIGHT;
	public Graphics m_Graphics;
	public HUAppInfF g_HUAppInf;
	public HUFileF g_HUFile;
	public HU2DF g_HU2D;
	public PublicFuncF g_PublicFunc;
	public ObjectF g_Object;
	public QuestF g_Quest;
	public HeroF g_Hero;
	public EntityF g_Entity;
	public WookSprF g_WookSpr;
	public WookSoundF g_WookSound;
	public GameConfigF g_GameConfig;
	public GameStateF g_GameState;
	public UI_Title m_Title;
	public UI_Config m_Config;
	final Random m_Random = new Random();

	public cGameCanvas(Graphics graphics) {
		g_MainCanvas = this;
		m_Graphics = graphics;
		g_HUAppInf = new HUAppInfF();
		g_HUFile = new HUFileF();
		g_HU2D = new HU2DF();
		g_PublicFunc = new PublicFuncF();
		g_Object = new ObjectF(g_HUFile);
		g_Quest = new QuestF(g_HUFile);
		g_Hero = new HeroF(g_HUFile);
		g_Entity = new EntityF();
		g_WookSpr = new WookSprF();
		g_GameConfig = new GameConfigF(g_WookSpr);
		// WookSoundF.Play reads the sound flag through g_MainCanvas.g_GameConfig, which is built
		// just before it.
		g_WookSound = new WookSoundF();
		g_GameState = new GameStateF();
		g_GameState.m_PlayerController.init();
		m_Title = new UI_Title();
		m_Config = new UI_Config();
	}

	public void gc() {
		System.gc();
	}

	/** Uniform in [min, max]. */
	public int HUUTIL_Rand2(int min, int max) {
		// Example: min 3, max 5 calls nextInt(3), giving 0 to 2, so the result is 3 to 5; max
		// below min makes nextInt throw.
		return min + m_Random.nextInt(max - min + 1);
	}

	/** States 1 and 2 draw and touch in the 400x240 frame centred on the screen. */
	boolean Centred() {
		return g_HUAppInf.g_nGameState == 1 || g_HUAppInf.g_nGameState == 2;
	}

	int OffsetX() {
		// Example: a screen 640 wide gives (640 - 400) / 2 = 120.
		return Centred() ? (REAL_WIDTH - REAL_WIDTH1) / 2 : 0;
	}

	int OffsetY() {
		return Centred() ? (REAL_HEIGHT - REAL_HEIGHT1) / 2 : 0;
	}

	public void Update() {
		if (g_HUAppInf.g_nGameState == 3)
			g_GameState.StateGame_Update();
	}

	public void Render() {
		int state = g_HUAppInf.g_nGameState;
		// The game is drawn before the translation, so state 2's question lies on top of it.
		if (state == 2 || state == 3)
			g_GameState.StateGame_Render(m_Graphics);
		int dx = OffsetX(), dy = OffsetY();
		m_Graphics.translate(dx, dy);
		if (state == 1)
			m_Title.Draw(m_Graphics);
		else if (state == 2)
			m_Title.DrawAsk(m_Graphics, Graphics.m_activity.getString(R.string.str_14));
		else if (state == 4)
			m_Config.Draw(m_Graphics);
		// The translation is undone before UI_Manager draws, so popups use unshifted screen
		// coordinates.
		m_Graphics.translate(-dx, -dy);
		UI_Manager.Draw(m_Graphics);
	}

	public int GetGameSpeed() {
		// Graphics waits this many milliseconds after each frame before the next.
		return 50;
	}

	public void pointerPressed(int x, int y) {
		// Popups get the raw coordinates and consume the press.
		if (UI_Manager.IsShown()) {
			UI_Manager.OnTouchPress(x, y);
			return;
		}
		x -= OffsetX();
		y -= OffsetY();
		switch (g_HUAppInf.g_nGameState) {
		case 1:
			m_Title.OnTouchPress(x, y);
			break;
		case 2:
			g_GameState.m_PlayerController.OnTouchEndPressed(x, y);
			break;
		case 3:
			// A result of 0 means no key was hit; others go to the game boxed in an Int.
			int key = g_GameState.m_PlayerController.OnTouchKeyBoardPressed(x, y);
			if (key != 0)
				g_GameState.StateGame_KeyProcPressed(new Int(key));
			break;
		case 4:
			m_Config.OnTouchPress(x, y);
			break;
		}
	}

	public void pointerMove(int x, int y) {
		if (UI_Manager.IsShown())
			return;
		x -= OffsetX();
		y -= OffsetY();
		if (g_HUAppInf.g_nGameState == 3) {
			int key = g_GameState.m_PlayerController.OnTouchKeyBoardMove(x, y);
			if (key != 0)
				g_GameState.StateGame_KeyProcPressed(new Int(key));
		} else if (g_HUAppInf.g_nGameState == 4) {
			m_Config.OnTouchMove(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (UI_Manager.IsShown()) {
			UI_Manager.OnTouchRelease(x, y);
			return;
		}
		x -= OffsetX();
		y -= OffsetY();
		switch (g_HUAppInf.g_nGameState) {
		case 1:
			m_Title.OnTouchRelease(x, y);
			break;
		case 2:
			// The button found on release is handed to the end-state handler.
			g_GameState.StateEnd_KeyProc(g_GameState.m_PlayerController.OnTouchEndRelease(x, y));
			break;
		case 3:
			// Both controllers see every release during play.
			g_GameState.m_PlayerController.OnTouchKeyBoardRelease(x, y);
			g_GameState.m_PlayerController.OnTouchGameRelease(x, y);
			break;
		case 4:
			m_Config.OnTouchRelease(x, y);
			break;
		}
	}

	public void OnBack() {
		if (UI_Manager.IsShown()) {
			UI_Manager.Close();
			return;
		}
		switch (g_HUAppInf.g_nGameState) {
		case 1:
			// A title sub-page goes back to page 0; on page 0 the sub-state and bar are set to 2
			// and 1.
			if (g_GameState.m_MainState != 0)
				m_Title.SetPage(0);
			else {
				g_GameState.m_SubState = 2;
				g_GameState.m_SubBar = 1;
			}
			break;
		case 2:
			g_HUAppInf.g_nGameState = 3;
			break;
		case 3:
			// Back during play opens the question of state 2, and back there returns to play.
			g_GameState.g_StateEnd = 1;
			g_HUAppInf.g_nGameState = 2;
			break;
		case 4:
			m_Config.Close();
			break;
		}
	}

	public void OnPause() {
		// Only the stream stops; the track stays selected, so OnResume can play it again.
		g_WookSound.Stop();
	}

	public void OnResume() {
		g_WookSound.Play();
	}

	public void UpdateSound(int no) {
		g_WookSound.PlayTrack(no);
	}

	public void StopAllSound() {
		g_WookSound.Stop();
	}
}
