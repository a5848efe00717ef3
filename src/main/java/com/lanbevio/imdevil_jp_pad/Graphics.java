/*
 * An Android view that owns the game's back buffer, sized from the device and GlobalClass.cs, and
 * runs the frame loop on the main looper: each frame clears the buffer, calls Update and Render,
 * asks for a redraw and schedules the next one. onDraw stretches the buffer over the whole view,
 * and touches are scaled back into buffer pixels before reaching the game. Translations are summed
 * in m_TransX and m_TransY so that setClip can rebuild the canvas state.
 */
package com.lanbevio.imdevil_jp_pad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lanbevio.imdevil.game.cGameCanvas;

/**
 * The game view: runs the frame loop, hands touches to the game in game space, and offers the
 * drawing calls that the game makes on its back buffer.
 */
public class Graphics extends View {
	/**
	 * Set by the constructor; Image.createImage and the save code read assets and preferences
	 * through it.
	 */
	public static MainActivity m_activity;
	public static int oldx, oldy;
	/**
	 * Anchor bits are OR'd together; 0 means the top-left corner.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	MainGame m_Game;
	Bitmap m_Buffer;
	Canvas m_Canvas;
	final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint m_GreyPaint = new Paint();
	final Paint m_AlphaPaint = new Paint();
	final Handler m_Handler = new Handler(Looper.getMainLooper());
	boolean m_Running;
	/**
	 * The sum of translate calls since the frame began, reapplied by setClip.
	 */
	int m_TransX, m_TransY;

	final Runnable m_Frame = new Runnable() {
		public void run() {
			if (!m_Running)
				return;
			// Drops the clip and translation saved during the last frame; the save that follows
			// gives setClip a level to return to.
			m_Canvas.restoreToCount(1);
			m_Canvas.drawColor(0xff000000);
			m_Canvas.save();
			m_TransX = m_TransY = 0;
			m_Game.Update();
			m_Game.Render();
			invalidate();
			// Posted after the work is done, so the real period is the game speed plus the frame's
			// own time.
			m_Handler.postDelayed(this, m_Game.GetGameSpeed());
		}
	};

