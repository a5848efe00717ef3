/*
 * Keeps the current slot's SAVE_DATA as preference values whose keys start with "Save" plus
 * GlobalClass.SaveId, read and written field by field through MainActivity's load and save
 * helpers. The bare slot key set to true marks a finished save, and SaveData writes it last.
 * DeleteSaveData clears every key with the slot prefix plus the slot's files. Tutorial signs use
 * keys with no slot prefix, so all slots share them. The same class draws outlined text, and
 * wrapped text built on it.
 */
package com.lanbevio.imdevil.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbevio.imdevil.UI.UI_Save;
import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;
import com.lanbevio.imdevil_jp_pad.MainActivity;

/**
 * The save data of the current slot, kept in MainActivity's "GameSave" preferences, and text
 * drawing.
 */
public class PublicFuncF {
	public SAVE_DATA m_sSaveData = new SAVE_DATA();

	public static class SAVE_DATA {
		public int nWorldIndex;
		public byte[] nWeaponLv = new byte[3];
		public byte[] nSkillPoint = new byte[3];
		/**
		 * Each of the 58 flags has its own key, "Item" plus its index.
		 */
		public boolean[] isItem = new boolean[58];
		public boolean[] isPetOpen = new boolean[5];
		public byte[] nPetLevel = new byte[5];
		public byte nPetIndex = -1;
		public byte nPetCount;
		public int nPetStone;
	}

	/** Loads slot GlobalClass.SaveId; false, with the data untouched, when it holds no save. */
	public boolean LoadSaveData() {
		MainActivity a = Graphics.m_activity;
		String key = "Save" + GlobalClass.SaveId;
		// Without the marker key no field is read, so a slot never saved keeps the values already
		// in memory.
		if (!a.LoadBooleanValue(key, false))
			return false;
		SAVE_DATA d = m_sSaveData;
		d.nWorldIndex = a.LoadIntValue(key + "World", 0);
		for (int i = 0; i < 3; i++) {
			// Weapon levels default to 1 when their key is absent, every other number to 0 except
			// the pet index.
			d.nWeaponLv[i] = (byte) a.LoadIntValue(key + "WeaponLv" + i, 1);
			d.nSkillPoint[i] = (byte) a.LoadIntValue(key + "SkillPoint" + i, 0);
		}
		for (int i = 0; i < d.isItem.length; i++)
			d.isItem[i] = a.LoadBooleanValue(key + "Item" + i, false);
		for (int i = 0; i < 5; i++) {
			d.isPetOpen[i] = a.LoadBooleanValue(key + "PetOpen" + i, false);
			d.nPetLevel[i] = (byte) a.LoadIntValue(key + "PetLevel" + i, 0);
		}
		d.nPetIndex = (byte) a.LoadIntValue(key + "PetIndex", -1);
		d.nPetCount = (byte) a.LoadIntValue(key + "PetCount", 0);
		d.nPetStone = a.LoadIntValue(key + "PetStone", 0);
		return true;
	}

	public void LoadSaveWeaponLv() {
		// Copies this slot's weapon levels and world into UI_Save's per-slot arrays, indexed by
		// the same slot number.
		System.arraycopy(m_sSaveData.nWeaponLv, 0, UI_Save.skill_lv[GlobalClass.SaveId], 0, 3);
		UI_Save.location[GlobalClass.SaveId] = (short) m_sSaveData.nWorldIndex;
	}

	public void SaveData() {
		MainActivity a = Graphics.m_activity;
		String key = "Save" + GlobalClass.SaveId;
		SAVE_DATA d = m_sSaveData;
		a.SaveValue(key + "World", d.nWorldIndex);
		for (int i = 0; i < 3; i++) {
			a.SaveValue(key + "WeaponLv" + i, d.nWeaponLv[i]);
			a.SaveValue(key + "SkillPoint" + i, d.nSkillPoint[i]);
		}
		for (int i = 0; i < d.isItem.length; i++)
			a.SaveValue(key + "Item" + i, d.isItem[i]);
		for (int i = 0; i < 5; i++) {
			a.SaveValue(key + "PetOpen" + i, d.isPetOpen[i]);
			a.SaveValue(key + "PetLevel" + i, d.nPetLevel[i]);
		}
		a.SaveValue(key + "PetIndex", d.nPetIndex);
		a.SaveValue(key + "PetCount", d.nPetCount);
		a.SaveValue(key + "PetStone", d.nPetStone);
		// Written after every field, so LoadSaveData finds the marker only once all fields have
		// been written.
		a.SaveValue(key, true);
	}

