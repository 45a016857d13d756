/*
 * Keeps a game clock in static state and draws it as a two-field "HH:MM" string on a 78-pixel
 * slider. The clock either counts up, rolling minutes into hours, or counts down minutes and
 * seconds. tick adds elapsed step units to an accumulator and turns whole multiples of tickPeriod
 * into clock units. It then copies the result into shownHours and shownMinutes, which draw and the
 * shown getters read. setTickPeriod must set a positive period before tick runs, because tick
 * divides by it. In countdown mode the two shown fields hold minutes and seconds rather than hours
 * and minutes.
 */
import javax.microedition.lcdui.Graphics;

/** Game clock. */
public final class GameClock {
  private static int totalHours = 0;
  private static int totalMinutes = 0;
  private static int panelX = 0;
  private static int panelY = 0;
  private static int shownHours = 0;
  private static int shownMinutes = 0;

  /**
   * Seconds left in the current countdown minute, from 59 down; falling below 0 borrows a minute
   * from totalMinutes.
   */
  private static int countdownSeconds = 0;
  private static boolean countdownMode = false;
  private static int tickAccumulator = 0;
  /**
   * Step units per clock unit: a second in countdown mode, a minute otherwise.
   */
  private static int tickPeriod;
  private static Font font;

  public static void init() {
    font = AppHost.textFont;
    shownHours = 0;
    shownMinutes = 0;
  }

  public static int getPanelY() {
    return panelY;
  }

  public static void setCountdownMode(boolean enabled) {
    countdownMode = enabled;
  }

  public static void setTotalHours(int value) {
    totalHours = value;
  }

  public static void setTotalMinutes(int value) {
    totalMinutes = value;
  }

  public static void resetCountdown() {
    countdownSeconds = 59;
  }

  public static void setPosition(int x, int y) {
    panelX = x;
    panelY = y;
  }

  /**
   * Pads each field to two digits, so 7 and 5 give "07:05"; values of 100 or more keep all their
   * digits.
   */
  private static String formatTime() {
    String hours = shownHours < 10 ? "0" + shownHours : String.valueOf(shownHours);
    String minutes = shownMinutes < 10 ? "0" + shownMinutes : String.valueOf(shownMinutes);
    return hours + ":" + minutes;
  }

  public static void draw() {
    // On screen 109 the panel shifts right by Config.clockOffsetX; the text centre at 39 is half
    // the 78-pixel slider width.
    if (Game.screenId == 109) {
      UiPanels.drawSlider(panelX + Config.clockOffsetX, panelY, 78);
      font.drawString(formatTime(), panelX + 39 + Config.clockOffsetX, panelY + 18,
          Graphics.HCENTER | Graphics.VCENTER);
    } else {
      UiPanels.drawSlider(panelX, panelY, 78);
      font.drawString(formatTime(), panelX + 39, panelY + 18, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /**
   * Clearing the accumulator discards partial progress that was measured against the old period.
   */
  public static void setTickPeriod(int value) {
    tickPeriod = value;
    tickAccumulator = 0;
  }

  public static void tick(int step) {
    tickAccumulator += step;
    if (countdownMode) {
      // Several periods can be used up in one call: with a period of 1000 and 2500 accumulated, 2
      // seconds are removed and 500 is kept.
      if (tickAccumulator >= tickPeriod) {
        countdownSeconds -= tickAccumulator / tickPeriod;
        tickAccumulator %= tickPeriod;
      }

      // Only one minute is borrowed per call, and the seconds restart at 59 however far below zero
      // they fell. With no minutes left, the display is zeroed and the seconds stay negative, so
      // every later call returns here.
      if (countdownSeconds < 0) {
        if (totalMinutes == 0) {
          shownHours = 0;
          shownMinutes = 0;
          return;
        }

        totalMinutes--;
        countdownSeconds = 59;
      }

      // In the last nine seconds of the final minute, the fields show the seconds and the rest of
      // the current period in hundreds of step units; with a period of 1000 and 300 accumulated,
      // that second field is 7.
      if (totalMinutes == 0 && countdownSeconds < 9) {
        shownHours = countdownSeconds;
        shownMinutes = (tickPeriod - tickAccumulator) / 100;
        return;
      }

      shownHours = totalMinutes;
      shownMinutes = countdownSeconds;
      return;
    }

    // Count-up mode: whole periods add minutes, then minutes carry into hours; for example, 135
    // minutes adds 2 hours and keeps 15.
    if (tickAccumulator >= tickPeriod) {
      totalMinutes += tickAccumulator / tickPeriod;
      tickAccumulator %= tickPeriod;
    }

    if (totalMinutes >= 60) {
      totalHours += totalMinutes / 60;
      totalMinutes %= 60;
    }

    shownHours = totalHours;
    shownMinutes = totalMinutes;
  }

  public static int getTotalHours() {
    return totalHours;
  }

  public static int getTotalMinutes() {
    return totalMinutes;
  }

  public static int getShownHours() {
    return shownHours;
  }

  public static int getShownMinutes() {
    return shownMinutes;
  }
}
