/*
 * Reads the pet table from data resource 5 when constructed and keeps it in g_HeroPetData;
 * Hero_Create then builds the hero's entity from the current slot's skill points, and HeroPet_Add
 * adds further entities through the same entity manager.
 */
package com.lanbevio.imdevil.game;

/**
 * The hero and the pet table (assets/data/5.dat).
 */
public class HeroF {
	public PET_DATA[] g_HeroPetData;
	public ENTITY g_HeroMemID;

	public static class PET_DATA {
		public String cName;
		public int nUpgradePer;
		public int[] nArg2 = new int[6];
		public String[] nTextMemId = new String[6];
	}

	HeroF(HUFileF file) {
		byte[] data = file.HURES_ResOpen_DAT(5);
		// The first two bytes hold the pet count; records start at offset 2 and vary in length, so
		// they can only be read in order.
		g_HeroPetData = new PET_DATA[HUFileF.HURES_ResRead(data, 0, 2)];
		int offset = 2;
		for (int i = 0; i < g_HeroPetData.length; i++) {
			PET_DATA pet = g_HeroPetData[i] = new PET_DATA();
			pet.cName = HUFileF.HURES_ResReadString(data, offset, 16);
			pet.nUpgradePer = HUFileF.HURES_ResRead(data, offset + 16, 1);
			offset += 17;
			for (int level = 0; level < 6; level++) {
				pet.nArg2[level] = HUFileF.HURES_ResRead(data, offset, 1);
				int len = HUFileF.HURES_ResRead(data, offset + 1, 1);
				pet.nTextMemId[level] = HUFileF.HURES_ResReadString(data, offset + 2, len);
				// Each level takes 2 + len bytes: with len 10 the next level starts 12 bytes
				// further on.
				offset += 2 + len;
			}
		}
	}

	/** Makes the hero from the save data, at the start of the world with full HP and MP. */
	void Hero_Create() {
		PublicFuncF.SAVE_DATA save = cGameCanvas.g_MainCanvas.g_PublicFunc.m_sSaveData;
		HERO hero = new HERO();
		// Only the three skill points come from the save; HP and MP start at fixed maxima.
		System.arraycopy(save.nSkillPoint, 0, hero.nSkillPoint, 0, 3);
		hero.nHp = hero.nMaxHp = 100;
		hero.nMp = hero.nMaxMp = 50;
		g_HeroMemID = cGameCanvas.g_MainCanvas.g_Entity.EntityManager_Add(0, (byte) 0);
		g_HeroMemID.nExtraDataID = hero;
	}

	public void HeroPet_Add(int nID, byte nPet) {
		cGameCanvas.g_MainCanvas.g_Entity.EntityManager_Add(nID, nPet);
	}
}
