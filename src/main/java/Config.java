import javax.microedition.midlet.MIDlet;

/** Screen metrics, layout offsets and the MIDlet's application properties. */
public final class Config {
  public static PlayCanvas canvas;
  public static int screenWidth;
  public static int screenHeight;
  public static int centerX;
  /** How far the clock moves on screen 109. */
  public static int clockOffsetX;
  /** How far button 7 sits above the other bottom buttons. */
  public static int buttonBarOffset;
  /**
   * Set by AppHost.startApp. Calling getProperty before that throws a NullPointerException.
   */
  static MIDlet midlet;

  /** The MIDlet's property from the JAD or manifest, else the default. */
  public static String getProperty(String name, String defaultValue) {
    String value = midlet.getAppProperty(name);
    return value == null ? defaultValue : value;
  }
}
