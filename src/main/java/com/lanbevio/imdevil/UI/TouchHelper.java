package com.lanbevio.imdevil.UI;

/**
 * What a page hands to a box that it opens, to hear how the box was closed.
 */
public interface TouchHelper {
	public void OnPickUp();

	public void OnOk(int Type);

	public void OnCancel(int Type);
}
