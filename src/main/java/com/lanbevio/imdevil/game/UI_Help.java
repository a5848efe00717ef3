/*
 * Shows 15 pages of help, one name and one body text each, which the player changes by swiping
 * sideways. Init loads the images and calls StateMain_Help_Data_Load. That method parses the help
 * resource into g_GameState.g_Help_stHelp only while that array is null, so the parsed pages are
 * kept across instances. Draw chooses a layout by the global game state and by m_Type, and lays
 * the page's name, text, ruled lines and page counter on top. Touch press records the x position,
 * and release compares against it to move one page forward or back, wrapping at both ends.
 */
package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.Image;
import com.lanbevio.imdevil_jp_pad.R;

public class UI_Help {
   private PublicFuncF g_PublicFunc;
   private HU2DF g_HU2D;
   private HUFileF g_HUFile;
   Image m_ImgBg[]; 
   Image m_line;
   /**
    * Integer division throughout, so GlobalClass.cs must be neither 0 nor 3. With cs 1 the term is
    * -30/2=-15, then *8=-120, then /10=-12; cs 2 gives -30, -15, -120, -12 as well.
    */
   int HELPNAMEPOSY=-30/(3-GlobalClass.cs)/GlobalClass.cs*8/10+cGameCanvas.REAL_HEIGHT1/2-UI_SetOption.SETBGHEIGHT/2;
   /**
    * With cs 1 or 2 the first term works out to 12, placing the text 24 px below the name.
    */
   int HELPTEXTPOSY=30/(3-GlobalClass.cs)/GlobalClass.cs*8/10+cGameCanvas.REAL_HEIGHT1/2-UI_SetOption.SETBGHEIGHT/2;
   /**
    * With cs 1 or 2 the first term works out to 156.
    */
   int PAGETEXTPOSY=390/(3-GlobalClass.cs)/GlobalClass.cs*8/10+cGameCanvas.REAL_HEIGHT1/2-UI_SetOption.SETBGHEIGHT/2;
   /**
    * Set this before Init. Only type 0 loads the four background quarters, and Draw reads them
    * when m_Type is 0.
    */
   public int m_Type;   
   public int m_Page;
   public void Init()
   {
	   System.out.println("--------------------UI_Help_init-------------------------------");
       if(m_Type==0)
       {
  		  m_ImgBg=new Image[4];        
           m_ImgBg[0] = Image.createImage("imgextra/title/setbg1.png"); 
           m_ImgBg[1] = Image.createImage("imgextra/title/setbg2.png");
           m_ImgBg[2] = Image.createImage("imgextra/title/setbg3.png");
           m_ImgBg[3] = Image.createImage("imgextra/title/setbg4.png");
       }
	   g_PublicFunc=cGameCanvas.g_MainCanvas.g_PublicFunc;
	   g_HU2D=cGameCanvas.g_MainCanvas.g_HU2D;
	   g_HUFile=cGameCanvas.g_MainCanvas.g_HUFile;
	   m_line = Image.createImage("imgextra/config/line1.png");
	   StateMain_Help_Data_Load();
   }
   public void Release()
   {
	   System.out.println("--------------------UI_Help_Release-------------------------------");
	   // m_ImgBg stays null when m_Type was not 0 at Init, so the null checks cover that case.
	   if(m_ImgBg!=null){
		   for(int i=0;i<m_ImgBg.length;i++){
			   if(m_ImgBg[i]!=null){
				   m_ImgBg[i].Release();
				   m_ImgBg[i]=null;
			      }
		          }
		   m_ImgBg=null;
		   }
	   if(m_line!=null){
		   m_line.Release();
		   m_line=null;
		   }

   }
   //把所有的帮助文档放入内存中
   public void StateMain_Help_Data_Load()
   {  
	   System.out.println("---------------StateMain_Help_Data_Load---------------");
       // Parsing happens only once: later calls find the array filled and leave it as it is.
       if(cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp==null)
       {
           //读取帮助文档文件的数据
           byte[] resID = g_HUFile.HURES_ResOpen_DAT(2);
           cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp = new HELP_DATA[15];
   		
		for(int i = 0; i < 15; i++)
		{
		    cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[i]=new HELP_DATA();
		}
   		
           // each entry: 16-byte name, 1-byte text length, then the text
           int nOffset = 2;
           int i = 0;
           while(i < 15)
           {
               cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[i].cName= HUFileF.HURES_ResReadString(resID, nOffset , 16);
               nOffset += 16;
               short nTextLen = (short)HUFileF.HURES_ResRead(resID, nOffset , 1);
               nOffset += 1;
               cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[i].nTextMemId = HUFileF.HURES_ResReadString(resID, nOffset ,  nTextLen);
               nOffset += nTextLen;
               i++;
           }
           resID=null;
           // The raw bytes are dropped once parsed, and the canvas gc call runs afterwards.
           cGameCanvas.g_MainCanvas.gc();
       }	
   }
   public void Draw(Graphics _g){
	   System.out.println("m_Type==================="+m_Type);
	   // States 1 and 2 use REAL_WIDTH1 without a vertical shift. Every other state centres on
	   // REAL_WIDTH and moves the text down by half of REAL_HEIGHT minus REAL_HEIGHT1.
	   if(cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState!=1&&cGameCanvas.g_MainCanvas.g_HUAppInf.g_nGameState!=2){
		   if(m_Type==0){
			   // The four quarters meet at the screen centre, each anchored by the corner that
			   // faces it.
			   _g.drawImage(m_ImgBg[0],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.BOTTOM|Graphics.RIGHT);
			   _g.drawImage(m_ImgBg[1],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.BOTTOM|Graphics.LEFT);
			   _g.drawImage(m_ImgBg[2],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.TOP|Graphics.RIGHT);
			   _g.drawImage(m_ImgBg[3],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.TOP|Graphics.LEFT);
		   }
		   if(m_Page<cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp.length){
		   
			   String pText=cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[m_Page].nTextMemId;
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH/2,HELPNAMEPOSY+(cGameCanvas.REAL_HEIGHT-cGameCanvas.REAL_HEIGHT1)/2,			
					   cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[m_Page].cName,g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);		
			  
			   // Only "en" (26 px line spacing) and "jp" (20 px) draw the body text; any other
			   // language shows the name and lines without it.
			   String langue=Graphics.m_activity.getString(R.string.langue);
				  if(langue.compareTo("en")==0){
					  g_PublicFunc.Wook_DrawMultilineText(pText,cGameCanvas.REAL_WIDTH/2,5+HELPTEXTPOSY+(cGameCanvas.REAL_HEIGHT-cGameCanvas.REAL_HEIGHT1)/2, 18, 26,null, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);
				  }else if(langue.compareTo("jp")==0){
					  g_PublicFunc.Wook_DrawMultilineText(pText,cGameCanvas.REAL_WIDTH/2,5+HELPTEXTPOSY+(cGameCanvas.REAL_HEIGHT-cGameCanvas.REAL_HEIGHT1)/2, 18, 20,null, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);
				  }
				  // Eight ruled lines, 18 px apart, starting at the text's top edge.
				  for(int i=0;i<8;i++){
					  _g.drawImage(m_line,cGameCanvas.REAL_WIDTH/2,HELPTEXTPOSY+i*18+(cGameCanvas.REAL_HEIGHT-cGameCanvas.REAL_HEIGHT1)/2,
							  Graphics.TOP|Graphics.HCENTER);
				  }
		   }
		   if(m_Type==0){
			   String cPage="< "+(m_Page+1)+" / 15 >";
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH/2, PAGETEXTPOSY, cPage, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 0,1,true);
		   }else{
			   String cPage="< "+(m_Page+1)+" / 15 >";
			   // Layouts other than type 0 scale the counter's y by 1.2: with 156 it becomes 187.
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH/2, (int)(1.2f*PAGETEXTPOSY), cPage, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 0,1,true);
		   }
		   
	   }else{
		   if(m_Type==0){
			   _g.drawImage(m_ImgBg[0],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.BOTTOM|Graphics.RIGHT);
			   _g.drawImage(m_ImgBg[1],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.BOTTOM|Graphics.LEFT);
			   _g.drawImage(m_ImgBg[2],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.TOP|Graphics.RIGHT);
			   _g.drawImage(m_ImgBg[3],cGameCanvas.REAL_WIDTH1/2,cGameCanvas.REAL_HEIGHT1/2,
	    	      		Graphics.TOP|Graphics.LEFT);
		   }
		   if(m_Page<cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp.length){
			   
			   String pText=cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[m_Page].nTextMemId;
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH1/2,HELPNAMEPOSY,			
					   cGameCanvas.g_MainCanvas.g_GameState.g_Help_stHelp[m_Page].cName,g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);		
			  String langue=Graphics.m_activity.getString(R.string.langue);
				  if(langue.compareTo("en")==0){
					  g_PublicFunc.Wook_DrawMultilineText(pText,cGameCanvas.REAL_WIDTH1/2,5+HELPTEXTPOSY, 18, 26,null, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);
				  }else if(langue.compareTo("jp")==0){
					  g_PublicFunc.Wook_DrawMultilineText(pText,cGameCanvas.REAL_WIDTH1/2,5+HELPTEXTPOSY, 18, 20,null, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 16,1,false);
				  }
				  for(int i=0;i<8;i++){
					  _g.drawImage(m_line,cGameCanvas.REAL_WIDTH1/2,HELPTEXTPOSY+i*18,
							  Graphics.TOP|Graphics.HCENTER);
				  }
		   }
		   if(m_Type==0){
			   String cPage="< "+(m_Page+1)+" / 15 >";
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH1/2, PAGETEXTPOSY, cPage, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 0,1,true);
		   }else{
			   String cPage="< "+(m_Page+1)+" / 15 >";
			   g_PublicFunc.HO_DrawEffectText(cGameCanvas.REAL_WIDTH1/2, (int)(1.2f*PAGETEXTPOSY), cPage, g_HU2D.HU2D_MAKERGB(89, 46, 30), 0, 0,1,true);
		   }
	   }
   	
   }
   public boolean OnTouchPress(int x,int y){
	   down=x;
	   return false;
   }
   public boolean OnTouchRelease(int x,int y){
	   // Swiping left, so that release x is below press x, moves to the next page, and 15 wraps to
	   // 0. Swiping right moves back, and -1 wraps to 14. Equal x changes nothing.
	   if(x<down){
		   m_Page++;
		   if(m_Page>=15){
			   m_Page=0;
		   }
	   }else if(x>down){
		   m_Page--;
		   if(m_Page<0){
			   m_Page=14;
		   }
	   }
	   // down is reset so that each release compares against a fresh press.
	   down=0;
	   return false;
   }
   public boolean OnTouchMove(int x,int y){
	   return false;
   }
   int down=0;
}
