/*
 * Declares what a game must supply: per-frame update and render, a speed, pointer callbacks, back,
 * pause and resume handling, and sound control.
 */
package com.lanbevio.imdevil_jp_pad;

public interface MainGame {
  public void Update();
  public void Render();
  public int GetGameSpeed();
  public void pointerReleased(int x, int y);
  public void pointerPressed(int x, int y);
  public void pointerMove(int x, int y);
  public void OnBack();
  public void OnPause();
  public void OnResume();
  public void UpdateSound(int no);
  public void StopAllSound();
}
