/*
 * Defines nine touch buttons, each stored in regions as {x, y, width, height} and drawn from a
 * frame of sprite sheet 20. The touch queries read Renderer's touch position and its pressed,
 * dragged and released flags for the current frame. initRegions must run first, because isPressed,
 * drawRegion and getButtonWidth read the regions and sprites it fills. The strip helpers test a
 * rectangle that starts at x 0 and spans a given top and width, independent of the nine regions.
 */
import javax.microedition.lcdui.Graphics;

/** Touch buttons. */
public final class TouchRegions {
  private static Sprite[] sprites = new Sprite[9];
  public static int[][] regions = new int[9][];
  private static boolean[] pressed = new boolean[9];
  private static boolean dragging;
  private static boolean touchActive;
  private static int dragStartX;
  public static boolean anyTouched = false;

  /**
   * Selects the frame, measures it, and copies the width and height from entries 4 and 5 of
   * Sprite.bounds; the position starts at 0,0 for the caller to set.
   */
  private static int[] makeRegion(int frame, Sprite sprite) {
    sprite.setFrame(frame);
    sprite.computeBounds();
    return new int[] { 0, 0, Sprite.bounds[4], Sprite.bounds[5] };
  }

  /** Creates the button sprites and places them along the bottom of the screen. */
  public static void initRegions() {
    for (int i = 0; i < 9; i++) {
      sprites[i] = new Sprite(20, 0);
    }

    regions[0] = makeRegion(3, sprites[0]);
    regions[0][0] = 0;
    // Bottom-row buttons rest on the footer: y is the screen height minus the button height minus
    // the footer height.
    regions[0][1] = Config.screenHeight - regions[0][3] - UiPanels.getFooterHeight(false);
    regions[1] = makeRegion(2, sprites[1]);
    regions[1][0] = 0;
    // Region 1 sits two of region 0's heights above it; with region 0 at y 500 and 40 high, region
    // 1 is at y 420.
    regions[1][1] = regions[0][1] - (regions[0][3] << 1);
    regions[2] = makeRegion(1, sprites[2]);
    // Region 2 is right-aligned using region 1's width rather than its own.
    regions[2][0] = Config.screenWidth - regions[1][2];
    regions[2][1] = Config.screenHeight - regions[0][3] - UiPanels.getFooterHeight(false);
    regions[8] = makeRegion(1, sprites[8]);
    regions[8][0] = Config.screenWidth - regions[8][2] - UiPanels.getSideInset();
    regions[8][1] = Config.screenHeight - regions[8][3] - UiPanels.getFooterHeight(false);
    regions[3] = makeRegion(5, sprites[3]);
    regions[3][0] = Config.screenWidth - regions[3][2];
    // Region 3 sits one and a half of region 0's heights above region 2; with a height of 40, that
    // is 60 pixels higher.
    regions[3][1] = regions[2][1] - regions[0][3] - (regions[0][3] >> 1);
    regions[4] = makeRegion(4, sprites[4]);
    regions[4][0] = 0;
    regions[4][1] = Config.screenHeight - regions[4][3] - UiPanels.getFooterHeight(false);
    regions[5] = makeRegion(6, sprites[5]);
    // Region 5 is centred on Config.centerX, while region 7 is centred on half the screen width
    // and lifted by Config.buttonBarOffset.
    regions[5][0] = Config.centerX - regions[5][2] / 2;
    regions[5][1] = Config.screenHeight - regions[5][3] - UiPanels.getFooterHeight(false);
    regions[6] = makeRegion(7, sprites[6]);
    regions[6][0] = UiPanels.getSideInset();
    regions[6][1] = Config.screenHeight - regions[6][3] - UiPanels.getFooterHeight(false);
    regions[7] = makeRegion(8, sprites[7]);
    regions[7][0] = (Config.screenWidth >> 1) - (regions[7][2] >> 1);
    regions[7][1] = Config.screenHeight - regions[7][3] - UiPanels.getFooterHeight(false) - Config.buttonBarOffset;
  }

  public static boolean isTapAt(int top, int width) {
    int touchX = Renderer.touchX;
    int touchY = Renderer.touchY;

    if (Renderer.touchPressed) {
      // Fires only in the frame of a press inside a strip 76 pixels high.
      if (inRect(touchX, touchY, top, width, 76)) {
        return true;
      }
    }

    return false;
  }

  public static boolean isTapAtSmall(int top, int width) {
    int touchX = Renderer.touchX;
    int touchY = Renderer.touchY;

    // Unlike isTapAt, this fires on release and uses a 42-pixel strip.
    if (Renderer.touchReleased) {
      if (inRect(touchX, touchY, top, width, 42)) {
        return true;
      }
    }

    return false;
  }

  /** Returns -1 or 1 once per drag that moves more than 10 pixels horizontally, else 0. */
  public static int dragStep(int top, int width) {
    int touchX = Renderer.touchX;
    int touchY = Renderer.touchY;
    int result = 0;

    // The sign is opposite to the movement: starting at x 100 and dragging to 115 gives -1. After
    // a step, dragStartX moves to the current point and dragging blocks further steps until
    // release.
    if (Renderer.touchPressed) {
      dragStartX = touchX;
      touchActive = true;
    } else if (Renderer.touchDragged) {
      if (!dragging && touchActive) {
        if (inRect(touchX, touchY, top, width, 76)) {
          int delta = touchX - dragStartX;
          if (Math.abs(delta) > 10) {
            result = delta > 0 ? -1 : 1;
            dragStartX += delta;
            dragging = true;
          }
        }
      }
    }

    // Release is checked outside the press/drag chain, so the drag state is cleared even in the
    // frame of a press.
    if (Renderer.touchReleased) {
      touchActive = false;
      dragging = false;
    }

    return result;
  }

  public static boolean isPressed(int index) {
    boolean inside = false;

    // Only a press frame updates pressed[index], so outside a press this returns false. The bounds
    // use strict comparisons, so a touch on the region's edge misses. anyTouched is set the first
    // time any region is hit and is not cleared here.
    if (Renderer.touchPressed) {
      int x = Renderer.touchX;
      int y = Renderer.touchY;

      int[] region = regions[index];
      int regionLeft = region[0];
      int regionTop = region[1];
      inside = x > regionLeft
          && x < regionLeft + region[2]
          && y > regionTop
          && y < regionTop + region[3];

      if (inside) {
        pressed[index] = true;
      } else {
        pressed[index] = false;
      }

      if (!anyTouched && inside) {
        anyTouched = true;
      }
    }

    if (inside) {
      if (pressed[index]) {
        return true;
      }
    }

    return false;
  }

  public static void drawRegion(int index) {
    sprites[index].draw(regions[index][0], regions[index][1]);

    // Only regions 3 and 5 carry a text label, centred on the region.
    if (index == 3) {
      AppHost.titleFont.drawString(
          Renderer.getString(570360301),
          regions[index][0] + regions[index][2] / 2,
          regions[index][1] + regions[index][3] / 2,
          Graphics.HCENTER | Graphics.VCENTER);
    } else if (index == 5) {
      AppHost.titleFont.drawString(
          Renderer.getString(570360393),
          regions[index][0] + regions[index][2] / 2,
          regions[index][1] + regions[index][3] / 2,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /** Tests a point against the strip [0, width) x [top, top + height). */
  private static boolean inRect(int x, int y, int top, int width, int height) {
    if (x >= 0 && x < width && y >= top && y < top + height) {
      return true;
    }

    return false;
  }

  /**
   * Button width taken from region 2.
   */
  public static int getButtonWidth() {
    return regions[2][2];
  }
}
