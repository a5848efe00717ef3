package com.lanbevio.imdevil_jp_pad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * A bitmap decoded from the game's assets.
 */
public class Image {
	Bitmap m_Bitmap;

	/** Decodes assets/path; a missing or unreadable file throws, naming the path. */
	public static Image createImage(String path) {
		Bitmap bitmap = null;
		try (InputStream input = Graphics.m_activity.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e) {
			throw new IllegalStateException("Image not found: " + path, e);
		}
		if (bitmap == null)
			throw new IllegalStateException("Image not readable: " + path);
		Image image = new Image();
		image.m_Bitmap = bitmap;
		return image;
	}

	public int getWidth() {
		return m_Bitmap.getWidth();
	}

	public int getHeight() {
		return m_Bitmap.getHeight();
	}

	public void Release() {
		m_Bitmap.recycle();
	}
}
