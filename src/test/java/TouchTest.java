/*
 * Tests the touch layer on the paused 320x240 canvas: where the nine button regions sit and that
 * two carry labels, presses that count only inside a region and only for one frame, the edge rows
 * of isTapAt and isTapAtSmall, and one-step drag reading. setUp runs a 1000 ms frame and closes
 * any popup, so a tip scheduled at start is out of the way.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class TouchTest {
  private PlayCanvas canvas;

  @Before
  public void setUp() throws Exception {
    canvas = Host.start();
    canvas.update(1000);
    Popup.visible = false;
  }

  @Test
  public void nineButtonsStandAlongTheBottomWithTheirLabels() {
    // 40 pixel button frames above the 30 pixel footer of a 320x240 screen.
    int[][] expected = {
        {0, 170}, {0, 90}, {280, 170}, {280, 110}, {0, 170}, {140, 170}, {6, 170}, {140, 170},
        {274, 170}};
    for (int i = 0; i < 9; i++) {
      assertArrayEquals(new int[] {expected[i][0], expected[i][1], 40, 40}, TouchRegions.regions[i]);
    }
    assertEquals(40, TouchRegions.getButtonWidth());

    Image screen = Host.paint();
    // Samples just inside the corners of region 3 (280, 110) and region 5 (140, 170), where the
    // button colour shows.
    assertEquals(0x3070B0, Host.rgb(screen, 281, 111));
    assertEquals(0x3070B0, Host.rgb(screen, 141, 171));
    // Buttons 3 and 5 carry labels, so some pixel on each one's middle row differs from the button
    // colour.
    int[] labels = {3, 5};
    for (int k = 0; k < 2; k++) {
      int[] region = TouchRegions.regions[labels[k]];
      boolean text = false;
      for (int x = region[0]; x < region[0] + 40; x++) {
        text |= Host.rgb(screen, x, region[1] + 20) != 0x3070B0;
      }
      assertTrue(text);
    }
  }

  @Test
  public void pressCountsOnlyInsideOnItsFrame() {
    canvas.pointerPressed(20, 190);
    assertTrue(TouchRegions.isPressed(0));
    assertFalse(TouchRegions.isPressed(1));
    assertTrue(TouchRegions.anyTouched);
    // Press state lasts one frame: update clears touchPressed, so region 0 no longer reads as
    // pressed.
    canvas.update(40);
    assertFalse(TouchRegions.isPressed(0));
    // x 40 is one past region 0's right edge (0 + 40), so this press misses it.
    canvas.pointerPressed(40, 190);
    assertFalse(TouchRegions.isPressed(0));
    canvas.update(40);
  }

  @Test
  public void tapsAndDragsInStrips() {
    // With these arguments a press at y 175 passes isTapAt and 176 fails, while a release at 141
    // passes isTapAtSmall and 142 fails.
    canvas.pointerPressed(50, 175);
    assertTrue(TouchRegions.isTapAt(100, 200));
    assertFalse(TouchRegions.isTapAtSmall(100, 200));
    canvas.update(40);
    canvas.pointerPressed(50, 176);
    assertFalse(TouchRegions.isTapAt(100, 200));
    canvas.pointerReleased(50, 141);
    assertTrue(TouchRegions.isTapAtSmall(100, 200));
    canvas.update(40);
    assertFalse(TouchRegions.isTapAtSmall(100, 200));
    canvas.pointerReleased(50, 142);
    assertFalse(TouchRegions.isTapAtSmall(100, 200));
    canvas.update(40);

    // One step per drag: right gives -1, left 1; a move of 10 pixels is none.
    int[] xs = {100, 110, 125, 160, -1, 160, 140};
    int[] steps = {0, 0, -1, 0, 0, 0, 1};
    // Steps 0 and 5 press to anchor a drag, and -1 marks a release. From 100, drags to 110 and 160
    // give no step while 125 gives -1. From 160, a drag to 140 gives 1.
    for (int i = 0; i < xs.length; i++) {
      if (i == 0 || i == 5) {
        canvas.pointerPressed(xs[i], 50);
      } else if (xs[i] < 0) {
        canvas.pointerReleased(160, 50);
      } else {
        canvas.pointerDragged(xs[i], 50);
      }
      assertEquals("step " + i, steps[i], TouchRegions.dragStep(0, 320));
      canvas.update(40);
    }
  }
}
