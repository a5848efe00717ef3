package com.lanbevio.imdevil_jp_pad;

/**
 * Values shared by the whole game: the layout scale and the current save slot.
 */
public class GlobalClass {
	/** Layout scale, 1 or 2, set by MainActivity before the game view is made. */
	public static int cs;
	/** Current save slot, 0 to 2. */
	public static int SaveId;
}
