/*
 * Shows the five pet slots, each with a background, the pet image and its level, plus a stone
 * counter. It lets the player call a pet or try to upgrade one, reading and writing the shared
 * save data in g_PublicFunc.m_sSaveData. The constructor builds the slot rectangles in screen
 * coordinates, and Init loads images and sprites and caches the game singletons that the drawing
 * and action methods use. OnClick records the touched slot and opens a pop-up menu.
 * ShowSelectPetInfo, CallPet and MakePet then act on that stored slot, and MakePet can also be
 * reached through AskMakePet's message box and OnOk.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil.UI.TouchHelper;
import com.lanbevio.imdevil.UI.UI_Config;
import com.lanbevio.imdevil.UI.UI_Manager;
import com.lanbevio.imdevil.UI.UI_MessageBox;
import com.lanbevio.imdevil.UI.UI_Unit;
import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

import java.util.ArrayList;
import java.util.List;

public class UI_Pet implements TouchHelper{
	
	private PublicFuncF g_PublicFunc;
	private EntityF g_Entity;
	private HeroF g_Hero;
	private WookSprF g_WookSpr;
	
	
	Image m_ImgNum;	//数字
	
	/**
	 * Integer division runs left to right, so the scale is applied before the 8/10 shrink. With cs
	 * 1 this gives 80/2/1=40 and then 32. With cs 2 it gives 80/1/2=40 and again 32.
	 */
	static final int UNITSIZE = 80/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	Image m_ImgBg;
	Image[] m_ImgPets;
	int offsetx=20,offsety=-40;
	/**
	 * Each row is {slot, x, y} in design coordinates, shifted by offsetx/offsety. Slot 0 sits at
	 * 394,130. The constructor takes the slot from its loop counter, not from column 0.
	 */
	int[][] m_PetPos={
			{0,374+offsetx,170+offsety},
			{1,494+offsetx,264+offsety},
			{2,446+offsetx,410+offsety},
			{3,248+offsetx,264+offsety},
			{4,294+offsetx,410+offsety},
	};
	
	/**
	 * One sprite and one playback state per slot. They are allocated in the constructor and filled
	 * by WookSpr_Load in Init.
	 */
	WOOKSPR_SPRITE[] stPetSpr=new WOOKSPR_SPRITE[5];				//动画资源			
	WOOKSPR_CURRENT[] stPetCurrent=new WOOKSPR_CURRENT[5];			//当前动画参数
	
	/**
	 * These are scaled the same way as UNITSIZE. The constructor then moves the X values to centre
	 * the page horizontally.
	 */
	int m_StonePosX=100/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	int m_StonePosY=16/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	int m_MultiPosX=150/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	int m_MultiPosY=20/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	int m_StoneNumX=180/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	int m_StoneNumY=16/(3 - GlobalClass.cs)/GlobalClass.cs*8/10;
	
	/**
	 * This stays null until a click hits a slot. A click that misses every slot keeps the earlier
	 * selection.
	 */
	UI_Unit m_CurrentSelectUnit;
	
	List<UI_Unit> m_ButtonRects;
	public UI_Pet()
	{
		m_ButtonRects= new ArrayList<UI_Unit>();
		for(int i=0;i<m_PetPos.length;i++)
		{
			UI_Unit unit=new UI_Unit();
			// Positions are divided by the scale but not shrunk by 8/10, unlike the slot size.
			unit.m_x=m_PetPos[i][1]/(3 - GlobalClass.cs)/GlobalClass.cs;
			unit.m_y=m_PetPos[i][2]/(3 - GlobalClass.cs)/GlobalClass.cs;
			unit.m_w=UNITSIZE;
			unit.m_h=UNITSIZE;
			// The slot index doubles as the pet index into the save arrays and g_HeroPetData.
			unit.m_Data=i;
			m_ButtonRects.add(unit);
		}
		for(int i=0;i<5;i++)
		{
			stPetSpr[i]=new WOOKSPR_SPRITE();
			stPetCurrent[i]=new WOOKSPR_CURRENT();
		}
		// Adds half the gap between the real width and the page width, so the design-space X
		// values line up with a centred page.
		m_StonePosX = m_StonePosX + cGameCanvas.REAL_WIDTH/2 - UI_Config.PAGEWIDTH/2;
		m_MultiPosX = m_MultiPosX + cGameCanvas.REAL_WIDTH/2 - UI_Config.PAGEWIDTH/2;
		m_StoneNumX = m_StoneNumX + cGameCanvas.REAL_WIDTH/2 - UI_Config.PAGEWIDTH/2;
	}
	
	public void Init()
	{
		System.out.println("--------------------UI_Pet_Init-----------------------------");	
		
		m_ImgNum=Image.createImage("imgextra/config/num.png");
		
		m_ImgBg=Image.createImage("imgextra/config/petbg.png");
		
		
		for(int i=0;i<5;i++)
		{
			cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_Load("pet", i, stPetSpr[i]);			//动画资源			
			cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_FrameInit(stPetCurrent[i]);		//当前动画参数
		}
		
		m_ImgPets = new Image[5];
		for(int i=0;i<m_ImgPets.length;i++)
		{
			m_ImgPets[i]=Image.createImage("imgextra/config/pet"+i+".png");
		}
		
		// PostDraw, _ShowPopMenu and the action methods read these cached references, so Init must
		// run before any of them.
		g_PublicFunc=cGameCanvas.g_MainCanvas.g_PublicFunc;
		g_Entity=cGameCanvas.g_MainCanvas.g_Entity;
		g_Hero=cGameCanvas.g_MainCanvas.g_Hero;
		g_WookSpr=cGameCanvas.g_MainCanvas.g_WookSpr;
	}
	public void Release()
	{
		System.out.println("--------------------UI_Pet_release-----------------------------");
		if(m_ImgBg!=null)
		{
			m_ImgBg.Release();
			m_ImgBg=null;
		}
		if(m_ImgNum!=null)
		{
			m_ImgNum.Release();
			m_ImgNum=null;
		}
		for(int i=0;i<5;i++)
		{
			cGameCanvas.g_MainCanvas.g_WookSpr.WookSpr_Relese(stPetSpr[i]);			//释放动画资源			
		}

		if(m_ImgPets!=null)
		{
			for(int i=0;i<m_ImgPets.length;i++)
			{
				if(m_ImgPets[i]!=null)
				{
					m_ImgPets[i].Release();
					m_ImgPets[i]=null;
				}
			}
			m_ImgPets=null;
		}
	}
	public void Draw(Graphics _g)
	{
		for(int i=0;i<m_ButtonRects.size();i++)
		{
			UI_Unit unit=m_ButtonRects.get(i);
			// Shifts by half the difference between the two screen sizes to centre the layout, the
			// same way for every slot.
			_g.drawImage(m_ImgBg, unit.m_x+(cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1)/2,unit.m_y+(cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2,Graphics.HCENTER|Graphics.VCENTER);
			if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
			{
				_g.drawImage(m_ImgPets[i], unit.m_x+(cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1)/2,unit.m_y+(cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2,Graphics.HCENTER|Graphics.VCENTER,0);
				// The stored level starts at 0, so a stored 0 is shown as 1.
				_g.DrawImgNumber(unit.m_x+(cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1)/2+unit.m_w/2,unit.m_y+(cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2+unit.m_h/2, m_ImgNum, cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetLevel[i]+1, 2, 0);
			}else
			{
				_g.drawImage(m_ImgPets[i], unit.m_x+(cGameCanvas.REAL_WIDTH - cGameCanvas.REAL_WIDTH1)/2,unit.m_y+(cGameCanvas.REAL_HEIGHT - cGameCanvas.REAL_HEIGHT1)/2,Graphics.HCENTER|Graphics.VCENTER,2);
			}
		}
	}
	
	public void PostDraw(Graphics _g)
	{
		g_WookSpr.WOOKSPR_DrawAction(cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.stConfigSpr, 56, 0, m_StonePosX, m_StonePosY, false);
		g_WookSpr.WOOKSPR_DrawAction(cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.stConfigSpr, 57, 0, m_MultiPosX, m_MultiPosY, false);
		_g.DrawImgNumber(m_StoneNumX+15, m_StoneNumY, m_ImgNum, g_PublicFunc.m_sSaveData.nPetStone, 2, 0);
	}
	
	/**
	 * Claims the press only when it lands inside one of the slot rectangles.
	 */
	public boolean OnTouchPress(int x, int y) {
		for(int i=0;i<m_ButtonRects.size();i++)
		{
			UI_Unit unit=m_ButtonRects.get(i);
			if(unit.OnInSide(x, y))
			{
				return true;
			}
		}
		return false;
	}
	public boolean OnTouchRelease(int x, int y) {
		return false;
	}
	public boolean OnTouchMove(int x, int y) {
		return false;
	}
	/**
	 * _ShowPopMenu is called even on a miss. It repeats the hit test itself, so no menu appears
	 * then.
	 */
	public void OnClick(int x,int y) {
		for(int i=0;i<m_ButtonRects.size();i++)
		{
			UI_Unit unit=m_ButtonRects.get(i);
			if(unit.OnInSide(x, y))
			{
				m_CurrentSelectUnit=unit;
				break;
			}
		}
		_ShowPopMenu(x,y);	
	}
	public void OnLongTouch(int x,int y) {
	}
	@Override
	public void OnPickUp() {
	}
	
	void _ShowPopMenu(int x,int y)
	{
		for(int i=0;i<m_ButtonRects.size();i++)
		{
			
			UI_Unit unit=m_ButtonRects.get(i);
			if(unit.OnInSide(x, y))
			{
				// Bit 1 disables upgrading when the pet is locked or its level has reached 5. Bit
				// 0x10 disables deploying when the pet is locked or is already the active pet. An
				// unlocked, active pet at level 5 gives 0x11.
				int DisableType=0;
				if((g_PublicFunc.m_sSaveData.nPetLevel[i]>=5)||!cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
				{
					DisableType|=1;	//升级
				}

				if (g_PublicFunc.m_sSaveData.nPetIndex == i || !cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[i])
				{
					DisableType|=0x10;		//出战
				}				
				UI_Manager.ShowPopMenu(x,y, 1, DisableType); 
			}
		}

	}

	@Override
	public void OnOk(int Type)
	{
	
		// Only confirming the add-pet-level box starts an upgrade.
		if (Type == UI_MessageBox.MESSAGEBOX_ADDPETLEVEL)
		{
			MakePet();		
		}
	}

	@Override
	public void OnCancel(int Type){}
	
	public void ShowSelectPetInfo()
	{
		if(m_CurrentSelectUnit!=null)
		{
			int nPet=m_CurrentSelectUnit.m_Data;
			String pName,pText;	//pName:名称.pText:升级内容
			pName=g_Hero.g_HeroPetData[nPet].cName;
			// The description text is chosen by the pet's current stored level.
			pText=g_Hero.g_HeroPetData[nPet].nTextMemId[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
			UI_Manager.ShowInfo(pName,pText,"", 0);
		}
	}
	
	public void CallPet() { 
		if(m_CurrentSelectUnit!=null)
		{
			int nPet=m_CurrentSelectUnit.m_Data;
			if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[nPet]){
				// The stone count must be above zero, but calling a pet does not spend a stone.
				if (cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetStone > 0) {
					// The current pet entity is released before the new one is added.
					g_Entity.EntityManager_RelesePet();
					g_Hero.HeroPet_Add(g_Hero.g_HeroMemID.nID, (byte)nPet); 
					g_PublicFunc.m_sSaveData.nPetIndex=(byte)nPet;
					// For pet 4, nPetCount is taken from nArg2 at the pet's current level.
					if(nPet==4)
					{
						g_PublicFunc.m_sSaveData.nPetCount=(byte)g_Hero.g_HeroPetData[nPet].nArg2[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
					}
				}
				else
				{
					UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_116), "", 1);
				}}
			else
			{
				UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_117), "", 1);
			}
	
		}
	}

	public void MakePet() { 
		if(m_CurrentSelectUnit!=null)
		{
			int nPet=m_CurrentSelectUnit.m_Data;
			if(cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.isPetOpen[nPet]){
				if (cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData.nPetStone > 0) {
					if (g_PublicFunc.m_sSaveData.nPetLevel[nPet] >= 5 )
					{
						UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_118), "", 1);
					}
					else
					{
						// The upgrade succeeds when the draw is below nUpgradePer. With
						// nUpgradePer 30, a draw of 29 succeeds and a draw of 30 fails.
						short nRand=(short) cGameCanvas.g_MainCanvas.HUUTIL_Rand2(0, 99);
						if(nRand<g_Hero.g_HeroPetData[nPet].nUpgradePer)
						{
							g_PublicFunc.m_sSaveData.nPetLevel[nPet]+=1;
							UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_119), "", 1);
						}
						else
						{
							UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_120), "", 1);
						}
						
						// This is recomputed after the attempt, so the count follows the resulting
						// level whether the upgrade succeeded or failed.
						if(nPet==4)	//分身数量的保存
						{
							g_PublicFunc.m_sSaveData.nPetCount=(byte)g_Hero.g_HeroPetData[nPet].nArg2[g_PublicFunc.m_sSaveData.nPetLevel[nPet]];
						}
						// A stone is spent on every attempt, successful or not. At the level cap
						// no stone is spent, though SaveData still runs.
						g_PublicFunc.m_sSaveData.nPetStone-=1;
					}
					g_PublicFunc.SaveData();
				}
				else
				{
					UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_121), "", 1);
				}
			}
			else
			{
				UI_Manager.ShowInfo("", Graphics.m_activity.getString(R.string.str_122), "", 1);
			}
		}
	}
	
	/**
	 * The message box calls back OnOk on this object, which runs MakePet.
	 */
	public void AskMakePet() {
		UI_Manager.ShowMessageBox(UI_MessageBox.MESSAGEBOX_ADDPETLEVEL, this);
	}
}
