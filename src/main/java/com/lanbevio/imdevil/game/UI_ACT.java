/*
 * Shows a scrollable list of 50 quest entries and, after a tap on one, a popup with that entry's
 * details. Init loads each quest's clear flag, name and text from quest data into AchieveItem
 * rows. Draw moves the list by the static speed, keeps it within bounds and lays the rows out 40
 * px apart. Touch handling picks a row on press and opens the popup only when the release lands on
 * that same row. PostDraw draws the title image over the list and should run after Draw.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

public class UI_ACT {
	/**
	 * Taken from the static canvas when the object is built, so cGameCanvas.g_MainCanvas must be
	 * set before this class is created.
	 */
	private cGameCanvas g_MainCanvas = cGameCanvas.g_MainCanvas; 
	private ObjectF g_Object;
	private QuestF g_Quest;
	private HU2DF g_HU2D;
	private PublicFuncF g_PublicFunc;
	private HUFileF g_HUFile;
	/**
	 * Screen y of row 0, shared by every instance; Draw keeps it between -1725 and 40.
	 */
	public static int posy = 0;
	/**
	 * Pixels added to posy on each Draw; zero means still, and touches are ignored while it is not
	 * zero.
	 */
	public static int speed = 0;
	public AchieveItem[] AItem = new AchieveItem[50];
	Image m_ImgBg = null;
	Image m_line = null;
	Image m_yin = null;
	/**
	 * Row used by the popup; it is set on press and tested again on release.
	 */
	public int currentIndex = 0;
	int pressDownY = 0;
	boolean isDown = false;
	boolean isRun = false;
	/**
	 * While true, Draw stops scrolling and the next press only closes the popup.
	 */
	public static boolean isPopu = false;
	
	public void Init(){
		System.out.println("--------------------UI_ACT_Init-----------------------------");    
		g_Object= g_MainCanvas.g_Object;
		g_Quest = g_MainCanvas.g_Quest;
		g_HU2D=g_MainCanvas.g_HU2D;
	
		g_PublicFunc=g_MainCanvas.g_PublicFunc;
		g_HUFile=g_MainCanvas.g_HUFile;

		// Quest data must be loaded before the loop below reads isClear and g_QuestMng_stQuest;
		// both are indexed 0 to 49.
		g_Quest.g_Quest.ReadFromData(g_HUFile.readFile(5));
		posy  = 40;
		isPopu = false;
		currentIndex = 0;
		for(int i=0;i<AItem.length;i++)
		{
			AItem[i] = new AchieveItem();
			AItem[i].id = i + 1;
			// Rows are 180 px wide and centred: with REAL_WIDTH 480, x is 150.
			AItem[i].x = cGameCanvas.REAL_WIDTH/2-90;
			AItem[i].y = posy + i * (40);
			AItem[i].w = 180;
			AItem[i].h = 40;
			AItem[i].isSuc = g_Quest.g_Quest.isClear[i];
			AItem[i].title = g_Quest.g_QuestMng_stQuest[i].cName;
			AItem[i].text = g_Quest.g_QuestMng_stQuest[i].nTextMemId;
		}
		
		m_ImgBg = Image.createImage("imgextra/config/infobox.png");
		m_actTitle = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1) +"/actTitle.png");
		m_line = Image.createImage("imgextra/config/line.png");
		m_yin = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1) +"/yin.png");
	}
	
	
	/**
	 * Releases the four images from Init and sets them to null, so a second call does nothing.
	 */
	public void Release(){
    	 System.out.println("--------------------UI_ACT_Release-----------------------------");
    	 if(m_ImgBg!=null){
    		 m_ImgBg.Release();
    		 m_ImgBg=null;
    		}	
    	 if(m_actTitle!=null){
    		 m_actTitle.Release();
    		 m_actTitle=null;
    		}
    	 if(m_line!=null){
    		 m_line.Release();
    		 m_line=null;
    		}
    	 if(m_yin!=null){
    		 m_yin.Release();
    		 m_yin=null;
    		}
	}
	
	public void Draw (Graphics _g){		
		if(!isPopu)
		{
			if(speed != 0)
			{
				// Example: posy 30 and speed 20 give 50, which is clamped to 40 and stops the
				// scroll.
				posy += speed;
				if(posy > 40)
				{
					posy = 40;
					speed = 0;
				}
				else if(posy < -1725)
				{
					posy = -1725;
					speed = 0;
				}
			}
			// Rows are placed again on every frame: with posy -100, row 3 sits at y 20.
			for(int i=0;i<AItem.length;i++)
			{
				AItem[i].y = posy + i * (40);
			}
		}
		for(int i=0;i<AItem.length;i++)
		{
			AItem[i].draw(_g);
		}
		if(isPopu)
		{
			AItem[currentIndex].drawPopu(_g);
		}
	}
	/**
	 * A press outside every row leaves currentIndex at its earlier value. Because rows touch and
	 * the bounds are strict, at most one row can match.
	 */
	public boolean OnTouchPress(int x,int y){
		if(speed != 0)
		{
			return false;
		}
		if(isPopu)
		{
			isPopu = false;
		}
		else
		{
			pressDownY = y;
			isDown = true;
			if(AItem == null)
				return false;
			for(int i=0;i<AItem.length;i++)
			{
				if(AItem[i] == null)
					continue;
				if(x > AItem[i].x && x < AItem[i].x + AItem[i].w && y > AItem[i].y && y < AItem[i].y + AItem[i].h)
				{
					currentIndex = i;
				}
			}
		}
		return false;
	}
	public boolean OnTouchRelease(int x,int y){
		if(speed == 0)
		{
			if(isPopu)
			{
				return false;
			}
			pressDownY = 0;
			if(isDown)
			{
				// The release counts as a tap only if it lands inside the row chosen on press; a
				// release anywhere else just clears isDown.
				if(x > AItem[currentIndex].x && x < AItem[currentIndex].x + AItem[currentIndex].w && y > AItem[currentIndex].y && y < AItem[currentIndex].y + AItem[currentIndex].h)
				{
					isPopu = true;
				}
				isDown = false;
			}
		}
		return false;
	}
	public boolean OnTouchMove(int x,int y){
		return false;
	}
	

	/**
	 * One list row: its 1-based number, name, detail text and hit box.
	 */
	class AchieveItem
	{
		public boolean isSuc = false;
		public int x,y,w,h;
		public int id = 0;
		public String title = "";
		public String text = "";
		public AchieveItem()
		{
			x = 0;
			y = 0;
			w = 0;
			h = 0;
		}
		 public void draw(Graphics _g)
		 {
			 g_HU2D.HUFONT_DrawEffectText(x, y + 10, ""+id, g_HU2D.HU2D_MAKERGB(255, 255, 255), 0, 16);
			 g_HU2D.HUFONT_DrawEffectText(x + 20, y + 10, title, g_HU2D.HU2D_MAKERGB(255, 255, 255), 0,16);
			 // The separator's bottom edge sits 25 px below the row's top.
			 _g.drawImage(m_line, cGameCanvas.REAL_WIDTH/2, y + 40 - 15,
					 Graphics.HCENTER|Graphics.BOTTOM);
			 // Rows whose quest is cleared also get the yin mark at their top.
			 if(isSuc)
			 {
				 _g.drawImage(m_yin,cGameCanvas.REAL_WIDTH/2 + 70,y ,Graphics.HCENTER|Graphics.TOP);
			 }
		 }
		 /**
		  * The title is drawn in blue 70 px above the screen centre and the text 35 px above it,
		  * both over the centred info box.
		  */
		 public void drawPopu(Graphics _g)
		 {
			 _g.drawImage(m_ImgBg, cGameCanvas.REAL_WIDTH/2, cGameCanvas.REAL_HEIGHT/2,Graphics.HCENTER|
						Graphics.VCENTER);
			 g_PublicFunc.Wook_DrawMultilineText(title,cGameCanvas.REAL_WIDTH/2, cGameCanvas.REAL_HEIGHT/2-40-30, 18, 30,null, g_HU2D.HU2D_MAKERGB(0, 0, 255), 0, 0,1,false);
			 g_PublicFunc.Wook_DrawMultilineText(text,cGameCanvas.REAL_WIDTH/2, cGameCanvas.REAL_HEIGHT/2-40+5, 18, 30,null, 0, 0, 0,1,false);
		 }
		 
	}
	
	/**
	 * Loaded in Init and drawn by PostDraw.
	 */
	Image m_actTitle;

	public void PostDraw(Graphics _g) {
		_g.drawImage(m_actTitle, cGameCanvas.REAL_WIDTH/2, 5, Graphics.HCENTER|Graphics.TOP);
		
	}
}
