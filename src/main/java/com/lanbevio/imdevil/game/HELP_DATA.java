package com.lanbevio.imdevil.game;

/**
 * A named text: a help page, and also an item or a quest entry.
 */
public class HELP_DATA {
	public String cName;
	public String nTextMemId;
}
