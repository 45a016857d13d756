/*
 * Tests tip popups on the paused play canvas. The first test covers the tip scheduled at start: it
 * opens after a 1000 ms frame, wraps its text greedily, scrolls with up and down, closes with
 * fire, and stays closed once its flag is read back from record 16. The second test covers tips
 * that do not open, clearing the record, and flags loaded from a saved record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class HintTest {
  private PlayCanvas canvas;

  @Before
  public void setUp() throws Exception {
    canvas = Host.start();
  }

  /**
   * Presses and releases across one 40 ms frame, so update sees the action in keysPressed exactly
   * once.
   */
  private void key(int action) {
    canvas.keyPressed(canvas.getKeyCode(action));
    canvas.update(40);
    canvas.keyReleased(canvas.getKeyCode(action));
  }

  /** Waits out a scheduled tip's delay; true when a popup opened, which is then closed. */
  private boolean opens() {
    canvas.update(999);
    canvas.update(1);
    boolean opened = Popup.visible;
    // Cleared directly rather than by fire or a tap, so no input is left over for the next frame.
    Popup.visible = false;
    return opened;
  }

  private static boolean hasText(Image image, int top) {
    for (int x = Popup.textX + 2; x < Popup.textX + Popup.textWidth - 2; x++) {
      for (int y = top; y < top + Popup.font.getLineHeight(); y++) {
        // A pixel in the line's band, 2 pixels in from each side, that differs from 0x203040
        // counts as text.
        if (Host.rgb(image, x, y) != 0x203040) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void tipScheduledAtStartShowsOnceScrollsAndCloses() {
    canvas.update(1000);
    assertTrue(Popup.visible);
    assertEquals("Tip", Popup.title);
    // The shown flag is written to record 16 as soon as the tip opens; byte 0 belongs to tip 0.
    assertEquals(1, Renderer.loadRecord(16)[0]);

    // Greedy wrapping: every line fits, and no line could take the next word.
    String[] lines = Popup.lines[1];
    // The wrapped text ends in two empty lines, so only the lines before them are rejoined and
    // checked.
    int count = lines.length - 2;
    assertEquals(lines.length, Popup.lineCount);
    assertEquals("", lines[count]);
    assertEquals("", lines[count + 1]);
    StringBuffer joined = new StringBuffer(lines[0]);
    for (int i = 1; i < count; i++) {
      // The next line's first word; the added space lets indexOf find an end even for a one-word
      // line.
      String next = lines[i].substring(0, (lines[i] + " ").indexOf(' '));
      // Adding that word to the previous line must force a second line, and each line on its own
      // must fit.
      assertEquals(2, Popup.font.wrapText(lines[i - 1] + " " + next, Popup.textWidth)[1].length);
      assertEquals(1, Popup.font.wrapText(lines[i], Popup.textWidth)[1].length);
      joined.append(' ').append(lines[i]);
    }
    // Rejoining with single spaces must give back the resource text, so no word was lost or split.
    assertEquals(Renderer.getString(570360205), joined.toString());

    // The text overflows, so 30 pixels are held back and fewer lines show.
    assertEquals((Popup.textHeight - 30) / Popup.font.getLineHeight(), Popup.visibleLines);
    assertTrue(Popup.visibleLines < Popup.lineCount);
    Image screen = Host.paint();
    assertEquals(0x506080, Host.rgb(screen, 30, 50));
    assertTrue(hasText(screen, Popup.textY));
    // The row just below the last visible line stays blank, so no text is drawn past visibleLines.
    assertFalse(hasText(screen, Popup.textY + Popup.visibleLines * Popup.font.getLineHeight()));

    // The key is still held during this frame, so the down arrow flag is set as well as the offset
    // moved.
    canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
    canvas.update(40);
    assertEquals(1, Popup.scrollOffset);
    assertTrue(Popup.scrollDownPressed);
    canvas.keyReleased(canvas.getKeyCode(Canvas.DOWN));
    canvas.update(40);
    assertFalse(Popup.scrollDownPressed);
    // lineCount presses are more than the overflow, so the offset must stop at its limit.
    for (int i = 0; i < Popup.lineCount; i++) {
      key(Canvas.DOWN);
    }
    assertEquals(Popup.lineCount - Popup.visibleLines, Popup.scrollOffset);
    for (int i = 0; i < Popup.lineCount; i++) {
      key(Canvas.UP);
    }
    assertEquals(0, Popup.scrollOffset);
    key(Canvas.FIRE);
    assertFalse(Popup.visible);

    // Read back as on a restart, the saved flag keeps the tip from showing again.
    HintManager.load();
    HintManager.schedule(0);
    assertFalse(opens());
  }

  @Test
  public void refusesTipsAndKeepsTheShownFlags() {
    // Waits out any tip still pending, such as the one scheduled at start.
    opens();
    HintManager.clear();
    assertFalse(Renderer.hasRecord(16));
    assertFalse(HintManager.isShown());

    // While a popup is open, schedule(1) has no effect, and the tip does not open later either.
    Popup.visible = true;
    HintManager.schedule(1);
    Popup.visible = false;
    assertFalse(opens());
    HintManager.schedule(1);
    HintManager.schedule(2);
    canvas.update(1000);
    assertEquals(Renderer.getString(570360127), Popup.lines[1][0]);
    // A text that fits shows all its lines.
    assertEquals(Popup.lineCount, Popup.visibleLines);
    // Any tap closes the popup, wherever it lands.
    canvas.pointerPressed(5, 5);
    canvas.update(40);
    assertFalse(Popup.visible);
    HintManager.schedule(1);
    assertFalse(opens());
    // Put back to 0 straight after, because Game.mode is static and shared with the other tests.
    Game.mode = 1;
    HintManager.schedule(2);
    assertFalse(opens());
    Game.mode = 0;

    HintManager.schedule(0);
    // reset drops the waiting tip 0 before its delay runs out.
    HintManager.reset();
    assertFalse(opens());

    // Only byte 3 is set, so after loading, tip 3 is refused and tip 2 opens.
    byte[] flags = new byte[11];
    flags[3] = 1;
    Renderer.saveRecord(16, flags);
    // Loading drops a waiting tip, so the next one can be queued.
    HintManager.schedule(4);
    HintManager.load();
    assertTrue(HintManager.isShown());
    HintManager.schedule(3);
    assertFalse(opens());
    HintManager.schedule(2);
    assertTrue(opens());

    // clear deletes record 16 along with the flags, so tip 3 can show again.
    HintManager.clear();
    assertFalse(Renderer.hasRecord(16));
    HintManager.schedule(3);
    assertTrue(opens());
  }
}
