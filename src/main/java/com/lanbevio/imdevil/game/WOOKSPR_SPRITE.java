package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Image;

/**
 * A sprite sheet: 16 px cells, one row per action and one column per frame.
 */
public class WOOKSPR_SPRITE {
	public Image m_Img;
}
