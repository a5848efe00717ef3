/*
 * Holds the game's state and turns key codes into actions: StateMainMenu_KeyProc for the title
 * pages, StateEnd_KeyProc for the end dialog, and the StateGame methods for play, plus the world
 * map. During play, StateGame_KeyProcPressed sets the hero's state and StateGame_Update advances
 * it by one frame. The update ends attacks, replays a direction held during an attack, refills MP
 * and then lets EntityF move the entities. The world table is read from data file 6 only once, and
 * both the map drawing and the map names use it.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.MainActivity;
import com.lanbevio.imdevil_jp_pad.R;

/**
 * The state machine: the title menu's keys, the end dialog, the game's keys and the world map.
 */
public class GameStateF {
	/**
	 * The world map is 480 px tall, a skill costs 10 MP, and an attack lasts 8 update frames.
	 */
	static final int WORLDMAPHEIGHT = 480, SKILLMP = 10, ATTACKFRAMES = 8;
	public PlayerController m_PlayerController = new PlayerController();
	/** Title page: 4 sound ask, 1 splash, 0 menu, 2 options, 3 save slots, 5 help. */
	public int m_MainState = 4;
	/**
	 * m_SubBar is the cursor row on a page; m_ActiveButton picks the highlighted Yes or No in
	 * DrawAsk.
	 */
	public int m_SubState, m_SubBar, m_ActiveButton;
	/** The title menu's entry: 0 Start, 1 Option, 2 Help. */
	public int m_MenuIndex;
	/**
	 * When -5 arrives, 0 saves and goes to the title, and any other value returns to the game.
	 */
	public int g_StateEnd;
	public HELP_DATA[] g_Help_stHelp;
	public WORLD_MAP g_WorldMap = new WORLD_MAP();
	public GAME g_nGame = new GAME();
	/** A direction pressed during an attack, walked when it ends; 0 for none. */
	int m_KeepKey;
	/**
	 * Counts game frames; MP refills on every tenth frame.
	 */
	int m_GameFrame;

	public static class WORLD_MAP {
		public int nScrollY;
		int nAimY;
		String[] cName;
		int[] nX, nY;
	}

	public static class GAME {
		public boolean stTutorial_isTutorial;
	}

	public void StateMainMenu_KeyProc(int key) {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		GameConfigF.CONFIG config = canvas.g_GameConfig.g_Config;
		MainActivity activity = Graphics.m_activity;
		switch (m_MainState) {
		case 4:
			if (key == -5) {
				// Row 0 turns sound on, and any other row turns it off.
				config.isSound = m_SubBar == 0;
				activity.SaveValue("Sound", config.isSound);
				canvas.UpdateSound(0);
				m_MainState = 1;
			}
			break;
		case 1:
			if (key == -4)
				m_MainState = 0;
			break;
		case 0:
			if (m_SubState == 2) {
				if (key == -5) {
					// Row 0 of the exit box ends the activity. With either row, the sub-state goes
					// back to 0, which closes the box.
					if (m_SubBar == 0)
						activity.finish();
					m_SubState = 0;
				}
			} else if (key == -3) {
				// Adding 2 mod 3 steps back one place. From entry 0, -4 gives 2 (Help), and from
				// 2, -3 wraps round to 0.
				m_MenuIndex = (m_MenuIndex + 1) % 3;
			} else if (key == -4) {
				m_MenuIndex = (m_MenuIndex + 2) % 3;
			} else if (key == -5) {
				// Entry 0 opens the save slots (page 3), 1 opens options (page 2) and 2 opens help
				// (page 5).
				canvas.m_Title.SetPage(m_MenuIndex == 0 ? 3 : m_MenuIndex == 1 ? 2 : 5);
			}
			break;
		case 2:
			// The options page acts only on -4. Row 0 is sound, 1 is vibration, 2 is language, and
			// any other row goes back to the menu.
			if (key != -4)
				break;
			if (m_SubBar == 0) {
				config.isSound = !config.isSound;
				activity.SaveValue("Sound", config.isSound);
				if (config.isSound)
					canvas.UpdateSound(0);
				else
					canvas.StopAllSound();
			} else if (m_SubBar == 1) {
				config.isVib = !config.isVib;
				activity.SaveValue("Vib", config.isVib);
			} else if (m_SubBar == 2) {
				// Toggles between 1 and 0; any value other than 1 becomes 1.
				activity.LangueCode = activity.LangueCode == 1 ? 0 : 1;
				activity.SaveLangue("langue");
				activity.changeLange();
				// The save page's texts are reloaded in the new language.
				canvas.m_Title.m_Save.initLangue();
			} else {
				canvas.m_Title.SetPage(0);
			}
			break;
		}
	}

