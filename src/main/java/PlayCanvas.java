import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The play screen: draws the panel, clock, buttons and tip popup, hands pointer and key events to
 * Renderer's input state, and runs the game loop.
 */
public final class PlayCanvas extends Canvas implements Runnable {
  /** Milliseconds between frames. */
  private static final int FRAME_TIME = 40;

  /** The loop's thread; a thread whose turn is over ends at its next frame. */
  volatile Thread loop;

  PlayCanvas() {
    // Full screen is set before AppHost reads the size, so getWidth and getHeight cover the whole
    // display.
    setFullScreenMode(true);
  }

  void start() {
    if (loop == null) {
      loop = new Thread(this);
      loop.start();
    }
  }

  void stop() {
    // The loop checks this at its next frame and ends. If start is called before then, it makes a
    // new thread, and the old one still ends because it is no longer loop.
    loop = null;
  }

  public void run() {
    long last = System.currentTimeMillis();
    while (loop == Thread.currentThread()) {
      long now = System.currentTimeMillis();
      // Frames are timed by real elapsed time, so a slow frame moves the clock and tips further,
      // not less often.
      update((int) (now - last));
      last = now;
      repaint();
      // This waits for paint to finish before sleeping, so paint and the next update never
      // overlap.
      serviceRepaints();
      try {
        Thread.sleep(FRAME_TIME);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** One frame: the open popup takes the input, then the clock and tips advance. */
  synchronized void update(int elapsed) {
    if (Popup.visible) {
      updatePopup();
    }
    GameClock.tick(elapsed);
    HintManager.tick(elapsed);
    // These are cleared after the popup has read them, so a press counts for exactly one frame.
    // Events between frames are held by the lock until the next one.
    Renderer.touchPressed = false;
    Renderer.touchReleased = false;
    Renderer.keysPressed = 0;
  }

  /** Up and down scroll an overflowing text a line at a time; fire or a tap closes the popup. */
  private static void updatePopup() {
    boolean overflow = Popup.visibleLines < Popup.lineCount;
    // Scrolling stays between 0 and lineCount - visibleLines, so the last page shown is always
    // full.
    if ((Renderer.keysPressed & (1 << UP)) != 0 && Popup.scrollOffset > 0) {
      Popup.scrollOffset--;
    }
    if ((Renderer.keysPressed & (1 << DOWN)) != 0
        && Popup.scrollOffset < Popup.lineCount - Popup.visibleLines) {
      Popup.scrollOffset++;
    }
    // The arrows show pressed only while the key is held, and only when the text overflows.
    Popup.scrollUpPressed = overflow && (Renderer.keysHeld & (1 << UP)) != 0;
    Popup.scrollDownPressed = overflow && (Renderer.keysHeld & (1 << DOWN)) != 0;
    if ((Renderer.keysPressed & (1 << FIRE)) != 0 || Renderer.touchPressed) {
      Popup.visible = false;
    }
  }

  protected void paint(Graphics g) {
    Renderer.graphics = g;
    UiPanels.showBlankPanel();
    GameClock.setPosition(Config.centerX - 39, UiPanels.getTopEdge() + 4);
    GameClock.draw();
    // From the last region down, so labelled buttons 3 and 5 stand above 7 and 8 where they meet.
    for (int i = 8; i >= 0; i--) {
      TouchRegions.drawRegion(i);
    }
    if (Popup.visible) {
      UiPanels.showPanelAt(Popup.x, Popup.y, Popup.width, Popup.height, Popup.title, null);
      for (int i = 0; i < Popup.visibleLines; i++) {
        // lines[1] must hold at least scrollOffset + visibleLines lines.
        Popup.font.drawString(Popup.lines[1][Popup.scrollOffset + i], Popup.textX,
            Popup.textY + i * Popup.font.getLineHeight(), Graphics.TOP | Graphics.LEFT);
      }
    }
  }

  protected synchronized void keyPressed(int keyCode) {
    // Each game action is one bit. A key with no game action gives action 0, which sets bit 0.
    int action = 1 << getGameAction(keyCode);
    Renderer.keysHeld |= action;
    Renderer.keysPressed |= action;
  }

  protected synchronized void keyReleased(int keyCode) {
    // Release clears only keysHeld, so a press and release in the same frame still count as a
    // press.
    Renderer.keysHeld &= ~(1 << getGameAction(keyCode));
  }

  protected synchronized void pointerPressed(int x, int y) {
    Renderer.touchX = x;
    Renderer.touchY = y;
    Renderer.touchPressed = true;
  }

  protected synchronized void pointerDragged(int x, int y) {
    Renderer.touchX = x;
    Renderer.touchY = y;
    Renderer.touchDragged = true;
  }

  protected synchronized void pointerReleased(int x, int y) {
    Renderer.touchX = x;
    Renderer.touchY = y;
    Renderer.touchReleased = true;
    Renderer.touchDragged = false;
  }
}
