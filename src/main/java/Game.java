/** The game's screen and mode. */
public final class Game {
  /** The screen being shown; screen 109 shifts the clock by Config.clockOffsetX. */
  public static int screenId;
  /** The game mode; mode 1 refuses tips. */
  public static int mode;

  /**
   * This reads the field as it is, so setting Game.mode directly takes effect at once.
   */
  public static int getMode() {
    return mode;
  }
}
