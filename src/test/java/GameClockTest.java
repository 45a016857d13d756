import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class GameClockTest {
  private PlayCanvas canvas;

  @Before
  public void setUp() throws Exception {
    canvas = Host.start();
    // Each test starts from a zero clock with one second periods, because the started program has
    // already run.
    GameClock.setTickPeriod(1000);
    GameClock.setTotalHours(0);
    GameClock.setTotalMinutes(0);
  }

  private static void assertShows(int first, int second) {
    assertEquals(first + ":" + second, GameClock.getShownHours() + ":" + GameClock.getShownMinutes());
  }

  /** The clock on the painted play screen against the text drawn on a slider by hand. */
  private static void assertDrawn(String text, int x) {
    Image screen = Host.paint();
    Image expected = Host.target();
    UiPanels.drawSlider(x, 10, 78);
    // Anchor 3 centres the text both ways at 39, half the slider's 78 pixel width.
    AppHost.textFont.drawString(text, x + 39, 28, 3);
    int left = 320;
    int right = 0;
    for (int px = x + 9; px < x + 69; px++) {
      for (int py = 10; py < 40; py++) {
        assertEquals(Host.rgb(expected, px, py), Host.rgb(screen, px, py));
        // Any pixel that is not 0xC0A040 counts as text.
        if (Host.rgb(screen, px, py) != 0xC0A040) {
          left = Math.min(left, px);
          right = px;
        }
      }
    }
    // Anchor 3 centres the text on the slider.
    assertTrue(Math.abs(left + right - 2 * (x + 39)) <= 2);
  }

  @Test
  public void countsUpCarryingMinutesIntoHours() {
    GameClock.setCountdownMode(false);
    canvas.update(500);
    assertShows(0, 0);
    // 136 periods in one step: 2 hours carried, 16 minutes left, nothing lost.
    canvas.update(135500);
    assertShows(2, 16);
    assertEquals(2, GameClock.getTotalHours());
    // The 999 ms of an unfinished period is kept, so the next 1 ms completes it.
    canvas.update(999);
    assertShows(2, 16);
    canvas.update(1);
    assertShows(2, 17);
    // The clock's left edge is centerX 160 less 39, which is 121.
    assertDrawn("02:17", 121);

    Game.screenId = 109;
    Config.clockOffsetX = 60;
    // Screen 109 moves the clock right by clockOffsetX: 121 + 60 = 181.
    assertDrawn("02:17", 181);
    // screenId is static, so it is reset before later tests run.
    Game.screenId = 0;
  }

  @Test
  public void countsDownBorrowingMinutesAndHoldsAtZero() {
    GameClock.setCountdownMode(true);
    GameClock.setTotalMinutes(1);
    GameClock.resetCountdown();
    canvas.update(1000);
    assertShows(1, 58);
    assertDrawn("01:58", 121);
    canvas.update(2500);
    assertShows(1, 56);
    // Below zero seconds a minute is borrowed.
    canvas.update(56500);
    assertShows(0, 59);
    assertEquals(0, GameClock.getTotalMinutes());
    // The last nine seconds show seconds and tenths left of the period.
    canvas.update(51000);
    assertShows(8, 10);
    canvas.update(300);
    assertShows(8, 7);
    canvas.update(8700);
    assertShows(0, 0);
    // Time past zero leaves the clock at 0:00.
    canvas.update(5000);
    assertShows(0, 0);
  }
}
