package com.lanbevio.imdevil.game;

/**
 * The quest table (assets/data/3.dat) and the quests cleared in the current slot.
 */
public class QuestF {
	public HELP_DATA[] g_QuestMng_stQuest;
	public QUEST g_Quest = new QUEST();

	public static class QUEST {
		public boolean[] isClear = new boolean[50];

		/** Quest i is cleared when byte i is present and not 0. */
		public void ReadFromData(byte[] data) {
			for (int i = 0; i < isClear.length; i++)
				isClear[i] = i < data.length && data[i] != 0;
		}
	}

	QuestF(HUFileF file) {
		g_QuestMng_stQuest = file.LoadTextTable(3);
	}
}
