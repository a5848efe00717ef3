/*
 * Runs a screen of three save slots. Update checks each slot through the shared save loader, Draw
 * paints the slots, a highlight and an optional confirm dialog, and the touch handlers move the
 * selection, start a game or delete a slot. Init must run before Draw, since it loads every image
 * and the sound object Draw uses, and Release frees those images. Touching a slot that is already
 * selected starts that save through the owning title screen. Holding a press for more than 20
 * frames opens a delete dialog. Drawing and input only act while the game state is 1 or 2.
 */
package com.lanbevio.imdevil.UI;

import com.lanbevio.imdevil.game.WookSoundF;
import com.lanbevio.imdevil.game.cGameCanvas;
import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

public class UI_Save {
	Image m_BgImg;
	Image m_SelectImg,m_askdlg,m_yes,m_no;
	Image m_Save1,m_Save2;
	boolean m_slot[] = new boolean[3];//可执行游戏的存档栏位
	/**
	 * Index 0 to 2 of the highlighted slot, seeded from GlobalClass.SaveId in Init.
	 */
	int m_CurrentSelect;
	boolean isPopuMenu = false;
	boolean isOK = false;
	boolean isCLR = false;
	     private WookSoundF           g_WookSound;
	/**
	 * Counts Draw calls since a slot was pressed, so the length of a hold is measured in frames
	 * rather than in time.
	 */
	int pressDownTime = 0;
	boolean isPressDown = false;
	/**
	 * Selection held just before the latest slot press. A release starts a game only when this
	 * equals the current selection, so the first tap selects a slot and a second tap on it opens
	 * it.
	 */
	int oldSelect=-1;
	/**
	 * Static per-slot values, indexed [slot][column], that Draw shows as three numbers on each
	 * filled slot.
	 */
	public static byte[][] skill_lv = new byte[3][3];
	/**
	 * Static per-slot value that is passed to the map-name drawer for each filled slot.
	 */
	public static short[] location = new short[3];

	UI_Title m_Title;

