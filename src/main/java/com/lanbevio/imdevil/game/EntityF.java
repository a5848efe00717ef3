package com.lanbevio.imdevil.game;

import com.lanbevio.imdevil_jp_pad.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game world: it holds the hero and the pet, moves them each frame from the
 * hero's state (walk 3 px a frame, 6 running, a 12-frame jump arc, the pet following) and draws
 * them as plain shapes over a ground line. There are no levels, enemies or collisions.
 */
public class EntityF {
	static final int JUMPFRAMES = 12, JUMPHEIGHT = 40, TOP = 40;
	static final int[] PETCOLORS = { 0xffff9900, 0xff33cc33, 0xff3399ff, 0xffcc33cc, 0xffffff33 };
	public List<ENTITY> m_Entities = new ArrayList<ENTITY>();
	int m_NextID = 1;

	static int Ground() {
		return cGameCanvas.REAL_HEIGHT / 2;
	}

	/** Adds the hero (owner 0) at the start of the world, or pet nPet of entity nOwnerID. */
	ENTITY EntityManager_Add(int nOwnerID, byte nPet) {
		ENTITY entity = new ENTITY();
		entity.nID = m_NextID++;
		entity.nOwnerID = nOwnerID;
		entity.nPet = nPet;
		entity.nPosX = 40;
		entity.nPosY = entity.nBaseY = Ground();
		m_Entities.add(entity);
		return entity;
	}

	public void EntityManager_RelesePet() {
		for (int i = m_Entities.size() - 1; i >= 0; i--)
			if (m_Entities.get(i).nOwnerID != 0)
				m_Entities.remove(i);
	}

	void EntityManager_Clear() {
		m_Entities.clear();
	}

	ENTITY Find(int nID) {
		for (ENTITY entity : m_Entities)
			if (entity.nID == nID)
				return entity;
		return null;
	}

	void Update() {
		for (ENTITY e : m_Entities) {
			if (e.nOwnerID != 0) {
				ENTITY owner = Find(e.nOwnerID);
				if (owner != null) {
					e.nPosX += (owner.nPosX - owner.nDirX * 24 - e.nPosX) / 4;
					e.nPosY = owner.nPosY - 16;
				}
				continue;
			}
			if (e.stFsm.nCurrentState == 2) {
				e.nPosX += e.nMoveX;
				e.nPosY += e.nMoveY;
			} else if (e.stFsm.nCurrentState == 3) {
				int f = ++e.stFsm.nFrame;
				e.nPosX += e.nMoveX;
				e.nPosY = e.nBaseY - 4 * JUMPHEIGHT * f * (JUMPFRAMES - f) / (JUMPFRAMES * JUMPFRAMES);
				if (f >= JUMPFRAMES) {
					e.nPosY = e.nBaseY;
					e.stFsm.nCurrentState = 0;
				}
			}
			e.nPosX = Math.max(8, Math.min(cGameCanvas.REAL_WIDTH - 8, e.nPosX));
			if (e.stFsm.nCurrentState != 3)
				e.nPosY = e.nBaseY = Math.max(TOP, Math.min(Ground(), e.nPosY));
		}
	}

	void Render(Graphics g) {
		g.setColor(0xff80b0e0);
		g.fillRect(0, 0, cGameCanvas.REAL_WIDTH, Ground());
		g.setColor(0xff4a7a3a);
		g.fillRect(0, Ground(), cGameCanvas.REAL_WIDTH, cGameCanvas.REAL_HEIGHT - Ground());
		for (ENTITY e : m_Entities) {
			if (e.nOwnerID != 0) {
				g.setColor(PETCOLORS[e.nPet % PETCOLORS.length]);
				g.fillRect(e.nPosX - 5, e.nPosY - 10, 10, 10);
				continue;
			}
			g.setColor(0xffcc2222);
			g.fillRect(e.nPosX - 8, e.nPosY - 24, 16, 24);
			if (e.stFsm.nCurrentState == 1) {
				g.setColor(0xffffffff);
				g.fillRect(e.nDirX > 0 ? e.nPosX + 8 : e.nPosX - 28, e.nPosY - 16, 20, 4);
			}
		}
	}
}
