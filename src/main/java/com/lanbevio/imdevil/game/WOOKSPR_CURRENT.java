package com.lanbevio.imdevil.game;

/**
 * The action and frame that a sprite is showing.
 */
public class WOOKSPR_CURRENT {
	public int nAction, nFrame;
}