	/** The end dialog: yes saves and shows the title, no returns to the game. */
	public void StateEnd_KeyProc(int key) {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		if (key != -5)
			return;
		if (g_StateEnd == 0) {
			canvas.g_PublicFunc.SaveData();
			canvas.g_HUAppInf.g_nGameState = 1;
			canvas.m_Title.SetPage(0);
			canvas.UpdateSound(0);
		} else {
			canvas.g_HUAppInf.g_nGameState = 3;
		}
	}

	/** Puts the hero, and its saved pet, at the start of the world and lays out the keypad. */
	public void StateGame_Start() {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		// The entities are cleared first, so a repeated start, as HUINF_ChangeMap does, never
		// leaves an old hero or pet behind.
		canvas.g_Entity.EntityManager_Clear();
		canvas.g_Hero.Hero_Create();
		byte pet = canvas.g_PublicFunc.m_sSaveData.nPetIndex;
		// A negative nPetIndex means no pet is placed.
		if (pet >= 0)
			canvas.g_Hero.HeroPet_Add(canvas.g_Hero.g_HeroMemID.nID, pet);
		m_PlayerController.realeased();
		m_PlayerController.init();
		// A direction held over from an earlier game must not be replayed.
		m_KeepKey = 0;
		canvas.g_HUAppInf.g_nGameState = 3;
		canvas.UpdateSound(1);
	}

	void StateGame_Update() {
		ENTITY hero = cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID;
		HERO data = (HERO) hero.nExtraDataID;
		// An attack ends on its 8th update. A direction pressed during it is then replayed as a
		// fresh press.
		if (hero.stFsm.nCurrentState == 1 && ++hero.stFsm.nFrame >= ATTACKFRAMES) {
			hero.stFsm.nCurrentState = 0;
			if (m_KeepKey != 0) {
				Int key = new Int(m_KeepKey);
				m_KeepKey = 0;
				// Clearing the previous key makes the replayed press walk at 3 px, not run at 6
				// px.
				cGameCanvas.g_MainCanvas.g_HUAppInf.g_KeyCombo_nPrevKey = 0;
				StateGame_KeyProcPressed(key);
			}
		}
		// Adds 1 MP every 10 frames, up to nMaxMp.
		if (++m_GameFrame % 10 == 0 && data.nMp < data.nMaxMp)
			data.nMp++;
		// Entities move after the state changes above, so a replayed walk already moves in this
		// same frame.
		cGameCanvas.g_MainCanvas.g_Entity.Update();
	}

	void StateGame_Render(Graphics g) {
		HERO data = (HERO) cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID.nExtraDataID;
		cGameCanvas.g_MainCanvas.g_Entity.Render(g);
		m_PlayerController.DrawGameKeyBoard(g);
		m_PlayerController.DrawUI_HpMp(g, data.nHp, data.nMp, data.nMaxHp, data.nMaxMp);
	}

	static void Move(ENTITY hero, int dx, int dy, int speed) {
		// The speed scales the direction; for example, dx=-1 at speed 6 gives nMoveX=-6.
		hero.nMoveX = dx * speed;
		hero.nMoveY = dy * speed;
		// A vertical move keeps the current facing.
		if (dx != 0)
			hero.nDirX = dx;
		hero.stFsm.nCurrentState = 2;
	}

