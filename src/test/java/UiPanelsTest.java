/*
 * Tests that run UiPanels drawing calls on Host's target image and check the colours of chosen
 * pixels. setUp starts Host and then takes its target. Some tests rebind image from Host.target()
 * between groups of draws, so each group's checks read Host's current target. Colours are compared
 * as hex strings, so a failure shows both colours next to the coordinates.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class UiPanelsTest {
  /**
   * Expected colour at points outside every drawn shape, as 24-bit RGB with no alpha byte.
   */
  private static final int WHITE = 0xFFFFFF;
  private Image image;

  @Before
  public void setUp() throws Exception {
    // Host must be started before its target is taken.
    Host.start();
    image = Host.target();
  }

  /** Checks pixels given as x, y, colour triples. */
  private void assertPixels(int[] triples) {
    // The loop reads three entries per step, so an array whose length is not a multiple of three
    // throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < triples.length; i += 3) {
      // toHexString drops leading zeros, so black is compared as "0". An alpha byte in the value
      // from Host.rgb would make "ffffff" differ from "ffffffff".
      assertEquals("at " + triples[i] + "," + triples[i + 1],
          Integer.toHexString(triples[i + 2]), Integer.toHexString(Host.rgb(image, triples[i], triples[i + 1])));
    }
  }

  @Test
  public void layoutTakesPropertiesAndImageMetrics() {
    // The top edge is the side border's width; the footer is the button or the bar height.
    assertEquals(6, UiPanels.getTopEdge());
    assertEquals(28, UiPanels.getDefaultFooterHeight());
    assertEquals(30, UiPanels.getFooterHeight(false));
    assertEquals(16, UiPanels.getArrowWidth());
    // Top-Left-X-Offset 3 from the application properties moves the top-left corner.
    UiPanels.showDefaultPanel();
    assertPixels(new int[] {1, 1, WHITE, 3, 1, 0xA0A0B0, 100, 3, 0x808090, 100, 100, WHITE});
  }

  @Test
  public void framedAndStatusPanels() {
    UiPanels.showTextPanel("T");
    assertPixels(new int[] {100, 8, 0x506080, 100, 100, 0x203040, 100, 235, 0x405060, 2, 100, 0x808090});
    // With text the footer keeps a 298 pixel gap: caps, a tiled middle and the text bar over it.
    UiPanels.showTitledPanel("T", "X");
    assertPixels(new int[] {10, 235, 0x405060, 15, 235, 0x607080, 305, 235, 0x607080,
        22, 212, 0xB08020, 100, 212, 0xC0A040});
    image = Host.target();
    UiPanels.showPanelAt(20, 40, 280, 142, null, null);
    // x 10 stays white because the panel starts at x 20.
    assertPixels(new int[] {100, 100, 0x203040, 10, 100, WHITE, 23, 41, 0xA0A0B0});
    // Glu-Status-Panel-Extra-Width 20 gives a 300 wide bar.
    image = Host.target();
    UiPanels.drawStatusPanel(0, 0, 320, 240, "T", "X");
    assertPixels(new int[] {100, 5, 0x506080, 100, 100, 0x203040, 12, 215, 0xB08020,
        305, 215, 0xB08020, 8, 215, 0x203040});
  }

  @Test
  public void widgets() {
    // With value 78 the fill runs from x 10 to 87 (10 + 78 = 88), so x 88 is white.
    UiPanels.drawSlider(10, 10, 78);
    // Value 50 from x 10 ends before x 60 (10 + 50), which is why 55 is filled and 60 is white.
    UiPanels.drawSliderAlt(10, 50, 50);
    UiPanels.drawArrow(100, 100, false, false);
    UiPanels.drawDivider(150);
    UiPanels.drawBadge(200, 120, false);
    UiPanels.drawBadge(250, 120, true);
    // Flags 4 | 16 give 20. The checks expect fill at x 50 and white at x 66.
    UiPanels.drawFrame(50, 200, 4 | 16, 0);
    assertPixels(new int[] {12, 12, 0xB08020, 50, 12, 0xC0A040, 87, 12, 0xB08020, 88, 12, WHITE,
        12, 52, 0x308030, 30, 52, 0x40A040, 55, 52, 0x308030, 60, 52, WHITE,
        101, 92, 0x70B030, 101, 91, WHITE, 10, 169, 0xD0D0D0, 10, 168, WHITE,
        203, 95, 0x903030, 203, 120, 0xB04040, 203, 144, 0x903030, 203, 149, WHITE,
        245, 120, 0xB04040, 251, 120, WHITE, 50, 200, 0xC0C0C0, 66, 200, WHITE});

    image = Host.target();
    UiPanels.drawTitledBox(10, 10, "T");
    UiPanels.drawHeader(160);
    assertPixels(new int[] {160, 30, 0, 140, 75, 0x606060, 170, 75, 0x606060, 17, 12, 0xE0E0E0,
        6, 160, 0xF2D464, 10, 170, 0x102030, 5, 170, WHITE});

    image = Host.target();
    UiPanels.drawPanelBackground(0, 0);
    // The checks expect frame colour from x 85 through 131 and white at 132.
    UiPanels.drawFrameRow(100, 200, 4 | 16, 0);
    UiPanels.drawSmallFrame(0, 0);
    assertPixels(new int[] {299, 139, 0x506080, 300, 139, WHITE, 85, 200, 0xC0C0C0, 131, 200, 0xC0C0C0,
        132, 200, WHITE, 26, 90, 0x8040A0});
  }
}