	/** Removes the keys and the record files of slot GlobalClass.SaveId. */
	public void DeleteSaveData() {
		MainActivity a = Graphics.m_activity;
		String key = "Save" + GlobalClass.SaveId;
		SharedPreferences settings = a.getSharedPreferences("GameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Matches the marker key itself as well as every field key of the slot.
		for (String name : settings.getAll().keySet())
			if (name.startsWith(key))
				editor.remove(name);
		// commit writes synchronously, so the keys are gone before the files are removed.
		editor.commit();
		// Record files are matched by the prefix "save", the slot number and an underscore.
		for (String file : a.fileList())
			if (file.startsWith("save" + GlobalClass.SaveId + "_"))
				a.deleteFile(file);
	}

	/**
	 * Reads 3 × 2 signs; a missing key gives 0.
	 */
	public void LoadSaveTeach() {
		for (int s = 0; s < 3; s++)
			for (int k = 0; k < 2; k++)
				PlayerController.m_teachSign[s][k] = (byte) Graphics.m_activity.LoadIntValue("Teach" + s + "_" + k, 0);
	}

	public void SaveTeach() {
		for (int s = 0; s < 3; s++)
			for (int k = 0; k < 2; k++)
				Graphics.m_activity.SaveValue("Teach" + s + "_" + k, PlayerController.m_teachSign[s][k]);
	}

	/**
	 * Draws text in 0xRRGGBB color at font size fontSize (0: 16), aligned 0 left, 1 centred or 2
	 * right at x with its top at y; effect first draws a 1 px outline in effectColor.
	 */
	public void HO_DrawEffectText(int x, int y, String text, int color, int effectColor, int fontSize, int align, boolean effect) {
		Graphics g = cGameCanvas.g_MainCanvas.m_Graphics;
		// align 1 centres on x, 2 ends at x, and any other value starts at x; the text's top is
		// always at y.
		int anchor = Graphics.TOP | (align == 1 ? Graphics.HCENTER : align == 2 ? Graphics.RIGHT : Graphics.LEFT);
		g.setFontSize(fontSize == 0 ? 16 : fontSize);
		// The four copies shifted by one pixel are drawn before the main text, so they show only
		// as a rim around it.
		if (effect) {
			g.setColor(0xff000000 | effectColor);
			g.drawString(text, x - 1, y, anchor);
			g.drawString(text, x + 1, y, anchor);
			g.drawString(text, x, y - 1, anchor);
			g.drawString(text, x, y + 1, anchor);
		}
		// The top byte is forced to opaque, because callers pass plain 0xRRGGBB colours.
		g.setColor(0xff000000 | color);
		g.drawString(text, x, y, anchor);
		// Returns to the default size so later drawString calls are not affected by this one's
		// size.
		g.setFontSize(16);
	}

	/**
	 * Breaks text at '\n' and every lineChars characters, one line per lineHeight; a cut inside a
	 * word moves after the line's last space, if it has one.
	 */
	public void Wook_DrawMultilineText(String text, int x, int y, int lineChars, int lineHeight, int[] lines, int color, int effectColor, int fontSize, int align, boolean effect) {
		int count = 0;
		// The limit -1 keeps trailing empty parts: "a\n" gives two parts and so two lines, the
		// second one empty.
		for (String part : text.split("\n", -1)) {
			int start = 0;
			// The do-while draws an empty part as one empty line instead of skipping it.
			do {
				int end = Math.min(part.length(), start + lineChars);
				int space = part.lastIndexOf(' ', end - 1);
				// Example: part "hello world" with lineChars 8 gives end 8 on 'r', the last space
				// before it is at 5, so end becomes 6 and the lines are "hello " and "world".
				if (end < part.length() && part.charAt(end) != ' ' && space > start)
					end = space + 1;
				HO_DrawEffectText(x, y + count * lineHeight, part.substring(start, end), color, effectColor, fontSize, align, effect);
				count++;
				start = end;
			} while (start < part.length());
		}
		// Reports the number of lines drawn, empty ones included, in lines[0].
		if (lines != null)
			lines[0] = count;
	}
}