	static void Jump(ENTITY hero, int moveX) {
		hero.nMoveX = moveX;
		hero.nMoveY = 0;
		if (moveX != 0)
			hero.nDirX = moveX > 0 ? 1 : -1;
		// The jump arc in EntityF.Update is measured from this height, and the hero lands back on
		// it.
		hero.nBaseY = hero.nPosY;
		hero.stFsm.nCurrentState = 3;
		hero.stFsm.nFrame = 0;
	}

	public void StateGame_KeyProcPressed(Int key) {
		cGameCanvas canvas = cGameCanvas.g_MainCanvas;
		ENTITY hero = canvas.g_Hero.g_HeroMemID;
		HERO data = (HERO) hero.nExtraDataID;
		ENTITY.FSM fsm = hero.stFsm;
		int world = canvas.g_PublicFunc.m_sSaveData.nWorldIndex;
		// Only an idle or walking hero can start a new action. During an attack, a left or right
		// key is stored instead, and during a jump it is dropped.
		boolean free = fsm.nCurrentState == 0 || fsm.nCurrentState == 2;
		switch (key.value) {
		case -3:
		case -4:
			if (fsm.nCurrentState == 1)
				m_KeepKey = key.value;
			else if (free)
				Move(hero, key.value == -3 ? -1 : 1, 0, canvas.g_HUAppInf.g_KeyCombo_nPrevKey == key.value ? 6 : 3);
			break;
		case -1:
		case -2:
			if (!free)
				break;
			// In worlds 32 and 33, up and down walk vertically. Elsewhere, up jumps in place and
			// down does nothing.
			if (world == 32 || world == 33)
				Move(hero, 0, key.value == -1 ? -1 : 1, 3);
			else if (key.value == -1)
				Jump(hero, 0);
			break;
		case 11:
		case 13:
			if (free)
				Jump(hero, key.value == 11 ? -3 : 3);
			break;
		case -5:
		case 19:
		case 18:
		case 17:
			// -5 attacks for free, while 19, 18 and 17 need and spend SKILLMP. All of them enter
			// attack state 1.
			if (!free || key.value != -5 && data.nMp < SKILLMP)
				break;
			if (key.value != -5)
				data.nMp -= SKILLMP;
			fsm.nCurrentState = 1;
			fsm.nFrame = 0;
			break;
		case 42:
			// The weapon cycles 0, 1, 2 and back to 0.
			data.nWeapon = (byte) ((data.nWeapon + 1) % 3);
			break;
		case 1005:
			canvas.m_Config.Open();
			break;
		case -1840:
			UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_25, data.nHp, data.nMaxHp, data.nMp, data.nMaxMp), "", 1);
			break;
		}
		// The key is recorded for every press, even ones that did nothing, and this is what breaks
		// a run.
		canvas.g_HUAppInf.g_KeyCombo_nPrevKey = key.value;
	}

	public void StateGame_KeyProcRelease(Int key) {
		ENTITY hero = cGameCanvas.g_MainCanvas.g_Hero.g_HeroMemID;
		// A release drops any stored direction and stops a walk. A jump or attack runs on to its
		// end.
		m_KeepKey = 0;
		if (hero != null && hero.stFsm.nCurrentState == 2)
			hero.stFsm.nCurrentState = 0;
	}

	public int OnTouchGameRelease(int x, int y) {
		// Acts only when the controller's m_LastState is 0, and it always returns 0.
		if (m_PlayerController.m_LastState == 0)
			StateGame_KeyProcRelease(new Int(0));
		return 0;
	}

	/** The world table (assets/data/6.dat): name and node place on the 400-wide map. */
	void LoadWorlds() {
		// The table is read only once; a non-null cName marks it as loaded.
		if (g_WorldMap.cName != null)
			return;
		byte[] data = cGameCanvas.g_MainCanvas.g_HUFile.HURES_ResOpen_DAT(6);
		// After a 2-byte count come 20-byte records: a 16-byte name, then a 2-byte x and a 2-byte
		// y, both big-endian.
		int count = HUFileF.HURES_ResRead(data, 0, 2);
		g_WorldMap.cName = new String[count];
		g_WorldMap.nX = new int[count];
		g_WorldMap.nY = new int[count];
		for (int i = 0, offset = 2; i < count; i++, offset += 20) {
			g_WorldMap.cName[i] = HUFileF.HURES_ResReadString(data, offset, 16);
			g_WorldMap.nX[i] = HUFileF.HURES_ResRead(data, offset + 16, 2);
			g_WorldMap.nY[i] = HUFileF.HURES_ResRead(data, offset + 18, 2);
		}
	}

	/** Loads the world table and aims the scroll at the hero's world. */
	public void UI_StateWorldMap_Init() {
		LoadWorlds();
		int y = g_WorldMap.nY[cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex];
		// Aims to centre the hero's node vertically, kept between 0 and REAL_HEIGHT1-480. For
		// example, with a frame height of 240 and a node at y=400, 120-400=-280 is raised to -240.
		g_WorldMap.nAimY = Math.max(cGameCanvas.REAL_HEIGHT1 - WORLDMAPHEIGHT, Math.min(0, cGameCanvas.REAL_HEIGHT1 / 2 - y));
	}

	/** Eases the scroll toward its aim. */
	public void StateWorldMap_FrameMove() {
		int delta = g_WorldMap.nAimY - g_WorldMap.nScrollY;
		// Moves a third of the gap each frame. Once the gap is under 3, delta/3 is 0 and the
		// scroll snaps to the aim. For example, from 0 toward -240 it goes -80, then -133, then
		// -168.
		g_WorldMap.nScrollY += delta / 3 != 0 ? delta / 3 : delta;
	}

	int WorldScreenX(int world) {
		// The 400-wide frame is centred on the real screen, and the node's x is offset inside it.
		return cGameCanvas.REAL_WIDTH / 2 - cGameCanvas.REAL_WIDTH1 / 2 + g_WorldMap.nX[world];
	}

	int WorldScreenY(int world) {
		return g_WorldMap.nScrollY + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1) / 2 + g_WorldMap.nY[world];
	}

	/** Draws every world's node and the hero mark on the current one, moved right by nOffsetX. */
	public void UI_StateWorldMap_Render(int nOffsetX) {
		// Draws through the canvas's own Graphics, since this method takes none.
		Graphics g = cGameCanvas.g_MainCanvas.m_Graphics;
		for (int i = 0; i < g_WorldMap.cName.length; i++) {
			g.setColor(0xff000000);
			g.fillRect(WorldScreenX(i) + nOffsetX - 4, WorldScreenY(i) - 4, 8, 8);
			g.setColor(0xffffffff);
			g.fillRect(WorldScreenX(i) + nOffsetX - 2, WorldScreenY(i) - 2, 4, 4);
		}
		int[] hx = new int[1], hy = new int[1];
		GetWorldMapHeroPos(hx, hy);
		g.setColor(0xffcc2222);
		// The 12x16 hero mark sits just above the node's point.
		g.fillRect(hx[0] + nOffsetX - 6, hy[0] - 20, 12, 16);
	}

	/** The hero mark's screen point; false when it is off screen. */
	public boolean GetWorldMapHeroPos(int[] hx, int[] hy) {
		int world = cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex;
		hx[0] = WorldScreenX(world);
		hy[0] = WorldScreenY(world);
		// Only the vertical position is checked.
		return hy[0] >= 0 && hy[0] < cGameCanvas.REAL_HEIGHT;
	}

	public void UI_StateWorldMap_DrawMapName(int x, int y) {
		UI_StateWorldMap_DrawMapName1(x, y, cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex);
	}

	public void UI_StateWorldMap_DrawMapName1(int x, int y, int location) {
		// Loads the table here too, as a map name can be drawn before UI_StateWorldMap_Init has
		// run.
		LoadWorlds();
		cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(x, y, g_WorldMap.cName[location], 0xffffff, 0, 0, 1, true);
	}
}
