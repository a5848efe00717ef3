package com.lanbevio.imdevil.game;

/**
 * The hero's own data, held by its entity.
 */
public class HERO {
	public byte nWeapon;
	public byte[] nSkillPoint = new byte[3];
	public int nHp, nMaxHp, nMp, nMaxMp;
}
