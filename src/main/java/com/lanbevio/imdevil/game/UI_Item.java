/*
 * Shows a scrollable list of 58 item entries and a detail popup for the selected one. Init builds
 * the rows from the save data and the item table, then loads the images. Init must run before
 * Draw, because the rows draw through the helpers it fetches. Draw slides the list by the shared
 * static speed while no popup is open. A press picks a row, and a release inside that same row
 * opens its popup. The next press closes the popup.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

public class UI_Item {
	/**
	 * One row per item, in table order. Index i shows id i+1 and reads isItem[i] and
	 * g_ItemMng_stItemData[i], so those arrays need at least 58 entries.
	 */
	public AchieveItem[] AItem = new AchieveItem[58];
	/**
	 * Y of the first row. Row i sits at posy + i*40. These statics are shared by every instance,
	 * and Init resets them.
	 */
	public static int posy = 0;
	
	public static boolean isPopu = false;
	
	public static int speed = 0;
	
	private cGameCanvas g_MainCanvas = null;
	private ObjectF g_Object = null;
	private HU2DF g_HU2D = null;
	private PublicFuncF g_PublicFunc = null;
	Image m_ImgBg = null;
	Image m_ItemTitle;
	Image m_line = null;
	Image m_yin = null;
	public int currentIndex = 0;
	
	public UI_Item(){
		
		g_MainCanvas = cGameCanvas.g_MainCanvas;

	}
	
	public void Init() {
		System.out.println("--------------------UI_Item_Init-----------------------------");
		g_Object = g_MainCanvas.g_Object;
		g_HU2D = g_MainCanvas.g_HU2D;
		g_PublicFunc = g_MainCanvas.g_PublicFunc;
		
		posy = 40;
		isPopu = false;
		currentIndex = 0;
		for(int i = 0; i < AItem.length; i++){
			AItem[i] = new AchieveItem();
			AItem[i].id = i + 1;
			// Each row is a 180-wide hit box centred on the screen. Init only sets y once here;
			// Draw recomputes it every frame while no popup is open.
			AItem[i].x = cGameCanvas.REAL_WIDTH/2 - 90;
			AItem[i].y = posy + i*40;
			AItem[i].w = 180;
			AItem[i].h = 40;
			AItem[i].isSuc = g_PublicFunc.m_sSaveData.isItem[i];
			AItem[i].title = g_Object.g_ItemMng_stItemData[i].cName;
			AItem[i].text = g_Object.g_ItemMng_stItemData[i].nTextMemId;
		}
		
		
		
		//读取图片
		
		m_ImgBg = Image.createImage("imgextra/config/infobox.png");
		// The title and stamp images load from a folder named by the Image_path1 string resource.
		// The other two images come from the shared config folder.
		m_ItemTitle = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/ItemTitle.png");
		m_line = Image.createImage("imgextra/config/line.png");
		m_yin = Image.createImage("imgextra/config/"+Graphics.m_activity.getString(R.string.Image_path1)+"/yin.png");
	}

	public void Release() {
		System.out.println("--------------------UI_Item_Release-----------------------------");
		if (m_ImgBg != null) {
			m_ImgBg.Release();
			m_ImgBg = null;
		}
		if (m_ItemTitle != null) {
			m_ItemTitle.Release();
			m_ItemTitle = null;
		}
		if (m_line != null) {
			m_line.Release();
			m_line = null;
		}
		if (m_yin != null) {
			m_yin.Release();
			m_yin = null;
		}
	}
	

	public void Draw(Graphics _g) {
		
		System.out.println("posy==============="+posy);

		if(!isPopu){
			if(speed!=0){
				// posy is clamped to [-2046, 40], and hitting either end stops the scroll. At the
				// lower limit, row 57 sits at -2046 + 57*40 = 234.
				posy += speed;
	
				if(posy > 40){
					posy = 40;
					speed = 0;
				}else if(posy < -2046){
					posy = -2046;
					speed = 0;
				}
			}
			
			for(int i = 0; i < AItem.length; i++){
				AItem[i].y = posy + i*40;
			}
		}
		

		
		for(int i = 0; i < AItem.length; i++)
		{
			AItem[i].draw(_g);
		}
		
		
		
		if(isPopu)
		{
			AItem[currentIndex].drawPopu(_g);
		}
		
	}
	
	public boolean OnTouchPress(int x, int y) {
		if(speed == 0){
			
			// A press while the popup is open only closes it. The row hit test then waits for the
			// next press.
			if(isPopu == true){
				isPopu = false;
			}
			else{
				this.pressDownY = y;
				isDown = true;
				
				if(AItem!=null){
					// The last matching row wins. If the press misses every row, currentIndex
					// keeps its old value, so a release inside that earlier row can still open its
					// popup.
					for(int i = 0; i < AItem.length; i++){
						if(AItem[i] != null &&
								x > AItem[i].x && x < AItem[i].x + AItem[i].w &&
								y > AItem[i].y && y < AItem[i].y + AItem[i].h
								){
							currentIndex = i;
						}
					}
				}
			}

		}
		
		return false;
	}

	public boolean OnTouchRelease(int x, int y) {
		
		// The release must land inside the row chosen on press, so pressing one row and releasing
		// on another opens nothing.
		if(speed == 0 && !isPopu){
			this.pressDownY = 0;
			if(isDown){
				
				if(x > AItem[currentIndex].x && x < AItem[currentIndex].x + AItem[currentIndex].w &&
						y > AItem[currentIndex].y && y < AItem[currentIndex].y + AItem[currentIndex].h
				)
				this.isPopu = true;
				
				
				isDown = false;
			}
		}
		
		return false;
	}
	
	
	boolean isDown = false;
	int pressDownY = 0;
	boolean isRun = false;
	
	public boolean OnTouchMove(int x, int y) {

		return false;
	}

	
	
    class AchieveItem{
    	public boolean  isSuc = false;
    	public int x = 0;
    	public int y = 0;
    	public int w = 0;
    	public int h = 0;
    	public int id = 0;
    	public String title = "";
    	public String text = "";
    	
    	public void draw(Graphics _g)
    	{
			// Draws the id at the row's left edge and the title 20 pixels to its right, then a
			// separator whose bottom sits 25 pixels below the row top. Completed items also get
			// the stamp image near the right side.
			g_HU2D.HUFONT_DrawEffectText(
					x,
					y + 10,
					"" + id,
					g_HU2D.HU2D_MAKERGB(255, 255, 255),
					0,
					16);
			g_HU2D.HUFONT_DrawEffectText(
					x + 20,
					y + 10,
					title,
					g_HU2D.HU2D_MAKERGB(255, 255, 255),
					0,
					16);
			_g.drawImage(m_line, cGameCanvas.REAL_WIDTH/2, y + 25, Graphics.HCENTER|Graphics.BOTTOM);

			if(isSuc ==true)
			{
				_g.drawImage(m_yin, cGameCanvas.REAL_WIDTH/2 + 70, y, Graphics.HCENTER|Graphics.TOP);
			}
    	}
    	
    	/**
    	 * The panel is centred on the screen. The blue title goes 70 pixels above the centre, and
    	 * the description goes 35 pixels above it.
    	 */
    	public void drawPopu(Graphics _g)
    	{
			_g.drawImage(m_ImgBg, cGameCanvas.REAL_WIDTH/2, cGameCanvas.REAL_HEIGHT/2, Graphics.HCENTER|Graphics.VCENTER);
			
			g_PublicFunc.Wook_DrawMultilineText(title, cGameCanvas.REAL_WIDTH/2,
					cGameCanvas.REAL_HEIGHT/2 - 70,
					18,
					30,
					null,
					g_HU2D.HU2D_MAKERGB(0, 0, 255),
					0,
					0,
					1,
					false);
			
			g_PublicFunc.Wook_DrawMultilineText(text, cGameCanvas.REAL_WIDTH/2,
					cGameCanvas.REAL_HEIGHT/2 - 35,
					18,
					30,
					null,
					0,
					0,
					0,
					1,
					false);
    	}

	}
	
    /**
     * Draws the header image 5 pixels from the top, so it can be layered over the list after Draw.
     */
    public void PostDraw(Graphics _g) {

		_g.drawImage(m_ItemTitle, cGameCanvas.REAL_WIDTH/2, 5, Graphics.HCENTER|Graphics.TOP);
    }

    
}
