/*
 * Loads item table 4 as text entries when the game builds it.
 */
package com.lanbevio.imdevil.game;

/**
 * The item table (assets/data/4.dat).
 */
public class ObjectF {
	public HELP_DATA[] g_ItemMng_stItemData;

	ObjectF(HUFileF file) {
		g_ItemMng_stItemData = file.LoadTextTable(4);
	}
}