	public UI_Save(UI_Title Title)
	{
		m_Title = Title;
	}
	public void Init()
	{	
		System.out.println("------------------------UI_Save_init--------------------------------");

		// Starts the highlight on the slot in GlobalClass.SaveId. A value outside 0 to 2 would put
		// the highlight off the slot rows.
		m_CurrentSelect = GlobalClass.SaveId;
		m_BgImg = Image.createImage("imgextra/save_bg.png");
		m_SelectImg = Image.createImage("imgextra/save_highlight.png");
		m_Save1 = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path1)+"/save1.png");
		m_Save2 = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path)+"/save2.png");
		m_askdlg = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path)+"/askdlg.png");
		m_yes = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path)+"/ok.png");
		m_no = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path)+"/cancel.png");
		// Draw uses this for the long-press vibration, so Draw must not run before Init.
		g_WookSound = cGameCanvas.g_MainCanvas.g_WookSound;
		pressDownTime = 0;
		isPressDown =false;
		isPopuMenu = false;
		isOK = false;
		isCLR = false;
	}
	/**
	 * Reloads only the image whose path comes from Image_path1, and only while it is loaded, so
	 * calling this after Release does nothing.
	 */
	public void initLangue()
	{
		if(m_Save1!=null)
		{
			m_Save1.Release();
			m_Save1 = Image.createImage("imgextra/"+Graphics.m_activity.getString(R.string.Image_path1)+"/save1.png");
		}
	}
	/**
	 * Each image is null-checked and then nulled, so a second call is harmless.
	 */
	public void Release()
	{

		System.out.println("------------------------UI_Save_release--------------------------------");
		if(m_BgImg!=null)
		{
			m_BgImg.Release();
			m_BgImg = null;
		}
		if(m_SelectImg!=null)
		{
			m_SelectImg.Release();
			m_SelectImg = null;
		}
		if(m_Save1!=null)
		{
			m_Save1.Release();
			m_Save1 = null;
		}
		if(m_Save2!=null)
		{
			m_Save2.Release();
			m_Save2 = null;
		}
		if(m_askdlg!=null)
		{
			m_askdlg.Release();
			m_askdlg = null;
		}
		if(m_yes!=null)
		{
			m_yes.Release();
			m_yes = null;
		}
		if(m_no!=null)
		{
			m_no.Release();
			m_no = null;
		}

	}

	public void Update()
	{
		//依次读取各存档栏位
		GlobalClass.SaveId = 0;
		// Loading is keyed on the global SaveId, so it is set to each slot in turn. A true result
		// marks the slot as filled and also loads its weapon levels.
		if(cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData())
		{
			cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveWeaponLv();
			m_slot[0] = true;
		}
		else
			m_slot[0] = false;

		GlobalClass.SaveId = 1;
		if(cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData())
		{
			cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveWeaponLv();
			m_slot[1] = true;
		}
		else
			m_slot[1] = false;

		GlobalClass.SaveId = 2;
		if(cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveData())
		{
			cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveWeaponLv();
			m_slot[2] = true;
		}
		else
			m_slot[2] = false;

		// Leaves SaveId at 0 whichever slot was read last, so after a delete it no longer matches
		// m_CurrentSelect.
		GlobalClass.SaveId = 0;//恢复为0
	}

	public void Draw(Graphics _g)
	{

		//仅在游戏状态为1或2时执行
		if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2)
		{
			if(isPressDown)
			{
				pressDownTime++;
				// At one Draw per frame, the dialog opens on the 21st frame of the hold.
				if(pressDownTime>20)
				{
					// Vibrates only on the frame the dialog opens, not on every later frame of the
					// hold.
					if (!isPopuMenu) {
						g_WookSound.WookSound_PlayVib1(200);
					}
					isPopuMenu = true;
				}
			}
			// Slots sit 56 pixels apart around the screen centre: slot 0 at -56, slot 1 at 0 and
			// slot 2 at +56. These rows match the hit boxes in the touch handlers.
			int step = 56;
			_g.drawImage(m_BgImg, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2, Graphics.HCENTER|Graphics.VCENTER);
			if(m_slot[0])
			{
				_g.drawImage(m_Save1, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*-1, Graphics.HCENTER|Graphics.VCENTER);
				_g.setColor(255,255,255);
				// The three numbers go 17 pixels above the slot centre, at x offsets -38, +25 and
				// +85. The map name goes 3 pixels below the centre, at +25.
				_g.drawString(""+skill_lv[0][0], cGameCanvas.REAL_WIDTH1/2-38, cGameCanvas.REAL_HEIGHT1/2+step*-1-17, 0);
				_g.drawString(""+skill_lv[0][1], cGameCanvas.REAL_WIDTH1/2+25, cGameCanvas.REAL_HEIGHT1/2+step*-1-17, 0);
				_g.drawString(""+skill_lv[0][2], cGameCanvas.REAL_WIDTH1/2+85, cGameCanvas.REAL_HEIGHT1/2+step*-1-17, 0);
				cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_DrawMapName1(cGameCanvas.REAL_WIDTH1/2+25,cGameCanvas.REAL_HEIGHT1/2+step*-1+3,location[0]);
			}
			else
			{
				_g.drawImage(m_Save2, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*-1, Graphics.HCENTER|Graphics.VCENTER);
			}
			if(m_slot[1])
			{
				_g.drawImage(m_Save1, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*0, Graphics.HCENTER|Graphics.VCENTER);
				_g.setColor(255,255,255);
				_g.drawString(""+skill_lv[1][0], cGameCanvas.REAL_WIDTH1/2-38, cGameCanvas.REAL_HEIGHT1/2+step*0-17, 0);
				_g.drawString(""+skill_lv[1][1], cGameCanvas.REAL_WIDTH1/2+25, cGameCanvas.REAL_HEIGHT1/2+step*0-17, 0);
				_g.drawString(""+skill_lv[1][2], cGameCanvas.REAL_WIDTH1/2+85, cGameCanvas.REAL_HEIGHT1/2+step*0-17, 0);
				cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_DrawMapName1(cGameCanvas.REAL_WIDTH1/2+25,cGameCanvas.REAL_HEIGHT1/2+step*0+3,location[1]);
			}
			else
				_g.drawImage(m_Save2, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*0, Graphics.HCENTER|Graphics.VCENTER);

			if(m_slot[2])
			{
				_g.drawImage(m_Save1, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*1, Graphics.HCENTER|Graphics.VCENTER);
				_g.setColor(255,255,255);
				_g.drawString(""+skill_lv[2][0], cGameCanvas.REAL_WIDTH1/2-38, cGameCanvas.REAL_HEIGHT1/2+step*1-17, 0);
				_g.drawString(""+skill_lv[2][1], cGameCanvas.REAL_WIDTH1/2+25, cGameCanvas.REAL_HEIGHT1/2+step*1-17, 0);
				_g.drawString(""+skill_lv[2][2], cGameCanvas.REAL_WIDTH1/2+85, cGameCanvas.REAL_HEIGHT1/2+step*1-17, 0);
				cGameCanvas.g_MainCanvas.g_GameState.UI_StateWorldMap_DrawMapName1(cGameCanvas.REAL_WIDTH1/2+25,cGameCanvas.REAL_HEIGHT1/2+step*1+3,location[2]);
			}
			else
				_g.drawImage(m_Save2, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*1, Graphics.HCENTER|Graphics.VCENTER);
			// Uses the same row formula as the slots, so selection 2 gives 56*(2-1) = +56, which
			// is the slot 2 row.
			_g.drawImage(m_SelectImg, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2+step*(m_CurrentSelect-1), Graphics.HCENTER|Graphics.VCENTER);

			// The press handler sets isOK or isCLR, so a button image lights only while a press on
			// that button is pending.
			if(isPopuMenu)
			{
				_g.drawImage(m_askdlg, cGameCanvas.REAL_WIDTH1/2, cGameCanvas.REAL_HEIGHT1/2, Graphics.HCENTER|Graphics.VCENTER);
				//是
				if (isOK)
					_g.drawImage(m_yes, 136, 143, Graphics.TOP|Graphics.LEFT);
				//否
				if (isCLR)
					_g.drawImage(m_no, 214, 143, Graphics.TOP|Graphics.LEFT);
				cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH1/2, 85, Graphics.m_activity.getString(R.string.str_143), cGameCanvas.g_MainCanvas.g_HU2D.HU2D_MAKERGB(0, 0, 0), 0, 16, 1, false);
				cGameCanvas.g_MainCanvas.g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH1/2, 105, Graphics.m_activity.getString(R.string.str_144), cGameCanvas.g_MainCanvas.g_HU2D.HU2D_MAKERGB(0, 0, 0), 0, 16, 1, false);

			}
		}

	}

	/**
	 * Acts on what OnTouchPress recorded, so the press must come first. Returns true only when a
	 * game was started.
	 */
	public boolean OnTouchRelease(int x,int y)
	{
		//仅在游戏状态为1或2时执行
		if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2)
		{
			//判断鼠标点击区域
			//是否在弹出菜单
			if(isPopuMenu)
			{
				// Deletes the slot in m_CurrentSelect, then Update re-reads all three slots so the
				// deleted one draws as empty.
				if(isOK)
				{
					//是
					//判断为第几个存档
					GlobalClass.SaveId = m_CurrentSelect;
					//删除存档
					cGameCanvas.g_MainCanvas.g_PublicFunc.DeleteSaveData();
					//更新数据
					Update();
					//消除界面
					isPopuMenu = false;
					isPressDown = false;
					pressDownTime = 0;
					isOK = false;
				}
				// Closes the dialog and leaves both the selection and the slot data unchanged.
				if(isCLR)
				{
					isPopuMenu = false;
					isPressDown = false;
					pressDownTime = 0;
					isCLR = false;

				}
			}
			else
			{

				//判断点击哪个按键
				int w = 258; //按钮宽度
				int h = 58; //按钮高度
				int step = 56;
				// Hit boxes are 258 by 58 with strict bounds. For slot 0, with the screen centre
				// at c, y must lie strictly between c-85 and c-27.
				int centerx = cGameCanvas.REAL_WIDTH1/2,centery = cGameCanvas.REAL_HEIGHT1/2+step*-1;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					// Needs the touch to be inside the box and the slot to have been selected
					// before this press. The slot's filled flag is not checked here.
					if(m_CurrentSelect == 0&&oldSelect==m_CurrentSelect)
					{
						//读取记录，调用m_Title里的BeginGame方法
						m_Title.BeginGame(0);
						isPressDown = false;
						pressDownTime = 0;
						return true;
					}
				}
				centerx = cGameCanvas.REAL_WIDTH1/2;centery = cGameCanvas.REAL_HEIGHT1/2;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					if(m_CurrentSelect == 1&&oldSelect==m_CurrentSelect)
					{
						//读取记录，调用m_Title里的BeginGame方法
						m_Title.BeginGame(1);
						isPressDown = false;
						pressDownTime = 0;
						return true;
					}
				}
				centerx = cGameCanvas.REAL_WIDTH1/2;centery = cGameCanvas.REAL_HEIGHT1/2+step;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					if(m_CurrentSelect == 2&&oldSelect==m_CurrentSelect)
					{
						//读取记录，调用m_Title里的BeginGame方法
						m_Title.BeginGame(2);
						isPressDown = false;
						pressDownTime = 0;
						return true;
					}
				}
			}
			// Reached whenever no game starts, including the release that ends the long press
			// which opened the dialog. The press state resets, but the dialog stays open until yes
			// or no is released.
			isPressDown = false;
			pressDownTime = 0;
		}
		return false;
	}

	/**
	 * Only records the choice, because the action happens on release. Always returns false.
	 */
	public boolean OnTouchPress(int x,int y)
	{
		//仅在游戏状态为1或2时执行
		if (cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 1 || cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState == 2)
		{
			//判断鼠标点击区域
			//是否在弹出菜单
			if(isPopuMenu)
			{
				// Fixed screen coordinates for the yes and no buttons. An x of exactly 200 falls
				// in neither.
				if(x>135 && x<200 && y>138 && y<168)
				{
					//是
					isOK = true;
				}
				else if(x>200 && x<262 && y>138 && y<168)
				{
					//否
					isCLR = true;
				}
			}
			else
			{

				//判断点击哪个按键
				int w = 258; //按钮宽度
				int h = 58; //按钮高度
				int step = 56;
				int centerx = cGameCanvas.REAL_WIDTH1/2,centery = cGameCanvas.REAL_HEIGHT1/2+step*-1;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					isPressDown = true;
					// Keeps the selection from before this press for the second-tap check on
					// release.
					oldSelect = m_CurrentSelect;
					if(m_CurrentSelect != 0){
						m_CurrentSelect = 0;
					}
				}
				centerx = cGameCanvas.REAL_WIDTH1/2;centery = cGameCanvas.REAL_HEIGHT1/2;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					isPressDown = true;
					oldSelect = m_CurrentSelect;
					if(m_CurrentSelect != 1){
						m_CurrentSelect = 1;
					}
				}
				centerx = cGameCanvas.REAL_WIDTH1/2;centery = cGameCanvas.REAL_HEIGHT1/2+step;
				if(x>centerx-w/2 &&x< centerx+w/2&& y>centery-h/2 && y<centery+h/2)
				{
					isPressDown = true;
					oldSelect = m_CurrentSelect;
					if(m_CurrentSelect != 2){
						m_CurrentSelect = 2;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Moves are ignored, so a held press keeps counting toward the dialog even if the finger
	 * slides off the slot.
	 */
	public boolean OnTouchMove(int x,int y)
	{

	return false;}
}
