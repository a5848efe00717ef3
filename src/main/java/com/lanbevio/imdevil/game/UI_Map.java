/*
 * Shows the world map and lets the player ask to change maps by tapping the hero. Init loads four
 * map quarters and initialises the world-map state. Each Draw advances that state before drawing,
 * so the scroll offset it uses is current. A release close enough to the hero opens a change-map
 * message box with this object as listener. OnOk then performs the change when it comes back with
 * that box type.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.TouchHelper;
import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

public class UI_Map implements TouchHelper {
	Image[] m_ImgBg;
	static int WORLDMAPHEROSIZE = 30;//世界半图中，判定角色点击半径
	/**
	 * Horizontal tap band width, in integer arithmetic. For cs = 1: 700/2 = 350, 350/1 = 350,
	 * 350*8/10 = 280. cs = 2 also gives 280.
	 */
	static int WORLDMAPTOUCHSIZE = 700/(3-GlobalClass.cs)/GlobalClass.cs*8/10;
	public void Init() {
		System.out.println("--------------------UI_Map_init-------------------------------");

		m_ImgBg = new Image[4];
		
		m_ImgBg[0] = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/map_1.png");
		m_ImgBg[1] = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/map_2.png");
		m_ImgBg[2] = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/map_3.png");
		m_ImgBg[3] = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/map_4.png");

		cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_Init();
	}

	public void Release() {
		System.out.println("--------------------UI_Map_Release-------------------------------");
		
		if (m_ImgBg != null) {
			for(int i=0; i<m_ImgBg.length; i++){
				if(m_ImgBg[i] != null)
				m_ImgBg[i].Release();
				m_ImgBg[i] = null;
			}	
		}	
		m_ImgBg  = null;
	}

	public void Draw(Graphics _g) {
		
		System.out.println("cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY======="+cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY);
		
		cGameCanvas.g_MainCanvas.g_GameState.StateWorldMap_FrameMove();

		// The quarters are anchored at the screen's centre column, left halves by their right edge
		// and right halves by their left edge. They all follow nScrollY, shifted by half the gap
		// between REAL_HEIGHT and REAL_HEIGHT1.
		_g.drawImage(m_ImgBg[0], cGameCanvas.REAL_WIDTH/2,
				cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2, Graphics.RIGHT|Graphics.TOP);
		_g.drawImage(m_ImgBg[1], cGameCanvas.REAL_WIDTH/2,
				cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2, Graphics.LEFT|Graphics.TOP);
				
		// The lower quarters start one upper-quarter height further down, each below the image on
		// its own side.
		_g.drawImage(m_ImgBg[2], cGameCanvas.REAL_WIDTH/2,
				cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2 +m_ImgBg[0].getHeight(), Graphics.RIGHT|Graphics.TOP);
		_g.drawImage(m_ImgBg[3], cGameCanvas.REAL_WIDTH/2,
				cGameCanvas.g_MainCanvas.g_GameState.g_WorldMap.nScrollY + (cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2 +m_ImgBg[1].getHeight(), Graphics.LEFT|Graphics.TOP);
		
		// Map overlays are skipped while the tutorial is running.
		if (cGameCanvas.g_MainCanvas.g_GameState.g_nGame.stTutorial_isTutorial == false) {
			cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_Render(0);
		}
	}
	public boolean OnTouchPress(int x, int y) {

		return false;
	}
	public boolean OnTouchRelease(int x, int y) {

		int hx[] = new int[1];
		int hy[] = new int[1];
		// The hero's position comes back through the one-element arrays. The tap is checked only
		// when the lookup returns true.
		if(cGameCanvas.g_MainCanvas.g_GameState.GetWorldMapHeroPos(hx, hy))
		{
			
			if(x >= cGameCanvas.REAL_WIDTH/2-WORLDMAPTOUCHSIZE/2 && x <= cGameCanvas.REAL_WIDTH/2+WORLDMAPTOUCHSIZE/2)
			{
				
				int len_x = x - hx[0];
				int len_y = y - hy[0];
				// Compares squared distance against the squared 30-pixel radius to skip a square
				// root, so a tap must fall strictly within that circle.
				if(len_x*len_x + len_y*len_y < WORLDMAPHEROSIZE*WORLDMAPHEROSIZE)
				UI_Manager.ShowMessageBox(UI_MessageBox.MESSAGEBOX_CHANGEMAP,this);
			}
		}
		return false;
	}

	public boolean OnTouchMove(int x, int y) {

		return false;
	}
	
	
	public void OnClick(int x,int y)
	{
		
	}
	public void OnLongTouch(int x,int y)
	{

	}
	
	@Override
	public void OnPickUp()
	{
		
	}
	
	@Override
	public void OnOk(int Type)
	{
		
		if(Type == UI_MessageBox.MESSAGEBOX_CHANGEMAP)
		{
			cGameCanvas.g_MainCanvas.g_HUAppInf.HUINF_ChangeMap();
		}
	}
	
	@Override
	public void OnCancel(int Type)
	{
		
	}
	
	int m_MapNamePosX = cGameCanvas.REAL_WIDTH/2;
	/**
	 * Works out the same way as the touch size, so cs = 1 gives 16/2/1*8/10 = 6.
	 */
	int m_MapNamePosY = 16/(3-GlobalClass.cs)/GlobalClass.cs*8/10;
	public void PostDraw() {
		cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_DrawMapName(m_MapNamePosX, m_MapNamePosY);
	}
}