	public Graphics(MainActivity activity) {
		super(activity);
		m_activity = activity;
		// Wide devices use a fixed 800x480 base: with cs 2 that is 400x240, exactly the centred
		// frame.
		if (MainActivity.deviceWidth > 1024) {
			cGameCanvas.REAL_WIDTH = 800 / GlobalClass.cs;
			cGameCanvas.REAL_HEIGHT = 480 / GlobalClass.cs;
		} else {
			cGameCanvas.REAL_WIDTH = MainActivity.deviceWidth / GlobalClass.cs;
			cGameCanvas.REAL_HEIGHT = MainActivity.deviceHeight / GlobalClass.cs;
		}
		m_Buffer = Bitmap.createBitmap(cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_Buffer);
		m_Paint.setTextSize(16);
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0);
		m_GreyPaint.setColorFilter(new ColorMatrixColorFilter(grey));
		// Greyed images are also drawn at partial alpha.
		m_GreyPaint.setAlpha(160);
		m_Game = new cGameCanvas(this);
		Start();
	}

	void Start() {
		// The guard keeps a second Start from posting a second loop.
		if (!m_Running) {
			m_Running = true;
			m_Handler.post(m_Frame);
		}
	}

	void Stop() {
		m_Running = false;
		m_Handler.removeCallbacks(m_Frame);
	}

	public void Pause() {
		Stop();
		m_Game.OnPause();
	}

	public void Resume() {
		// Sound resumes before frames do.
		m_Game.OnResume();
		Start();
	}

	public void onDestroy() {
		Stop();
		m_Game.StopAllSound();
	}

	public void OnBack() {
		m_Game.OnBack();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(m_Buffer, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	int ToGameX(MotionEvent event, int index) {
		// Example: a view 1280 wide over a buffer 640 wide maps touch x 1000 to 500; before layout
		// the raw value is used.
		return getWidth() > 0 ? (int) (event.getX(index) * m_Buffer.getWidth() / getWidth()) : (int) event.getX(index);
	}

	int ToGameY(MotionEvent event, int index) {
		return getHeight() > 0 ? (int) (event.getY(index) * m_Buffer.getHeight() / getHeight()) : (int) event.getY(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For down and up events the action index names the pointer that changed; a move reports
		// every pointer.
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			m_Game.pointerPressed(ToGameX(event, index), ToGameY(event, index));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++)
				m_Game.pointerMove(ToGameX(event, i), ToGameY(event, i));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			m_Game.pointerReleased(ToGameX(event, index), ToGameY(event, index));
			break;
		}
		return super.onTouchEvent(event);
	}

	/** Moves the origin of the drawing that follows. */
	public void translate(int x, int y) {
		m_TransX += x;
		m_TransY += y;
		m_Canvas.translate(x, y);
	}

	public void setClip(int x, int y, int w, int h) {
		// Restoring drops the previous clip, so each call replaces the clip rather than narrowing
		// it; the translation is applied again so clip coordinates share the current origin.
		m_Canvas.restoreToCount(1);
		m_Canvas.save();
		m_Canvas.translate(m_TransX, m_TransY);
		m_Canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int argb) {
		m_Paint.setColor(argb);
	}

	public void setColor(int r, int g, int b) {
		m_Paint.setColor(0xff000000 | (r << 16) | (g << 8) | b);
	}

	public void setFontSize(int size) {
		m_Paint.setTextSize(size);
	}

	public void fillRect(int x, int y, int w, int h) {
		m_Canvas.drawRect(x, y, x + w, y + h, m_Paint);
	}

	static int AnchorX(int x, int w, int anchor) {
		// Example: x 200 and width 60 give 170 with HCENTER and 140 with RIGHT.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	static int AnchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, int x, int y) {
		drawImage(img, x, y, 0);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawImage(img, x, y, anchor, 0);
	}

	/** effect 0 draws the image as it is, 2 greyed. */
	public void drawImage(Image img, int x, int y, int anchor, int effect) {
		// Only effect 2 uses the grey paint; any other value draws unfiltered.
		m_Canvas.drawBitmap(img.m_Bitmap, AnchorX(x, img.getWidth(), anchor), AnchorY(y, img.getHeight(), anchor),
				effect == 2 ? m_GreyPaint : null);
	}

	/** Draws with its top-left at x, y and the alpha in the top byte of argb. */
	public void drawAlphaImage(Image img, int x, int y, int argb) {
		// Example: argb 0x80ffffff gives alpha 128.
		m_AlphaPaint.setAlpha(argb >>> 24);
		m_Canvas.drawBitmap(img.m_Bitmap, x, y, m_AlphaPaint);
	}

	public void drawOverLay(int cx, int cy, Image img) {
		drawImage(img, cx, cy, HCENTER | VCENTER);
	}

	/** Draws cell (sx, sy, w, h) of img with its top-left at x, y, mirrored when flip. */
	public void drawRegion(Image img, int sx, int sy, int w, int h, int x, int y, boolean flip) {
		m_Canvas.save();
		if (flip) {
			// Mirrors about the cell's vertical centre, so the flipped cell covers the same spot;
			// the save and restore keep the flip from touching later drawing.
			m_Canvas.scale(-1, 1, x + w / 2f, 0);
		}
		m_Canvas.drawBitmap(img.m_Bitmap, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x + w, y + h), null);
		m_Canvas.restore();
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint.FontMetricsInt metrics = m_Paint.getFontMetricsInt();
		int width = (int) m_Paint.measureText(str);
		// drawText wants a baseline, and ascent is negative, so top - ascent puts the baseline
		// below the anchored top.
		int top = AnchorY(y, metrics.descent - metrics.ascent, anchor);
		m_Canvas.drawText(str, AnchorX(x, width, anchor), top - metrics.ascent, m_Paint);
	}

	/**
	 * Draws number with the digit strip img (ten equal glyphs, 0 to 9). align 0 starts at x, 1
	 * centres on x and 2 ends at x; gap adds pixels between digits.
	 */
	public void DrawImgNumber(int x, int y, Image img, int number, int align, int gap) {
		String digits = Integer.toString(number);
		int w = img.getWidth() / 10, h = img.getHeight();
		// Example: number 305, glyph width 8 and gap 2 give 3 × 10 - 2 = 28; align 1 at x 100
		// starts at 86.
		int total = digits.length() * (w + gap) - gap;
		int left = align == 1 ? x - total / 2 : align == 2 ? x - total : x;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			drawRegion(img, d * w, 0, w, h, left + i * (w + gap), y, false);
		}
	}
}
