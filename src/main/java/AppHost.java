/*
 * Starts the program. The first startApp builds the three text styles and the play canvas, stores
 * the screen size in Config, then has panels, sprite set 20, touch regions, clock and tips set up.
 * Every startApp then shows the canvas and starts its loop, which pauseApp and destroyApp stop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet, the program's start: sets up the shared parts and shows the play screen. */
public final class AppHost extends MIDlet {
  public static Font textFont;
  public static Font titleFont;
  public static Font popupFont;

  protected void startApp() {
    // Null only on the first start, so a start after a pause keeps the existing state and only
    // restarts the loop.
    if (Config.canvas == null) {
      Config.midlet = this;
      textFont = font(javax.microedition.lcdui.Font.STYLE_PLAIN,
          javax.microedition.lcdui.Font.SIZE_SMALL, 0x000000);
      titleFont = font(javax.microedition.lcdui.Font.STYLE_BOLD,
          javax.microedition.lcdui.Font.SIZE_MEDIUM, 0xFFFFFF);
      popupFont = font(javax.microedition.lcdui.Font.STYLE_PLAIN,
          javax.microedition.lcdui.Font.SIZE_MEDIUM, 0xFFFFFF);
      PlayCanvas canvas = new PlayCanvas();
      Config.canvas = canvas;
      Config.screenWidth = canvas.getWidth();
      Config.screenHeight = canvas.getHeight();
      // For example, 160 on a 320 pixel wide screen.
      Config.centerX = Config.screenWidth / 2;
      UiPanels.loadLayout();
      Renderer.loadSprites(20, 0);
      TouchRegions.initRegions();
      GameClock.init();
      // One game minute per second.
      GameClock.setTickPeriod(1000);
      HintManager.load();
      HintManager.schedule(0);
    }
    Display.getDisplay(this).setCurrent(Config.canvas);
    Config.canvas.start();
  }

  private static Font font(int style, int size, int color) {
    return new Font(javax.microedition.lcdui.Font.getFont(
        javax.microedition.lcdui.Font.FACE_PROPORTIONAL, style, size), color);
  }

  protected void pauseApp() {
    Config.canvas.stop();
  }

  protected void destroyApp(boolean unconditional) {
    Config.canvas.stop();
  }
}
