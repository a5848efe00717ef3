package com.lanbevio.imdevil.game;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.lanbevio.imdevil_jp_pad.Graphics;

/**
 * Vibration and the looped background tracks (assets/sound/<no>.wav).
 */
public class WookSoundF {
	static final int TRACKS = 2;
	SoundPool m_Pool;
	int[] m_SoundIds = new int[TRACKS];
	/** The track asked for last, -1 before any; m_Stream is its playing stream, 0 when none. */
	public int m_Track = -1;
	public int m_Stream;

	WookSoundF() {
		m_Pool = new SoundPool.Builder().setMaxStreams(1)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
		m_Pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// A track asked for before it was loaded did not play then.
				if (status == 0 && m_Track >= 0 && m_SoundIds[m_Track] == sampleId)
					Play();
			}
		});
		for (int no = 0; no < TRACKS; no++) {
			try (AssetFileDescriptor fd = Graphics.m_activity.getAssets().openFd("sound/" + no + ".wav")) {
				m_SoundIds[no] = m_Pool.load(fd, 1);
			} catch (Exception e) {
				throw new IllegalStateException("Sound not found: sound/" + no + ".wav", e);
			}
		}
	}

	public void WookSound_PlayVib1(int ms) {
		if (cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.isVib)
			Graphics.m_activity.SetVibrator(ms);
	}

	/** Plays track no looped when sound is on, stopping the one before. */
	void PlayTrack(int no) {
		Stop();
		m_Track = no;
		Play();
	}

	void Play() {
		if (m_Stream == 0 && m_Track >= 0 && cGameCanvas.g_MainCanvas.g_GameConfig.g_Config.isSound)
			m_Stream = m_Pool.play(m_SoundIds[m_Track], 1f, 1f, 1, -1, 1f);
	}

	void Stop() {
		if (m_Stream != 0)
			m_Pool.stop(m_Stream);
		m_Stream = 0;
	}
}
