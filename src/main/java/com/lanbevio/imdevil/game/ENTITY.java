package com.lanbevio.imdevil.game;

/**
 * One thing in the world: the hero, or a pet owned by another entity.
 */
public class ENTITY {
	public int nID;
	public int nPosX, nPosY;
	/** Facing, -1 left or 1 right; the move per frame while walking or jumping. */
	public int nDirX = 1, nMoveX, nMoveY;
	public int nBaseY;
	/** The owner's nID for a pet, 0 for the hero. */
	public int nOwnerID;
	public byte nPet;
	public Object nExtraDataID;
	public FSM stFsm = new FSM();

	/** States: 0 idle, 1 attack, 2 walk, 3 jump. */
	public static class FSM {
		public int nCurrentState, nFrame;
	}
}
