/*
 * Runs the on-screen touch controls for the game: it lays out virtual buttons and hit areas from
 * the device width and current world, draws them every frame with fading, flashing, blinking and
 * star effects, and turns touches on menus, the end screen and gameplay into key codes for the
 * game state. init must run first, after cGameCanvas.g_MainCanvas holds its game state, hero, app
 * and public-function objects, because it reads them once and then calls initControl and
 * initControl1 to fill the shared m_Buttons slots. Press, move and release handlers share
 * m_LastKey and m_LastState, and DrawGameKeyBoard reads m_LastState to re-send a held left or
 * right press.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.MainActivity;

public class PlayerController
{
	/**
	 * Resting opacity of fading buttons; ButtonItem.Draw fades an activated button back down to
	 * this value and stops there.
	 */
	static final int NORMALALPHA = 100;
	GameStateF m_GameStateF;
	HeroF m_HeroF;
	HUAppInfF g_HUAppInf;
	PublicFuncF g_PublicFunc;
	
	//--------虚拟按键-----------
	class Pos
	{
		/**
		 * Center of one direction or jump key, compared by squared distance against the touch
		 * point in the keyboard touch handlers.
		 */
		int m_x,m_y;
	}
	/**
	 * Hit area stored as a center plus width and height; several menu and game areas are built
	 * from it in init and initControl1.
	 */
	class Rect
	{
		String str;
		int m_Cx,m_Cy,m_w,m_h, m_KeyCode;
		int m_Color;
		/**
		 * Fills the area with the given color, writes str in black at the center, then leaves the
		 * color set to white for later drawing.
		 */
		void Draw(Graphics _g,int Color)
		{
			_g.setColor(Color);
			_g.fillRect(m_Cx - m_w / 2 ,m_Cy - m_h / 2 ,m_w ,m_h);
			_g.setColor(0xff000000);
			_g.drawString(str,m_Cx ,m_Cy ,0);
			_g.setColor(0xffffffff);
		}
		/**
		 * Strict comparisons leave the border outside the area; with m_Cx 200 and m_w 100, x from
		 * 151 to 249 hits and 150 or 250 miss, and an odd width loses a pixel because m_w / 2
		 * rounds down (41 gives 20).
		 */
		public boolean Touch(int x,int y)
		{
			return (x > m_Cx - m_w / 2) && (x < m_Cx + m_w / 2) && (y > m_Cy - m_h / 2) && (y < m_Cy + m_h / 2);
		}
	};
	/**
	 * Key code for each m_Pos index, returned by the press and move handlers when that key's
	 * center is the one touched.
	 */
	int[]  m_Key;//每个按键对应的动作
	Pos[] m_Pos;//每个按键的中心点
	
	/**
	 * Fourteen slots with a fixed layout: 0 left, 1 right, 2 up, 3 down, 4 to 6 skills, 7 select,
	 * 8 soft key, 9 weapon, 10 add point, 11 HP/MP frame, 12 left jump, 13 right jump;
	 * DrawGameKeyBoard and realeased index them by these numbers.
	 */
	ButtonItem[] m_Buttons;
	
	ButtonItem m_HpMpButton,m_WeaponButton,m_AddPointButton,m_LeftButton,m_RightButton;
	ButtonItem m_UpButton,m_DownButton;
	ButtonItem m_LeftJumpButton,m_RightJumpButton;
	ButtonItem m_Skill0Button,m_Skill1Button,m_Skill2Button,m_SelectButton,m_Soft2Button;
	Pos m_UpPos,m_DownPos,m_LeftPos,m_RightPos;
	Pos m_LeftJumpPos,m_RightJumpPos;
	Rect m_HeroConfigRect;
	Rect m_HeroWeaponRect;
	Rect m_HeroHpRect;
	Rect m_Skill0Rect,m_Skill1Rect,m_Skill2Rect,m_SelectRect;
	public Rect m_ScriptSkipRect;
	Image m_ImgHp,m_ImgMp;
	Image[] m_ImgWeapons;
	Image[] m_StarAnim;
	int m_SelectID;
	
	/**
	 * Integer division runs left to right; with GlobalClass.cs equal to 1, m_HeadWidth is 80/2/1 =
	 * 40, times 8 is 320, divided by 10 is 32, and with 2 it is 80/1/2 = 40, again 32, so both
	 * values give the same sizes.
	 */
	static int m_HeadWidth = 80 / (3-GlobalClass.cs)/GlobalClass.cs*8/10,m_CornerWidth = 30 / (3-GlobalClass.cs)/GlobalClass.cs*8/10,m_CornerHeight = 26 / (3-GlobalClass.cs)/GlobalClass.cs*8/10,m_LineWidth = 10 / (3-GlobalClass.cs)/GlobalClass.cs*8/10,m_LineHeight = 60 / (3-GlobalClass.cs)/GlobalClass.cs*8/10;
	/**
	 * The same division pattern gives one center for either value of GlobalClass.cs, for example
	 * 256/2/1 and 256/1/2 both equal 128.
	 */
	static int m_HeadAnimCenterX= 256 / (3-GlobalClass.cs)/GlobalClass.cs ,m_HeadAnimCenterY= 54 / (3-GlobalClass.cs)/GlobalClass.cs ,m_WeaponAnimCenterX= 554 / (3-GlobalClass.cs)/GlobalClass.cs ,m_WeaponAnimCenterY= 54 / (3-GlobalClass.cs)/GlobalClass.cs;
	
	int[][] m_HeadAnimPos ={
			{35,-30},{16,19},{-32,34},{-44,18},{-44,-31},{-44,-46},{-32,-46},{14,-46}
	};
	
	Rect m_MainMenuSelectRect;//主菜单选择
	Rect m_MainMenuReAskYesRect;//主菜单询问框是
	Rect m_MainMenuReAskNoRect;//主菜单询问框否	
	Rect m_MainMenuOption0Rect,m_MainMenuOption1Rect,m_MainMenuOption2Rect,m_MainMenuOption3Rect;//主菜单选择框
	
	int m_State; //控制界面状态
	boolean m_DrawStartAnim;
	int m_AnimFrame; //动画帧
	
	/**
	 * Set to 2 or 3 when the left or right key is pressed or slid onto, reset to 0 on other keys
	 * and on most releases; DrawGameKeyBoard uses it to repeat the held direction.
	 */
	public int m_LastState; //竖杀   0普通	 2左移 3右移	
	/**
	 * Index into m_Pos of the key currently under the finger, or -1; OnTouchKeyBoardMove compares
	 * it with the newly touched index so that it returns a key only when the finger enters a
	 * different key.
	 */
	int m_LastKey;//-1没按键 否则为m_Key[m_LastKey]
	/**
	 * Two flags for each save slot, shared by all instances: [0] drives blinking of the soft key
	 * in slot 8 and [1] blinking of the weapon icon; a value of 1 makes them blink, and touching
	 * the matching area changes it to 2 and saves it.
	 */
	public static byte m_teachSign[][] = new byte [3][2];
	boolean isDown = false;
	
	/**
	 * Builds every hit area, button and image, and must finish before any draw or touch method
	 * because they dereference these fields without null checks.
	 */
	public void init() {
		// Cached references to objects owned by the main canvas; they must already exist there or
		// later calls fail.
		m_GameStateF = cGameCanvas.g_MainCanvas.g_GameState;
		m_HeroF = cGameCanvas.g_MainCanvas.g_Hero;
		g_HUAppInf = cGameCanvas.g_MainCanvas.g_HUAppInf;
		g_PublicFunc = cGameCanvas.g_MainCanvas.g_PublicFunc;
		//主菜单选择
		m_MainMenuSelectRect = new Rect();
		m_MainMenuSelectRect.m_Cx = 200;
		m_MainMenuSelectRect.m_Cy = 202;
		m_MainMenuSelectRect.m_w = 100;
		m_MainMenuSelectRect.m_h = 48;
		//是	
		m_MainMenuReAskYesRect = new Rect();
		m_MainMenuReAskYesRect.m_Cx = 160;
		m_MainMenuReAskYesRect.m_Cy = 170;
		m_MainMenuReAskYesRect.m_w = 60;
		m_MainMenuReAskYesRect.m_h = 30;
		//否
		m_MainMenuReAskNoRect = new Rect();
		m_MainMenuReAskNoRect.m_Cx = 245;
		m_MainMenuReAskNoRect.m_Cy = 170;
		m_MainMenuReAskNoRect.m_w = 60;
		m_MainMenuReAskNoRect.m_h = 30;
		//选择框0
		m_MainMenuOption0Rect = new Rect();
		m_MainMenuOption0Rect.m_Cx = 200;
		m_MainMenuOption0Rect.m_Cy = 105;
		m_MainMenuOption0Rect.m_w = 108;
		m_MainMenuOption0Rect.m_h = 22;
		//选择框1
		m_MainMenuOption1Rect = new Rect();
		m_MainMenuOption1Rect.m_Cx = 200;
		m_MainMenuOption1Rect.m_Cy = 127;
		m_MainMenuOption1Rect.m_w = 108;
		m_MainMenuOption1Rect.m_h = 22;
		//选择框2
		m_MainMenuOption2Rect = new Rect();
		m_MainMenuOption2Rect.m_Cx = 200;
		m_MainMenuOption2Rect.m_Cy = 150;
		m_MainMenuOption2Rect.m_w = 108;
		m_MainMenuOption2Rect.m_h = 22;

		m_MainMenuOption3Rect = new Rect();
		m_MainMenuOption3Rect.m_Cx = 200;
		m_MainMenuOption3Rect.m_Cy = 172;
		m_MainMenuOption3Rect.m_w = 108;
		m_MainMenuOption3Rect.m_h = 22;
		

		m_ScriptSkipRect = new Rect();

		// The skip area sits 25 units in from the bottom-right corner; screens wider than 1024 are
		// laid out as if 800 by 480.
		if(MainActivity.deviceWidth>1024){
			m_ScriptSkipRect.m_Cx = 800 / GlobalClass.cs-25;
			m_ScriptSkipRect.m_Cy = 480 / GlobalClass.cs-25;
		}else{
			m_ScriptSkipRect.m_Cx = MainActivity.deviceWidth / GlobalClass.cs-25;
			m_ScriptSkipRect.m_Cy = MainActivity.deviceHeight / GlobalClass.cs-25;
		}
	
		m_ScriptSkipRect.m_w = 50;
		m_ScriptSkipRect.m_h = 50;
		m_State = 1;

		// m_Buttons must be allocated here, before initControl and initControl1 write into its
		// slots; m_Pos is allocated again inside initControl.
		m_Pos = new Pos[6];
		m_Buttons = new ButtonItem[14];
		
		//初始化按钮坐标
		int posx1,posy1;
		// posx1 and posy1 anchor the direction pad. Worlds 32 and 33 raise it further because only
		// there is the down key drawn; on an 800 by 480 screen the normal anchor is (150, 424) and
		// in world 32 it is (150, 480 - 56 - 40 = 384).
		if(g_PublicFunc.m_sSaveData.nWorldIndex==32){
			if(MainActivity.deviceWidth>=960){
				if(MainActivity.deviceWidth>1024){
					posx1 = 170 + 5;
					posy1 = 370;
				}else{
					posx1 = 170 + 5;
					posy1 = MainActivity.deviceHeight - 60 - 50;
				}
			}else if(MainActivity.deviceWidth==480){
				posx1 = 120 + 55;
				posy1 = MainActivity.deviceHeight*2 - 60 - 50;
			}else{
				posx1 = 150;
				posy1 = MainActivity.deviceHeight - 56 - 40;
			}
		}else if(g_PublicFunc.m_sSaveData.nWorldIndex==33){
			if(MainActivity.deviceWidth>=960){
				if(MainActivity.deviceWidth>1024){
					posx1 = 170 + 5;
					posy1 = 370;
				}else{
					posx1 = 170 + 5;
					posy1 = MainActivity.deviceHeight - 60 - 50;
				}
			}else if(MainActivity.deviceWidth==480){
				posx1 = 120 + 55;
				posy1 = MainActivity.deviceHeight*2 - 60 - 50;
			}else{
				posx1 = 150;
				posy1 = MainActivity.deviceHeight - 56 - 40;
			}
		}else{
			System.out.println("MainActivity.deviceWidth============================="+MainActivity.deviceWidth);
			if(MainActivity.deviceWidth>=960){
				if(MainActivity.deviceWidth>1024){
					posx1 = 170 + 5;
					posy1 = 420;
				}else{
					posx1 = 171 + 4;
					posy1 = (MainActivity.deviceHeight - 60);
				}
			}else if(MainActivity.deviceWidth==480){
				posx1 = 124 + 51;
				posy1 = (MainActivity.deviceHeight*2 - 60);
			}else{
				posx1 = (150);
				posy1 = (MainActivity.deviceHeight - 56);
			}
			System.out.println("posx1========================="+posx1);
			System.out.println("posy1========================="+posy1);
		}
		System.out.println("---------------------------------------------------------");
		initControl(posx1, posy1);
	
		//上,下,左,右,左技能,右技能
		m_Key = new int[m_Pos.length];
		m_Key[0] = -1;
		m_Key[1] = -2;
		m_Key[2] = -3;
		m_Key[3] = -4;
		m_Key[4] = 11; 
		m_Key[5] = 13;

		m_Skill0Rect = new Rect();
		m_Skill1Rect = new Rect();
		m_Skill2Rect = new Rect();
		m_SelectRect = new Rect();
		
		// Anchor for the skill cluster near the bottom-right corner; on an 800 by 480 screen it is
		// (730, 400), and initControl1 places every skill area relative to it.
		int posx,posy;
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				posx = 710;
				posy = 400;
			}else{
				posx = MainActivity.deviceWidth - 90;
				posy = MainActivity.deviceHeight - 80;
			}
		}else if(MainActivity.deviceWidth==480){
			posx = MainActivity.deviceWidth*2 - 90;
			posy = (MainActivity.deviceHeight*2 - 80);
		}else{
			posx = MainActivity.deviceWidth - 70;
			posy = MainActivity.deviceHeight - 80;
		}
		initControl1(posx, posy);

	
		// Top-left 50 by 50 area centered at (25, 27), so touches with x from 1 to 49 and y from 3
		// to 51 hit it.
		m_HeroConfigRect = new Rect();
		m_HeroConfigRect.m_Cx = 25;
		m_HeroConfigRect.m_Cy = 27;
		m_HeroConfigRect.m_w = 50;
		m_HeroConfigRect.m_h = 50;		
		
		m_HeroWeaponRect = new Rect();
		if(MainActivity.deviceWidth>1024){
			m_HeroWeaponRect.m_Cx = 800 / GlobalClass.cs - 25;
		}else{
			m_HeroWeaponRect.m_Cx = MainActivity.deviceWidth / GlobalClass.cs - 25;
		}
		m_HeroWeaponRect.m_Cy = 27;
		m_HeroWeaponRect.m_w = 50;
		m_HeroWeaponRect.m_h = 50;
		
		m_HeroHpRect = new Rect();
		m_HeroHpRect.m_Cx = 200;
		m_HeroHpRect.m_Cy = 22;
		m_HeroHpRect.m_w = 41;
		m_HeroHpRect.m_h = 41;
		// Slots 8 to 11 use single-image or image-less constructors; the weapon button in slot 9
		// has no image of its own and is drawn with the current weapon image passed in.
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
		        m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/small/2.png",10,10,255,ButtonItem.TYPE_NORMAL);
				m_WeaponButton = m_Buttons[9] = new ButtonItem(720 + 10,10,255,ButtonItem.TYPE_NORMAL);
				m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",27,80,255,ButtonItem.TYPE_FLASH);
				m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/small/3.png",90,20,255,ButtonItem.TYPE_NORMAL);
			}else{
		        m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/big/2.png",10,10,255,ButtonItem.TYPE_NORMAL);
				m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth - 88,10,255,ButtonItem.TYPE_NORMAL);
				m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",40,100,255,ButtonItem.TYPE_FLASH);
				m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/big/3.png",110,30,255,ButtonItem.TYPE_NORMAL);
			}
		}else if(MainActivity.deviceWidth==480){
			m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/big/2.png",10,10,255,ButtonItem.TYPE_NORMAL);
			m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth*2 - 88,10,255,ButtonItem.TYPE_NORMAL);
			m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",40,100,255,ButtonItem.TYPE_FLASH);
			m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/big/3.png",110,30,255,ButtonItem.TYPE_NORMAL);
		}else{
			m_Soft2Button = m_Buttons[8] = new ButtonItem("imgextra/small/2.png",10,10,255,ButtonItem.TYPE_NORMAL);
			m_WeaponButton = m_Buttons[9] = new ButtonItem(MainActivity.deviceWidth - 70,10,255,ButtonItem.TYPE_NORMAL);
			m_AddPointButton = m_Buttons[10] = new ButtonItem("imgextra/13.png",27,80,255,ButtonItem.TYPE_FLASH);
			m_HpMpButton = m_Buttons[11] = new ButtonItem("imgextra/small/3.png",90,20,255,ButtonItem.TYPE_NORMAL);
		}
		m_AddPointButton.m_ActiveAnim = true;
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				m_ImgHp = Image.createImage("imgextra/small/hp.png");
				m_ImgMp = Image.createImage("imgextra/small/mp.png");				
			}else{
				m_ImgHp = Image.createImage("imgextra/big/hp.png");
				m_ImgMp = Image.createImage("imgextra/big/mp.png");				
			}
		}else if(MainActivity.deviceWidth==480){
			m_ImgHp = Image.createImage("imgextra/big/hp.png");
			m_ImgMp = Image.createImage("imgextra/big/mp.png");				
		}else{
			m_ImgHp = Image.createImage("imgextra/small/hp.png");
			m_ImgMp = Image.createImage("imgextra/small/mp.png");				
		}


		// Indexed by the hero's nWeapon in DrawGameKeyBoard, so only weapon values 0 to 2 have an
		// icon.
		m_ImgWeapons = new Image[3];
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				m_ImgWeapons[0] = Image.createImage("imgextra/small/5.png");
				m_ImgWeapons[1] = Image.createImage("imgextra/small/4.png");
				m_ImgWeapons[2] = Image.createImage("imgextra/small/6.png");
			}else{
				m_ImgWeapons[0] = Image.createImage("imgextra/big/5.png");
				m_ImgWeapons[1] = Image.createImage("imgextra/big/4.png");
				m_ImgWeapons[2] = Image.createImage("imgextra/big/6.png");
			}
		}else if(MainActivity.deviceWidth==480){
			m_ImgWeapons[0] = Image.createImage("imgextra/big/5.png");
			m_ImgWeapons[1] = Image.createImage("imgextra/big/4.png");
			m_ImgWeapons[2] = Image.createImage("imgextra/big/6.png");
		}else{
			m_ImgWeapons[0] = Image.createImage("imgextra/small/5.png");
			m_ImgWeapons[1] = Image.createImage("imgextra/small/4.png");
			m_ImgWeapons[2] = Image.createImage("imgextra/small/6.png");
		}

			
		// Frames 0 to 4 of the star burst that ButtonItem.Draw plays once after Active.
		m_StarAnim = new Image[5];		
		m_StarAnim[0] = Image.createImage("imgextra/star0.png");
		m_StarAnim[1] = Image.createImage("imgextra/star1.png");
		m_StarAnim[2] = Image.createImage("imgextra/star2.png");
		m_StarAnim[3] = Image.createImage("imgextra/star3.png");
		m_StarAnim[4] = Image.createImage("imgextra/star4.png");

		// All tutorial flags are cleared before LoadSaveTeach, so a save without teaching data
		// starts with every flag at 0.
		for(int i = 0 ; i < m_teachSign.length; i++){
			m_teachSign[i][0] = 0 ;
			m_teachSign[i][1] = 0 ;			
		}	
		cGameCanvas.g_MainCanvas.g_PublicFunc.LoadSaveTeach();
	}
	
	/**
	 * Turns the pad anchor into six key centers at half scale for hit testing and creates the six
	 * direction and jump buttons. For the small layout with anchor (150, 424): up is at (75, 170),
	 * down at (75, 237), left at (32, 212), right at (117, 212), and the up image is placed at
	 * (105, 284), stored halved as (52, 142).
	 */
	public void initControl(int posx1,int posy1){
		if (m_Pos != null){
			m_Pos = null;
		}
		
		System.out.println("x================================="+posx1);
		System.out.println("y================================="+posy1);
		m_Pos = new Pos[6];
		m_UpPos= new Pos();
		m_DownPos= new Pos();
		m_LeftPos= new Pos();
		m_RightPos= new Pos();
		m_LeftJumpPos = new Pos();
		m_RightJumpPos = new Pos();
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				m_UpPos.m_x= posx1/2;
				m_UpPos.m_y= (posy1-84)/2;
				m_DownPos.m_x= posx1/2;
				m_DownPos.m_y= (posy1+50)/2;
				m_LeftPos.m_x= (posx1-85)/2;
				m_LeftPos.m_y= posy1/2;
				m_RightPos.m_x= (posx1+85)/2;
				m_RightPos.m_y= posy1/2;
				m_LeftJumpPos.m_x= (posx1-95)/2;
				m_LeftJumpPos.m_y= (posy1-94)/2;
				m_RightJumpPos.m_x= (posx1+95)/2;
				m_RightJumpPos.m_y= (posy1-94)/2;
			}else{
				m_UpPos.m_x= posx1/2;
				m_UpPos.m_y= (posy1-107)/2;
				m_DownPos.m_x= posx1/2;
				m_DownPos.m_y= (posy1+67)/2;
				m_LeftPos.m_x= (posx1-100)/2;
				m_LeftPos.m_y= posy1/2;
				m_RightPos.m_x= (posx1+100)/2;
				m_RightPos.m_y= posy1/2;
				m_LeftJumpPos.m_x= (posx1-110)/2;
				m_LeftJumpPos.m_y= (posy1-117)/2;
				m_RightJumpPos.m_x= (posx1+110)/2;
				m_RightJumpPos.m_y= (posy1-117)/2;
			}
		}else if(MainActivity.deviceWidth==480){
			m_UpPos.m_x= posx1/2;
			m_UpPos.m_y= (posy1-107)/2;
			m_DownPos.m_x= posx1/2;
			m_DownPos.m_y= (posy1+67)/2;
			m_LeftPos.m_x= (posx1-100)/2;
			m_LeftPos.m_y= posy1/2;
			m_RightPos.m_x= (posx1+100)/2;
			m_RightPos.m_y= posy1/2;
			m_LeftJumpPos.m_x= (posx1-110)/2;
			m_LeftJumpPos.m_y= (posy1-117)/2;
			m_RightJumpPos.m_x= (posx1+110)/2;
			m_RightJumpPos.m_y= (posy1-117)/2;			
		}else{
			m_UpPos.m_x= posx1/2;
			m_UpPos.m_y= (posy1-84)/2;
			m_DownPos.m_x= posx1/2;
			m_DownPos.m_y= (posy1+50)/2;
			m_LeftPos.m_x= (posx1-85)/2;
			m_LeftPos.m_y= posy1/2;
			m_RightPos.m_x= (posx1+85)/2;
			m_RightPos.m_y= posy1/2;
			m_LeftJumpPos.m_x= (posx1-95)/2;
			m_LeftJumpPos.m_y= (posy1-94)/2;
			m_RightJumpPos.m_x= (posx1+95)/2;
			m_RightJumpPos.m_y= (posy1-94)/2;
		}
		
		// Index order must stay in step with m_Key in init and with the Index branches in both
		// keyboard touch handlers.
		m_Pos[0] = m_UpPos;
		m_Pos[1] = m_DownPos;
		m_Pos[2] = m_LeftPos;
		m_Pos[3] = m_RightPos;
		m_Pos[4] = m_LeftJumpPos;
		m_Pos[5] = m_RightJumpPos;
		
		// Button images use top-left coordinates offset from the anchor, while m_Pos holds
		// centers, so the two sets of offsets differ per branch.
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				//向上键
				m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/small/7.png","imgextra/small/7_1.png",posx1-45,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向下键
				m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/small/15.png","imgextra/small/15_1.png",posx1-37,posy1+8,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向左键
				m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/small/8.png","imgextra/small/8_1.png",posx1-136,posy1-44,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向右键
				m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/small/16.png","imgextra/small/16_1.png",posx1+2,posy1-44,NORMALALPHA,ButtonItem.TYPE_FADING);
				//左技能
				m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/small/1.png","imgextra/small/1_1.png",posx1-136,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
				//右技能
				m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/small/14.png","imgextra/small/14_1.png",posx1+45,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
			}else{					
				//向上键
				m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/big/7.png","imgextra/big/7_1.png",posx1-55,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向下键
				m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/big/15.png","imgextra/big/15_1.png",posx1-46,posy1+8,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向左键
				m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/big/8.png","imgextra/big/8_1.png",posx1-169,posy1-55,NORMALALPHA,ButtonItem.TYPE_FADING);
				//向右键
				m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/big/16.png","imgextra/big/16_1.png",posx1+5,posy1-55,NORMALALPHA,ButtonItem.TYPE_FADING);
				//左技能
				m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/big/1.png","imgextra/big/1_1.png",posx1-169,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
				//右技能
				m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/big/14.png","imgextra/big/14_1.png",posx1+55,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
			}
		}else if(MainActivity.deviceWidth==480){
			//向上键
			m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/big/7.png","imgextra/big/7_1.png",posx1-55,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向下键
			m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/big/15.png","imgextra/big/15_1.png",posx1-46,posy1+8,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向左键
			m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/big/8.png","imgextra/big/8_1.png",posx1-169,posy1-55,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向右键
			m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/big/16.png","imgextra/big/16_1.png",posx1+5,posy1-55,NORMALALPHA,ButtonItem.TYPE_FADING);
			//左技能
			m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/big/1.png","imgextra/big/1_1.png",posx1-169,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
			//右技能
			m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/big/14.png","imgextra/big/14_1.png",posx1+55,posy1-171,NORMALALPHA,ButtonItem.TYPE_FADING);
		}else{				
			//向上键
			m_UpButton = m_Buttons[2] = new ButtonItem("imgextra/small/7.png","imgextra/small/7_1.png",posx1-45,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向下键
			m_DownButton = m_Buttons[3] = new ButtonItem("imgextra/small/15.png","imgextra/small/15_1.png",posx1-37,posy1+8,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向左键
			m_LeftButton = m_Buttons[0] = new ButtonItem("imgextra/small/8.png","imgextra/small/8_1.png",posx1-136,posy1-44,NORMALALPHA,ButtonItem.TYPE_FADING);
			//向右键
			m_RightButton = m_Buttons[1] = new ButtonItem("imgextra/small/16.png","imgextra/small/16_1.png",posx1+2,posy1-44,NORMALALPHA,ButtonItem.TYPE_FADING);
			//左技能
			m_LeftJumpButton = m_Buttons[12] = new ButtonItem("imgextra/small/1.png","imgextra/small/1_1.png",posx1-136,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
			//右技能
			m_RightJumpButton = m_Buttons[13] = new ButtonItem("imgextra/small/14.png","imgextra/small/14_1.png",posx1+45,posy1-140,NORMALALPHA,ButtonItem.TYPE_FADING);
		}

	}
	
	/**
	 * Places the three skill areas and the select area around the anchor and creates buttons 4 to
	 * 7; m_Skill0Rect and the other areas must already be allocated by init. With anchor (730,
	 * 400) in the small layout, skill 0 is centered at (365, 145), skill 1 at (320, 172), skill 2
	 * at (300, 215), and the 80 by 80 select area at (365, 200).
	 */
	public void initControl1(int posx,int posy){
		if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				//技能1
				m_Skill0Rect.m_Cx = posx/2;
				m_Skill0Rect.m_Cy = (posy - 90 - 20)/2;
				m_Skill0Rect.m_w = 60;
				m_Skill0Rect.m_h = 60;
				//技能2
				m_Skill1Rect.m_Cx = (posx - 80 - 10)/2;
				m_Skill1Rect.m_Cy = (posy - 45 - 10)/2;
				m_Skill1Rect.m_w = 60;
				m_Skill1Rect.m_h = 60;
				//技能3
				m_Skill2Rect.m_Cx = (posx - 110 - 20)/2;
				m_Skill2Rect.m_Cy = (posy + 30)/2;
				m_Skill2Rect.m_w = 60;
				m_Skill2Rect.m_h = 60;
				//双节棍
				m_SelectRect.m_Cx = posx/2;
				m_SelectRect.m_Cy = posy/2;
				m_SelectRect.m_w = 80;
				m_SelectRect.m_h = 80;
				//技能1,2,3
				m_Skill0Button = m_Buttons[4] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 25,(posy - 90 - 25 - 20),NORMALALPHA,ButtonItem.TYPE_FADING);
				m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 80 - 25 - 10,(posy - 45 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
				m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 110 - 25 - 20,(posy + 30 - 25),NORMALALPHA,ButtonItem.TYPE_FADING);
				//双节棍
				m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/small/9.png","imgextra/small/9_1.png",posx - 45,(posy - 42),NORMALALPHA,ButtonItem.TYPE_FADING);
			}else{
				//技能1
				m_Skill0Rect.m_Cx = posx/2;
				m_Skill0Rect.m_Cy = (posy - 110 - 20)/2;
				m_Skill0Rect.m_w = 60;
				m_Skill0Rect.m_h = 60;
				//技能2
				m_Skill1Rect.m_Cx = (posx - 90 - 10)/2;
				m_Skill1Rect.m_Cy = (posy - 70 - 10)/2;
				m_Skill1Rect.m_w = 60;
				m_Skill1Rect.m_h = 60;
				//技能3
				m_Skill2Rect.m_Cx = (posx - 120 - 20)/2;
				m_Skill2Rect.m_Cy = (posy + 20)/2;
				m_Skill2Rect.m_w = 60;
				m_Skill2Rect.m_h = 60;
				//双节棍
				m_SelectRect.m_Cx = posx/2;
				m_SelectRect.m_Cy = posy/2;
				m_SelectRect.m_w = 80;
				m_SelectRect.m_h = 80;
				
				m_Skill0Button = m_Buttons[4] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 25,(posy - 100 - 25 - 10 - 20),NORMALALPHA,ButtonItem.TYPE_FADING);
				m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 90 - 25 - 10,(posy - 60 - 25 - 10 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
				m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 120 - 25 - 20,(posy + 30 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
				//双节棍
				m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/big/9.png","imgextra/big/9_1.png",posx - 57,(posy - 52),NORMALALPHA,ButtonItem.TYPE_FADING);
			}
		}else if(MainActivity.deviceWidth==480){
			//技能1
			m_Skill0Rect.m_Cx = posx/2;
			m_Skill0Rect.m_Cy = (posy - 110)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;
			//技能2
			m_Skill1Rect.m_Cx = (posx - 90)/2;
			m_Skill1Rect.m_Cy = (posy - 70)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;
			//技能3
			m_Skill2Rect.m_Cx = (posx - 120)/2;
			m_Skill2Rect.m_Cy = (posy + 20)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;
			//双节棍
			m_SelectRect.m_Cx = posx/2;
			m_SelectRect.m_Cy = posy/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 25,(posy - 100 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 90 - 25,(posy - 60 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 120 - 25,(posy + 30 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
			//双节棍
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/big/9.png","imgextra/big/9_1.png",posx - 57,(posy - 52),NORMALALPHA,ButtonItem.TYPE_FADING);
		}else{
			//技能1
			m_Skill0Rect.m_Cx = posx/2;
			m_Skill0Rect.m_Cy = (posy - 90 - 20)/2;
			m_Skill0Rect.m_w = 60;
			m_Skill0Rect.m_h = 60;
			//技能2
			m_Skill1Rect.m_Cx = (posx - 80 - 10)/2;
			m_Skill1Rect.m_Cy = (posy - 45 - 10)/2;
			m_Skill1Rect.m_w = 60;
			m_Skill1Rect.m_h = 60;
			//技能3
			m_Skill2Rect.m_Cx = (posx - 110 - 20)/2;
			m_Skill2Rect.m_Cy = (posy + 30)/2;
			m_Skill2Rect.m_w = 60;
			m_Skill2Rect.m_h = 60;
			//双节棍
			m_SelectRect.m_Cx = posx/2;
			m_SelectRect.m_Cy = posy/2;
			m_SelectRect.m_w = 80;
			m_SelectRect.m_h = 80;
			
			m_Skill0Button = m_Buttons[4] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 25,(posy - 90 - 25 - 20),NORMALALPHA,ButtonItem.TYPE_FADING);
			m_Skill1Button = m_Buttons[5] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 80 - 25 - 10,(posy - 45 - 25 - 10),NORMALALPHA,ButtonItem.TYPE_FADING);
			m_Skill2Button = m_Buttons[6] = new ButtonItem("imgextra/10.png","imgextra/10_1.png",posx - 110 - 25 - 20,(posy + 30 - 25),NORMALALPHA,ButtonItem.TYPE_FADING);
			//双节棍
			m_SelectButton = m_Buttons[7] = new ButtonItem("imgextra/small/9.png","imgextra/small/9_1.png",posx - 45,(posy - 42),NORMALALPHA,ButtonItem.TYPE_FADING);
		}
	 }
	
	/**
	 * Frees every image held by the buttons, the HP and MP bars, the weapon icons and the star
	 * frames; it needs init to have run because m_ImgWeapons and m_StarAnim are read without a
	 * null check.
	 */
	public void realeased(){
		for (int i = 0; i < m_Buttons.length; i ++){
			if (m_Buttons[i] != null){
				if (m_Buttons[i].m_Img != null){
					m_Buttons[i].m_Img.Release();
				}
				if (m_Buttons[i].m_ActiveImg != null){
					m_Buttons[i].m_ActiveImg.Release();
				}
			}
		}
		if (m_ImgHp != null)
		{
			m_ImgHp.Release();
		}
		if (m_ImgMp != null)
		{
			m_ImgMp.Release();
		}
		for (int i = 0; i < m_ImgWeapons.length; i ++)
		{
			if (m_ImgWeapons[i] != null)
			{
				m_ImgWeapons[i].Release();
			}
		}
		for (int i = 0; i < m_StarAnim.length; i ++)
		{
			if (m_StarAnim[i] != null)
			{
				m_StarAnim[i].Release();
			}
		}
	}
	
	
	
	/**
	 * One drawable control with its image, optional active overlay, halved position, opacity and
	 * animation type; frame, alpha and hxdir drive DrawHX, while frame1, alpha1 and hxdir1 drive
	 * DrawHX1 independently.
	 */
	class ButtonItem
	{
		int frame = 0,alpha = 0,hxdir = 0;
		int frame1 = 0,alpha1 = 0,hxdir1 = 0;
		int m_x,m_y;
		Image m_Img; // 原始图
		Image m_ActiveImg; // 激活图
		int m_Alpha;
		//==========根据x,y放置
		static final int TYPE_NORMAL = 0,TYPE_FADING = 1,TYPE_FLASH = 2;
		int		m_AnimType;
		int 	m_Frame;
		boolean m_ActiveAnim;
		boolean m_Star; // 是否有星星动画
		int  	m_StarFrame; //星星动画帧, -1表示不显示
		/**
		 * Single-image button without a star burst; coordinates are halved so callers pass them at
		 * twice the drawing scale.
		 */
		ButtonItem(String imgstr,int x,int y,int Alpha,int AnimType)
		{
			m_Img = Image.createImage(imgstr);
			m_x = x / 2;
			m_y = y / 2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = false;
			m_StarFrame = -1;
		}
		/**
		 * Two-image button used by the pads and skills; it is the only constructor that enables
		 * the star burst, and TYPE_FADING drawing depends on m_ActiveImg being set.
		 */
		ButtonItem(String imgstr,String imgActivestr,int x,int y,int Alpha,int AnimType)
		{
			if (m_Img == null)
			{
				m_Img = Image.createImage(imgstr);
			}
			if (m_ActiveImg == null)
			{
				m_ActiveImg = Image.createImage(imgActivestr);
			}
			m_x = x / 2;
			m_y = y / 2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = true;
			m_StarFrame = -1;
		}
		/**
		 * Image-less button; Draw(Graphics) would need m_Img, so it is drawn only through
		 * Draw(Graphics, Image).
		 */
		ButtonItem(int x,int y,int Alpha,int AnimType)
		{
			m_x = x / 2;
			m_y = y / 2;
			m_Alpha = Alpha;
			m_AnimType = AnimType;
			m_Frame = 0;
			m_Star = false;
			m_StarFrame = -1;
		}
		/**
		 * Starts the fade from the current opacity back to NORMALALPHA; it does not free any
		 * image.
		 */
		void Release()
		{
			m_ActiveAnim = true;
		}
		/**
		 * Shows the button at full opacity and restarts the star burst from frame 0.
		 */
		void Active()
		{
			m_Alpha = 255;
			m_StarFrame = 0;
		}
		/**
		 * Draws one frame according to m_AnimType and advances that type's animation state, so it
		 * must be called once per frame.
		 */
		void Draw(Graphics _g)
		{
			if (m_AnimType == TYPE_FADING)
			{
				if (m_ActiveAnim )
				{
					// Fades 10 per frame and clamps at NORMALALPHA, 100. From 255 it takes 16
					// frames, since 255 - 160 = 95 is clamped to 100.
					m_Alpha -= 10;
					if (m_Alpha < NORMALALPHA)
					{
						m_Alpha = NORMALALPHA;
						m_ActiveAnim = false;
					}
				}
				_g.drawImage(m_Img, m_x, m_y, 0);
				// The active overlay shows only while fading or while held at exactly 255; at the
				// resting NORMALALPHA of 100 only m_Img is drawn.
				if (m_ActiveAnim || m_Alpha == 255)
				{
					// The opacity goes into the top byte of the color and the lower 24 bits stay
					// white, so only transparency changes.
					_g.drawAlphaImage(m_ActiveImg, m_x, m_y, (m_Alpha << 24) | 0x00ffffff);
				}
				if (m_Star)
				{
					if (m_StarFrame >= 0)
					{
						// The star is drawn at the image's center, one frame per call, and after
						// frame 4 it stops until the next Active.
						_g.drawOverLay(m_x + m_Img.getWidth() / 2, m_y + m_Img.getHeight() / 2,m_StarAnim[m_StarFrame]);
						m_StarFrame++;
						if (m_StarFrame > 4)
						{
							m_StarFrame = -1;
						}
					}
				}
			}
			else if (m_AnimType == TYPE_FLASH)
			{
				// The image shows only when m_Frame % 6 is 4 or 5, that is two of every six
				// frames.
				if (m_Frame % 6 > 3)
				{
					_g.drawAlphaImage(m_Img, m_x, m_y, (m_Alpha << 24) | 0x00ffffff);
				}
				m_Frame++;
				// The counter is reset well before int overflow; the reset shifts the flash phase
				// once.
				if (m_Frame > 0x1000000)
				{
					m_Frame = 0;
				}
			}
			else
			{
				// TYPE_NORMAL buttons always draw at their stored opacity, 255 for every one
				// created in init.
				_g.drawAlphaImage(m_Img, m_x, m_y, (m_Alpha << 24) | 0x00ffffff);
			}
		}
		
		/**
		 * The weapon icon blinks only while the weapon tutorial flag for the current save equals
		 * 1, using a step of 256/8.
		 */
		void  Draw(Graphics _g, Image img)
		{
			boolean isHX = false;
			if(m_teachSign[GlobalClass.SaveId][1] == 1)
		      isHX =  true;
			else 
				isHX = false ;
			DrawHX1(_g,isHX,8,m_x,m_y, img);
		}
		/**
		 * With n = 8 the step is 32 every four frames: alpha climbs from 0 through 32, 64 up to
		 * 224, then 256 is clamped to 240 and the direction flips; on the way down it goes 208,
		 * 176 to 16, which is clamped to 20 and flips again.
		 */
		void DrawHX(Graphics _g, boolean isHX,int n) {

			if (isHX) {
				_g.drawAlphaImage(m_Img, m_x, m_y, (alpha << 24) | 0x00ffffff);
				frame++;
				// 每4帧改变一次透明度,在20和240之间往返
				if (hxdir == 0) {
					if (frame % 4 == 0) {
						alpha += 256 / n;
						if (alpha > 240) {
							alpha = 240;
							hxdir = 1;
						}
					}
				} else {
					if (frame % 4 == 0) {
						alpha -= 256 / n;
						if (alpha < 20) {
							alpha = 20;
							hxdir = 0;
						}
					}

				}
			} else {
				_g.drawAlphaImage(m_Img, m_x, m_y, (m_Alpha << 24) | 0x00ffffff);
			}
		}

		/**
		 * Same blink as DrawHX but on its own counters and drawing the supplied image at the
		 * supplied position; without blinking it draws the image fully opaque instead of at
		 * m_Alpha.
		 */
		void DrawHX1(Graphics _g, boolean isHX,int n,int x,int y,Image img) {

			if (isHX) {
				_g.drawAlphaImage(img, x, y, (alpha1 << 24) | 0x00ffffff);
				frame1++;
				// 每4帧改变一次透明度,在20和240之间往返
				if (hxdir1 == 0) {
					if (frame1 % 4 == 0) {
						alpha1 += 256 / n;
						if (alpha1 > 240) {
							alpha1 = 240;
							hxdir1 = 1;
						}
					}
				} else {
					if (frame1 % 4 == 0) {
						alpha1 -= 256 / n;
						if (alpha1 < 20) {
							alpha1 = 20;
							hxdir1 = 0;
						}
					}

				}
			} else {
				_g.drawImage(img,x,y, 0);
			}
		}
	};

	/**
	 * Skips everything when the app state is 5. Otherwise it draws the pad and skill buttons, the
	 * blinking soft key, the add-point marker and weapon icon from hero data, and while the hero's
	 * state is 1 with left or right held it sends that press again on every call.
	 */
	public void DrawGameKeyBoard(Graphics _g)
	{
		
		if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 5)
		{
			for (int i = 0; i < m_Buttons.length; i ++)
			{
				// Slot 11 is drawn by DrawUI_HpMp and slots 9 and 10 further down, after the hero
				// data has been checked.
				if (i == 11 || i == 9 || i == 10)
				{
					continue;
				}
				else if(i==8)
				{
					// The soft key blinks while the hero-configuration tutorial flag for the
					// current save equals 1.
					boolean isHX = false;
					if(m_teachSign[GlobalClass.SaveId][0] == 1)
						  isHX =  true;
					m_Buttons[i].DrawHX(_g,isHX,8);
				}
				else if(i==3){
					// The down button appears only in worlds 32 and 33, matching the raised pad
					// anchor chosen in init for those worlds.
					if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex==32 || cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nWorldIndex==33)
						m_Buttons[i].Draw(_g);
				}else{
					m_Buttons[i].Draw(_g);
				}
			}
			
			if(m_HeroF == null)
			{
				return;
			}
			if(m_HeroF.g_HeroMemID == null)
			{
				return;
			}
			
			// The hero's extra data is cast to HERO; nWeapon picks both the skill-point entry and
			// the weapon icon.
			if (m_HeroF.g_HeroMemID.nExtraDataID != null)
			{
				HERO pHeroData = (HERO)m_HeroF.g_HeroMemID.nExtraDataID;
				
				// The add-point marker flashes only while the current weapon has unspent points.
				if(pHeroData.nSkillPoint[pHeroData.nWeapon] > 0)
				{
					m_AddPointButton.Draw(_g);
				}
				m_WeaponButton.Draw(_g, m_ImgWeapons[pHeroData.nWeapon]);
			}
			
			// The early returns above and here end drawing before the direction repeat whenever
			// the hero or its state machine is missing.
			if (m_HeroF.g_HeroMemID.stFsm == null)
			{
				return;
			}	
			//竖杀
			if (m_HeroF.g_HeroMemID.stFsm.nCurrentState == 1)
			{
				// The press goes to the game state again on each frame while state 1 lasts, so a
				// held direction is applied without a new touch.
				if (m_LastState == 2) // 左移中
				{
					System.out.println("-------------m_LastState == 2--------------------");
					g_HUAppInf.g_KeyCombo_nPrevKey = 0;
					m_GameStateF.StateGame_KeyProcPressed(new Int(-3));
				}
				else if (m_LastState == 3) // 右移中
				{
					System.out.println("-------------m_LastState == 3--------------------");
					g_HUAppInf.g_KeyCombo_nPrevKey = 0;
					m_GameStateF.StateGame_KeyProcPressed(new Int(-4));
				}
			}
		}
	}

	/**
	 * Advances the shared animation counter, wrapping it well before overflow, and calls _DrawAnim
	 * at the head and weapon centers computed from the static fields.
	 */
	public void DrawHeadAnim(Graphics _g)
	{
		m_AnimFrame ++;
		if (m_AnimFrame > 0x1000000) m_AnimFrame = 0;
		
		_DrawAnim(_g, m_HeadAnimCenterX,m_HeadAnimCenterY);
		_DrawAnim(_g, m_WeaponAnimCenterX, m_WeaponAnimCenterY);
	}
	public  void _DrawAnim(Graphics _g,int X,int Y)
	{
	}	
	/**
	 * Draws the HP/MP frame and then each bar through a clip whose width is proportional to the
	 * current value; with w = 68, 50 of 200 HP gives 68 * 50 / 200 = 17 pixels. A zero maximum
	 * skips that bar, which keeps the division from failing.
	 */
	public void DrawUI_HpMp(Graphics _g,int currentHp,int currentMp,int MaxHp,int MaxMp)
	{		
	 	if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState != 5){	
	  	m_HpMpButton.Draw(_g);
	  	if(MainActivity.deviceWidth>=960){
			if(MainActivity.deviceWidth>1024){
				int w = 68;
				// currentHp is multiplied before dividing, so the integer result keeps precision,
				// and a value of 0 gives an empty clip.
				if (MaxHp != 0){
				_g.setClip(45, 10, w * currentHp / MaxHp, 8);
			    _g.drawImage(m_ImgHp, 46, 11);
				}
				if (MaxMp != 0)
				{
				_g.setClip(45, 23, w * currentMp / MaxMp, 8);
				_g.drawImage(m_ImgMp, 46, 24);
				}		
			}else{
				int w = 83;
				if (MaxHp != 0){
				_g.setClip(55, 15, w * currentHp / MaxHp, 10);
			    _g.drawImage(m_ImgHp, 56, 15);
				}
				if (MaxMp != 0)
				{
				_g.setClip(55, 31, w * currentMp / MaxMp, 10);
				_g.drawImage(m_ImgMp, 56, 31);
				}				
			}
		}else if(MainActivity.deviceWidth==480){
			int w = 83;
			if (MaxHp != 0){
			_g.setClip(55, 15, w * currentHp / MaxHp, 10);
		    _g.drawImage(m_ImgHp, 56, 15);
			}
			if (MaxMp != 0)
			{
			_g.setClip(55, 31, w * currentMp / MaxMp, 10);
			_g.drawImage(m_ImgMp, 56, 31);
			}			
		}else{
			int w = 68;
			if (MaxHp != 0){
			_g.setClip(45, 10, w * currentHp / MaxHp, 8);
		    _g.drawImage(m_ImgHp, 46, 11);
			}
			if (MaxMp != 0)
			{
			_g.setClip(45, 23, w * currentMp / MaxMp, 8);
			_g.drawImage(m_ImgMp, 46, 24);
			}			
		}
	  // Resets the clip to the whole screen plus 50 rows so that later drawing is not cut to the
	  // last bar.
	  _g.setClip(0 , 0, MainActivity.deviceWidth/ GlobalClass.cs,MainActivity.deviceHeight/GlobalClass.cs+50);
	  
	 	}
	}
	
    /**
     * Press position saved by OnTouchMenuPress; OnTouchMenuRelease measures the swipe from it.
     */
    int m_TouchPosX,m_TouchPosY;
	/**
	 * Highlights the menu entry under the finger by setting m_SubBar or m_ActiveButton;
	 * confirmation happens only on release.
	 */
	public void OnTouchMenuPress(int x, int y) {

		m_TouchPosX = x;
		m_TouchPosY = y;
		android.util.Log.d("GameStateF", "OnTouchMenuPress" + m_GameStateF.m_MainState);
		// State 0 reacts only while its confirmation dialog, sub-state 2, is open; states 2 and 4
		// pick an option or a yes/no answer.
		switch (m_GameStateF.m_MainState) {
		case 0: {
			if (m_GameStateF.m_SubState == 2) {

				if (m_MainMenuReAskYesRect.Touch(x, y)) {
					m_GameStateF.m_ActiveButton = 1;
					m_GameStateF.m_SubBar = 0;
				} else if (m_MainMenuReAskNoRect.Touch(x, y)) {

					m_GameStateF.m_ActiveButton = 2;
					m_GameStateF.m_SubBar = 1;
				}

			}

		}
			break;
		case 2: {

			if (m_MainMenuOption0Rect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 0;
			} else if (m_MainMenuOption1Rect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 1;
			} else if (m_MainMenuOption2Rect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 2;
			} else if (m_MainMenuOption3Rect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 3;

			}

		}
			break;
		case 4: {
			if (m_MainMenuReAskYesRect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 0;
			} else if (m_MainMenuReAskNoRect.Touch(x, y)) {
				m_GameStateF.m_SubBar = 1;
			}

		}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns a key code for the game state: -5 confirms, -4 and -3 step right and left or pick an
	 * option, and 0 means no action.
	 */
	public int OnTouchMenuRelease(int x, int y) {
		int deltax = x-m_TouchPosX;
		int deltay = y-m_TouchPosY;
		android.util.Log.d("GameStateF", "OnTouchMenuRelease" + m_GameStateF.m_MainState);
		switch (m_GameStateF.m_MainState) {
		// Outside the dialog, a tap (both moves under 20) on the select area confirms, a
		// horizontal swipe over 66 steps, and moves between 20 and 66 do nothing; pressing at x
		// 100 and releasing at 180 gives deltax 80 and returns -4.
		case 0:
			if (m_GameStateF.m_SubState == 2) {

				if (m_MainMenuReAskYesRect.Touch(x, y)
						|| m_MainMenuReAskNoRect.Touch(x, y)) {
					m_GameStateF.m_ActiveButton = 0;
					return -5;
				}

			}
			else{
				// The inner if has no braces, so a vertical move of 20 or more skips the tap check
				// and returns nothing.
				if(Math.abs(deltax)<20)
				{
					if(Math.abs(deltay)<20)
					if (m_MainMenuSelectRect.Touch(x, y)){
						return -5;
					}
				}else{
					if(Math.abs(deltax)>66)
					{
						if(deltax>0){
							return -4;
						}else{
							return -3;
						}
					}
				}
				
			}
			break;

		case 1:
			return -4;

		// An option is chosen only when release happens on the same option that the press
		// selected, since the press set m_SubBar to its index.
		case 2: {

			if (m_MainMenuOption0Rect.Touch(x, y) && m_GameStateF.m_SubBar == 0) {

				return -4;
			} else if (m_MainMenuOption1Rect.Touch(x, y)&& m_GameStateF.m_SubBar == 1) {
				return -4;
			} else if (m_MainMenuOption2Rect.Touch(x, y)&& m_GameStateF.m_SubBar == 2) {
				return -4;
			} else if (m_MainMenuOption3Rect.Touch(x, y)&& m_GameStateF.m_SubBar == 3) {
				return -4;
			}

		}
			break;
		case 4: {
			if (m_MainMenuReAskYesRect.Touch(x, y)|| m_MainMenuReAskNoRect.Touch(x, y)) {
				return -5;
			}

		}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Yes records g_StateEnd 0 and No records 1, and either lights its button until release.
	 */
	public void OnTouchEndPressed(int x, int y) {
		android.util.Log.d("PlayerController", "OnTouchEndPressd");
		if (m_MainMenuReAskYesRect.Touch(x, y)) {

			m_GameStateF.g_StateEnd = 0;
			m_GameStateF.m_ActiveButton = 1;
		} else if (m_MainMenuReAskNoRect.Touch(x, y)) {
			m_GameStateF.g_StateEnd = 1;
			m_GameStateF.m_ActiveButton = 2;
		}

	}

	/**
	 * Releasing on either answer clears the highlight and returns -5 to confirm the choice
	 * recorded at press time.
	 */
	public int OnTouchEndRelease(int x, int y)
	{
		int TouchEvent = 0;
        android.util.Log.d("PlayerController", "OnTouchEndRelease");
		if (m_MainMenuReAskYesRect.Touch(x, y)
				|| m_MainMenuReAskNoRect.Touch(x, y)) {

			m_GameStateF.m_ActiveButton = 0;
			TouchEvent = -5;
		}
		return TouchEvent;
	}

	public int OnTouchGameRelease(int x, int y) {
		return m_GameStateF.OnTouchGameRelease(x, y);
	}
	
	/**
	 * The direction and jump keys take priority: the nearest of the six centers is found and
	 * accepted only within 30 units, otherwise the skill, select, configuration, weapon and HP
	 * areas are tried in order. A miss returns 0.
	 */
	public int OnTouchKeyBoardPressed(int x, int y)
	{
		int key = 0;		
		m_LastKey = -1;
		int Index = 0;
		// Starting at 100 squared keeps farther centers out; strict < means that on a tie the
		// lower index wins.
		int Radius2 =  100 * 100;
		for(int i = 0; i < m_Pos.length; i++)
		{
			int deltax = m_Pos[i].m_x - x;
			int deltay = m_Pos[i].m_y - y;
			int tempv = deltax * deltax + deltay * deltay;
			if (tempv < Radius2)
			{
				Radius2 = tempv;
				Index = i;
			}
		}
		// A touch 25 units from the up center gives 625, under 900, and returns -1; at 40 units,
		// 1600 fails and the touch falls through to the areas below.
		if (Radius2 < 30 * 30) // 方向和跳跃键半径相同
		{
			m_LastKey = Index;
			if (Index == 0)
			{
				m_UpButton.Active();
			}
			else if (Index == 1)
			{
				m_DownButton.Active();
			}
			else if (Index == 2)
			{
				m_LeftButton.Active();
				m_LastState = 2;
			}
			else if (Index == 3)
			{
				m_RightButton.Active();
				m_LastState = 3;
			}
			else if (Index == 4)//左技能
			{
				m_LeftJumpButton.Active();
			}
			else if (Index == 5)//右技能
			{
				m_RightJumpButton.Active();
			}
			else
			{
				m_LastState = -1;
			}
			key = m_Key[Index];
			
			
		}else if (m_Skill0Rect.Touch(x, y)){
			m_Skill0Button.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			key = 19;
		}
		else if (m_Skill1Rect.Touch(x, y))
		{
			m_Skill1Button.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			key = 18;
		}
		else if (m_Skill2Rect.Touch(x, y))
		{
			m_Skill2Button.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			key = 17;
		}
		else if (m_SelectRect.Touch(x, y)) //双节棍
		{
			m_SelectButton.Active();
			m_GameStateF.StateGame_KeyProcRelease(new Int(0));
			key = -5;
		}
		else if(m_HeroConfigRect.Touch(x,y)){//英雄配置
		   // The first touch on the configuration or weapon area ends that tutorial blink for the
		   // current save and stores the change.
		   if(m_teachSign[GlobalClass.SaveId][0] == 1)
			{
				m_teachSign[GlobalClass.SaveId][0] = 2;
				cGameCanvas.g_MainCanvas.g_PublicFunc.SaveTeach();
			}
		   System.out.println("-------------------------img = nulled--------------------------------");
		   key = 1005;
		}else if(m_HeroWeaponRect.Touch(x,y)){//英雄武器
			android.util.Log.d("PlayerController", " m_HeroWeaponRect");
			if(m_teachSign[GlobalClass.SaveId][1] == 1)
			{
				m_teachSign[GlobalClass.SaveId][1] = 2;
				cGameCanvas.g_MainCanvas.g_PublicFunc.SaveTeach();
			}
			key = 42;	
		}else if(m_HeroHpRect.Touch(x,y)){//英雄体力
			android.util.Log.d("PlayerController", " m_HeroHp");
			key = -1840;
		}
		
		return key;
		
		
	}
	/**
	 * Starts the fade on all ten pad and skill buttons and forgets the held key, but keeps
	 * m_LastState when the release lands on a skill or select area, so a held left or right can
	 * keep repeating in DrawGameKeyBoard.
	 */
	public int OnTouchKeyBoardRelease(int x,int y)
	{
		m_LeftButton.Release();
		m_RightButton.Release();
		m_UpButton.Release();
		m_DownButton.Release();
		m_Skill0Button.Release();
		m_Skill1Button.Release();
		m_Skill2Button.Release();
		m_SelectButton.Release();
		m_LeftJumpButton.Release();
		m_RightJumpButton.Release();
		if (!m_Skill0Rect.Touch(x, y) && !m_Skill1Rect.Touch(x, y) && !m_Skill2Rect.Touch(x, y) && !m_SelectRect.Touch(x, y))
		{
			m_LastState = 0;
		}
		m_LastKey = -1;
		return 0;
	}

	/**
	 * Lets the finger slide between the six pad keys: it returns a key code only when the finger
	 * enters a key other than m_LastKey and returns 0 otherwise, including when it is off every
	 * key.
	 */
	public int OnTouchKeyBoardMove(int x, int y)
	{
		int key = 0;
		
		int Index = 0;
		int Radius2 = 100 * 100;
		for(int i = 0; i < m_Pos.length; i++)
		{
			int deltax = m_Pos[i].m_x - x;
			int deltay = m_Pos[i].m_y - y;
			int tempv = deltax * deltax + deltay * deltay;
			if (tempv < Radius2)
			{
				Radius2 = tempv;
				Index = i;
			}
		}
		
		if (Radius2 < 30 * 30) // 方向和跳跃键半径相同
		{
			// On first contact, or after release has set m_LastKey to -1, all pad buttons are
			// faded so only the new key is lit.
			if (m_LastKey == -1) // 第一次碰到
			{
				m_LastKey = Index;
				// 只保留一个按键处于按下状态
				{
					m_UpButton.Release();
					m_DownButton.Release();
					m_LeftButton.Release();
					m_RightButton.Release();
					m_LeftJumpButton.Release();
					m_RightJumpButton.Release();
					m_LastState = 0;
					if (Index == 0) // 上
					{
						m_UpButton.Active();
					}
					else if (Index == 1) //下
					{
						m_DownButton.Active();
					}
					else if (Index == 2) // 左
					{
						m_LeftButton.Active();
						m_LastState = 2;
					}
					else if (Index == 3) // 右
					{
						m_RightButton.Active();
						m_LastState = 3;
					}
					else if (Index == 4) // 左跳
					{
						m_LeftJumpButton.Active();
					}
					else if (Index == 5) // 右跳
					{
						m_RightJumpButton.Active();
					}
					
					key = m_Key[Index];
				}
				// Records the move position on Graphics when a new key is entered.
				Graphics.oldx = x; Graphics.oldy = y;
			}
			else
			{
				// Leaving the 30-unit zone does not reset m_LastKey, so sliding off a key and back
				// onto it returns no new key; entering up or either jump first sends a release
				// with key 0.
				if (m_LastKey != Index) // 与上一次碰撞不同
				{
					m_LastKey = Index;
					{
						m_UpButton.Release();
						m_DownButton.Release();
						m_LeftButton.Release();
						m_RightButton.Release();
						m_LeftJumpButton.Release();
						m_RightJumpButton.Release();
						m_LastState = 0;
						if (Index == 0) // 上
						{
							m_GameStateF.StateGame_KeyProcRelease(new Int(0));
							m_UpButton.Active();
						}
						else if (Index == 1) //下
						{
							m_DownButton.Active();
						}
						else if (Index == 2) // 左
						{
							m_LeftButton.Active();
							m_LastState = 2;
						}
						else if (Index == 3) // 右
						{
							m_RightButton.Active();
							m_LastState = 3;
						}
						else if (Index == 4) // 左跳
						{
							m_GameStateF.StateGame_KeyProcRelease(new Int(0));
							m_LeftJumpButton.Active();
						}
						else if (Index == 5) // 右跳
						{
							m_GameStateF.StateGame_KeyProcRelease(new Int(0));
							m_RightJumpButton.Active();
						}
						
						key = m_Key[Index];
					}
				Graphics.oldx = x; Graphics.oldy = y;
				}
			}
		}
		return key; // 移动中点击到地方
	}
	
}
