package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.GlobalClass;
import com.lanbevio.imdevil_jp_pad.Graphics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Game data from assets/data and the records of the current save slot.
 */
public class HUFileF {
	static byte[] ReadAll(InputStream input) throws IOException {
		try (InputStream in = input) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
	}

	public byte[] HURES_ResOpen_DAT(int n) {
		try {
			return ReadAll(Graphics.m_activity.getAssets().open("data/" + n + ".dat"));
		} catch (IOException e) {
			throw new IllegalStateException("Data not found: data/" + n + ".dat", e);
		}
	}

	/** A big-endian unsigned number of len bytes. */
	public static int HURES_ResRead(byte[] data, int offset, int len) {
		int value = 0;
		for (int i = 0; i < len; i++)
			value = (value << 8) | (data[offset + i] & 0xff);
		return value;
	}

	/** UTF-8 text of len bytes with its trailing zero bytes dropped. */
	public static String HURES_ResReadString(byte[] data, int offset, int len) {
		int end = offset + len;
		while (end > offset && data[end - 1] == 0)
			end--;
		return new String(data, offset, end - offset, StandardCharsets.UTF_8);
	}

	/** Record n of the current save slot; empty when there is none. */
	public byte[] readFile(int n) {
		try {
			return ReadAll(Graphics.m_activity.openFileInput("save" + GlobalClass.SaveId + "_" + n));
		} catch (IOException e) {
			return new byte[0];
		}
	}

	/** A table of a 2-byte count, then [16-byte name][1-byte length][text] entries. */
	HELP_DATA[] LoadTextTable(int n) {
		byte[] data = HURES_ResOpen_DAT(n);
		HELP_DATA[] table = new HELP_DATA[HURES_ResRead(data, 0, 2)];
		int offset = 2;
		for (int i = 0; i < table.length; i++) {
			table[i] = new HELP_DATA();
			table[i].cName = HURES_ResReadString(data, offset, 16);
			int len = HURES_ResRead(data, offset + 16, 1);
			table[i].nTextMemId = HURES_ResReadString(data, offset + 17, len);
			offset += 17 + len;
		}
		return table;
	}
}
