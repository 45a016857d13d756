/** The tip popup's state; the play screen draws it while visible. */
public final class Popup {
  public static boolean visible;
  public static String title;
  public static Font font;
  public static int x;
  public static int y;
  public static int width;
  public static int height;
  /** The wrapped text as Font.wrapText returns it; [1] holds the lines. */
  public static String[][] lines;
  public static int lineCount;
  public static int visibleLines;
  public static int textX;
  public static int textY;
  public static int textWidth;
  public static int textHeight;
  /** The first line shown. */
  public static int scrollOffset;
  /**
   * These are set again on every frame the popup is open.
   */
  public static boolean scrollUpPressed;
  public static boolean scrollDownPressed;
}
