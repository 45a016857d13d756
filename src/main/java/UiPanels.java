/*
 * Loads widget images and frame corner offsets once in loadLayout, then draws framed panels, tiled
 * fills, cap-and-middle bars, arrows and badges from them. Every draw and metric method reads
 * these static images, so loadLayout must run first. Drawing rests on tileRegion, which clips to a
 * rectangle, repeats an image across it with an optional transform, and restores the previous
 * clip. The full-screen panel methods funnel into drawFramedPanel. It paints the background, title
 * bar, corners, tiled borders and footer in that order, then a status bar carrying the text. The
 * text panels and drawTitledBox split the footer around a centred button section whose width comes
 * from the caller.
 */
import javax.microedition.lcdui.Graphics;

/** Shared framed panels, sliders, arrows and badges drawn from the widget images. */
public final class UiPanels {
  private static Renderer titleBorder;
  private static Renderer bottomBorder;
  private static Renderer footerBar;
  private static Renderer sideBorder;
  private static Renderer background;
  private static Renderer popupBox;
  private static Renderer shadow;
  private static Renderer buttonEnd;
  private static Renderer buttonCenter;

  private static Sprite leftArrow;
  private static Sprite rightArrow;
  private static Sprite centerIcon;

  private static Renderer barLeftCap;
  private static Renderer barMiddle;
  private static Renderer barRightCap;
  private static Renderer altBarLeftCap;
  private static Renderer altBarMiddle;
  private static Renderer altBarRightCap;
  private static Renderer smallFrameLeft;
  private static Renderer smallFrameRight;
  private static Renderer dividerStrip;
  private static Renderer barSegment;
  private static Renderer slider;
  private static Renderer cornerPiece;
  private static Renderer frame;
  private static Renderer badge;
  private static Renderer badgeEnd;

  /**
   * Transform used for the bottom-right corner; it is fixed at 2 by loadLayout.
   */
  private static int borderStyle;
  /**
   * sideInset and topEdge both take the side border image width.
   */
  private static int sideInset;
  private static int topEdge;
  private static int buttonHeight;
  private static int labelHeight;
  private static int arrowWidth;
  private static int arrowHeight;

  /** Frame corner offsets from the layout config, fixed at load. */
  private static int topLeftX;
  private static int topLeftY;
  private static int topRightX;
  private static int topRightY;
  private static int bottomLeftX;
  private static int bottomLeftY;
  private static int bottomRightX;
  private static int bottomRightY;

  /** Reads the frame corner offsets and loads the widget images. */
  public static void loadLayout() {
    // Each offset defaults to 0 when its property is absent; a non-numeric value makes parseInt
    // throw NumberFormatException.
    topLeftX = Integer.parseInt(Config.getProperty("Top-Left-X-Offset", "0"));
    topLeftY = Integer.parseInt(Config.getProperty("Top-Left-Y-Offset", "0"));
    topRightX = Integer.parseInt(Config.getProperty("Top-Right-X-Offset", "0"));
    topRightY = Integer.parseInt(Config.getProperty("Top-Right-Y-Offset", "0"));
    bottomLeftX = Integer.parseInt(Config.getProperty("Bottom-Left-X-Offset", "0"));
    bottomLeftY = Integer.parseInt(Config.getProperty("Bottom-Left-Y-Offset", "0"));
    bottomRightX = Integer.parseInt(Config.getProperty("Bottom-Right-X-Offset", "0"));
    bottomRightY = Integer.parseInt(Config.getProperty("Bottom-Right-Y-Offset", "0"));

    background = Renderer.loadImage(33555088);
    shadow = Renderer.loadImage(33554762);
    titleBorder = Renderer.loadImage(33554794);
    sideBorder = Renderer.loadImage(33554739);
    Renderer.loadImage(33555085);

    popupBox = Renderer.loadImage(33554949);
    bottomBorder = Renderer.loadImage(33554989);
    footerBar = Renderer.loadImage(33555030);

    borderStyle = 2;

    buttonEnd = Renderer.loadImage(33554942);
    buttonCenter = Renderer.loadImage(33555079);
    // Sheet 12 is loaded before the three arrow sprites are built from it, each fixed to its own
    // frame.
    Renderer.loadSprites(12, 0);
    leftArrow = new Sprite(12, 0);
    leftArrow.setFrame(3);
    rightArrow = new Sprite(12, 0);
    rightArrow.setFrame(4);
    centerIcon = new Sprite(12, 0);
    centerIcon.setFrame(5);
    // Only leftArrow is measured, so arrowWidth and arrowHeight come from frame 3 and are applied
    // to all three arrows.
    leftArrow.computeBounds();
    arrowWidth = Sprite.bounds[4];

    arrowHeight = Sprite.bounds[5];

    badge = Renderer.loadImage(33554846);
    badgeEnd = Renderer.loadImage(33554839);
    barLeftCap = Renderer.loadImage(33554882);
    barMiddle = Renderer.loadImage(33554803);
    barRightCap = Renderer.loadImage(33555103);
    altBarLeftCap = Renderer.loadImage(33554957);
    altBarMiddle = Renderer.loadImage(33554935);
    altBarRightCap = Renderer.loadImage(33554759);
    dividerStrip = Renderer.loadImage(33554851);

    smallFrameLeft = Renderer.loadImage(33554974);
    smallFrameRight = Renderer.loadImage(33554995);
    Renderer.loadImage(33554861);

    barSegment = Renderer.loadImage(33554749);
    slider = Renderer.loadImage(33554930);
    cornerPiece = Renderer.loadImage(33555011);

    // These metrics read images loaded above, so they must come after those loads.
    sideInset = sideBorder.getWidth();
    topEdge = sideBorder.getWidth();
    buttonHeight = buttonCenter.getHeight();
    labelHeight = popupBox.getHeight();
    frame = new Renderer(Renderer.loadImageData(33554987), (byte) 0);
  }

  public static int getTopEdge() {
    return topEdge;
  }

  public static int getSideInset() {
    return sideInset;
  }

  public static int getDefaultFooterHeight() {
    return getFooterHeight(true);
  }

  /**
   * true gives the button centre height, false the footer bar height; the default footer height
   * uses the button metric.
   */
  public static int getFooterHeight(boolean buttonMetrics) {
    if (buttonMetrics) {
      return buttonHeight;
    }

    return footerBar.getHeight();
  }

  public static int getLabelHeight() {
    return labelHeight;
  }

  public static int getIconSize() {
    return barLeftCap.getWidth();
  }

  public static int getBottomIconSize() {
    return altBarMiddle.getHeight();
  }

  public static int getArrowWidth() {
    return arrowWidth;
  }

  /** Draws an image across a region, tiling as needed. */
  public static void drawTiled(Renderer image, int x, int y, int w, int h) {
    tileRegion(image, x, y, w, h, 0);
  }

  /**
   * Tiles run in columns from left to right and, within each column, from top to bottom, starting
   * at x,y. The last tile in each direction overhangs and the clip trims it; for example, a
   * 16-pixel tile across a width of 40 is drawn at x, x+16 and x+32, and only 8 pixels of the last
   * one show.
   */
  private static void tileRegion(Renderer image, int x, int y, int w, int h, int transform) {
    int drawX = x;

    Renderer.saveClip();
    Renderer.setClip(x, y, w, h);

    int tileW;
    int tileH;

    // Transforms 4..7 rotate the tile, swapping its width and height
    if (transform >= 4 && transform <= 7) {
      tileW = image.getHeight();
      tileH = image.getWidth();

    } else {
      tileW = image.getWidth();
      tileH = image.getHeight();
    }

    // The clip is saved before and restored after, so the caller's clip survives.
    while (drawX < x + w) {
      for (int drawY = y; drawY < y + h; drawY += tileH) {
        image.drawAnchoredTransformed(drawX, drawY, Graphics.TOP | Graphics.LEFT, transform);
      }

      drawX += tileW;
    }

    Renderer.restoreClip();
  }

  public static void showBlankPanel() {
    drawPanel(0, 0, Config.screenWidth, Config.screenHeight, null, null);
  }

  /** Shows a full-screen framed panel with the given title. */
  public static void showTextPanel(String title) {
    drawPanel(0, 0, Config.screenWidth, Config.screenHeight, title, null);
  }

  public static void showTitledPanel(String title, String text) {
    drawPanel(0, 0, Config.screenWidth, Config.screenHeight, title, text);
  }

  /** Shows the full-screen frame without background, title or text. */
  public static void showDefaultPanel() {
    // A textWidth of 100 with no text still takes the split-footer branch, with a 100-pixel centre
    // section.
    drawFramedPanel(0, 0, Config.screenWidth, Config.screenHeight, false, null, null, 100);
  }

  public static void showPanelAt(
      int panelX, int panelY, int panelWidth, int panelHeight, String title, String text) {
    drawPanel(panelX, panelY, panelWidth, panelHeight, title, text);
  }

  private static void drawPanel(
      int x, int y, int width, int height, String title, String text) {
    // With text, the footer reserves a 298-pixel centre section; without text, 0 selects the plain
    // full-width footer.
    int textWidth = text == null ? 0 : 298;
    drawFramedPanel(x, y, width, height, true, title, text, textWidth);
  }

  /** Draws a status panel with an optional title bar and status text. */
  public static void drawStatusPanel(
      int x, int y, int width, int height, String title, String text) {
    // Unlike drawFramedPanel, this fills the whole rectangle and draws no frame or footer.
    drawTiled(background, x, y, width, height);

    if (title != null) {
      drawTiled(popupBox, x, y, width, popupBox.getHeight());
      AppHost.titleFont.drawString(title, Config.centerX, y + popupBox.getHeight() / 2,
          Graphics.HCENTER | Graphics.VCENTER);
    }

    // The extra width comes from a property, 0 by default; an extra width of 20 gives a 300-pixel
    // bar centred on Config.centerX.
    int extraWidth = Integer.parseInt(Config.getProperty("Glu-Status-Panel-Extra-Width", "0"));
    int statusWidth = 280 + extraWidth;
    int x1 = Config.centerX - statusWidth / 2;
    // The bar's centre falls on the footer's centre line: with a footer 40 high and a bar 20 high,
    // the bar top is 30 pixels above the bottom.
    int y1 = y + height - (footerBar.getHeight() + barLeftCap.getHeight()) / 2;

    if (text != null) {
      drawSlider(x1, y1, statusWidth);
      AppHost.textFont.drawString(text, Config.centerX, y + height - footerBar.getHeight() / 2,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /** The shared framed panel (title bar, borders, footer and text). */
  private static void drawFramedPanel(
      int x, int y, int width, int height, boolean drawTitle,
      String title, String text, int textWidth) {
    // The interior lies inside the title border on the left, right and top and above the bottom
    // border; the side borders are tiled along it.
    int interiorX = x + titleBorder.getWidth();
    int interiorY = y + titleBorder.getHeight();
    int interiorWidth = width - 2 * titleBorder.getWidth();
    int interiorHeight = height - titleBorder.getHeight() - bottomBorder.getHeight();

    // The status bar is 18 pixels narrower than the centre section, so 298 gives 280, matching
    // drawStatusPanel's default.
    int statusWidth = textWidth - 18;
    // Width of each plain footer strip flanking the centre section; width 480, bottom border 20
    // and section 298 give (480 - 40 - 298) / 2 = 71.
    int footerSegmentWidth = width
        - 2 * bottomBorder.getWidth()
        - textWidth;
    footerSegmentWidth /= 2;
    // The background goes down first, so the title, borders and footer overlay it.
    if (drawTitle) {
      drawTiled(background,
          x + sideBorder.getWidth(),
          y + sideBorder.getWidth(),
          width - 2 * sideBorder.getWidth(),
          height - sideBorder.getWidth() - footerBar.getHeight());
    }

    // Draw the title text
    if (title != null) {
      drawTiled(popupBox, x, y + sideBorder.getWidth(), width, popupBox.getHeight());
      AppHost.titleFont.drawString(title, Config.centerX,
          y + sideBorder.getWidth() + popupBox.getHeight() / 2 - 1,
          Graphics.HCENTER | Graphics.VCENTER);
    }

    // Draw the frame corners (Config border offsets)
    titleBorder.drawAnchoredTransformed(
        x + topLeftX, y + topLeftY, Graphics.TOP | Graphics.LEFT, 2);
    // Corners sit at the panel corners plus the configured offsets; the right-hand corners anchor
    // by their right edge so they end at x + width.
    titleBorder.drawAnchored(x + width + topRightX, y + topRightY, Graphics.TOP | Graphics.RIGHT);

    bottomBorder.drawAnchoredTransformed(
        x + bottomLeftX, y + height + bottomLeftY, Graphics.BOTTOM | Graphics.LEFT, 0);
    bottomBorder.drawAnchoredTransformed(x + width + bottomRightX, y + height + bottomRightY,
        Graphics.BOTTOM | Graphics.RIGHT, borderStyle);

    // Draw the top border frame
    tileRegion(sideBorder, interiorX, y,
        interiorWidth, sideBorder.getWidth(), 5);

    // Draw the right border frame
    tileRegion(sideBorder, x + width - sideBorder.getWidth(), interiorY,
        sideBorder.getWidth(), interiorHeight, 2);

    // Draw the left border frame
    drawTiled(sideBorder, x, interiorY, sideBorder.getWidth(), interiorHeight);

    // Draw the bottom bar layout
    int footerY = y + height;
    // The split footer runs: left strip, button end, tiled centre of the section width minus two
    // end widths, second end with transform 2, right strip. Together these sum to the section
    // width plus two strip widths.
    if (text != null || textWidth > 0) {
      int footerWidth = textWidth - 2 * buttonEnd.getWidth();

      // The bottom footer bar
      tileRegion(footerBar, x + bottomBorder.getWidth(), footerY - footerBar.getHeight(),
          footerSegmentWidth, footerBar.getHeight(), 0);

      // The left side of the bottom footer
      int footerLeftX = x + bottomBorder.getWidth() + footerSegmentWidth;
      buttonEnd.drawAnchored(footerLeftX, footerY, Graphics.BOTTOM | Graphics.LEFT);

      // The core content of the bottom footer
      int footerContentX = footerLeftX + buttonEnd.getWidth();
      drawTiled(buttonCenter,
          footerContentX, footerY - buttonCenter.getHeight(), footerWidth, buttonCenter.getHeight());

      // The finishing side of the bottom footer
      int footerRightX = footerContentX + footerWidth;
      buttonEnd.drawAnchoredTransformed(footerRightX, footerY, Graphics.BOTTOM | Graphics.LEFT, 2);

      // The remaining footer bar on the right
      int finalCapX = footerRightX + buttonEnd.getWidth();
      tileRegion(footerBar, finalCapX, footerY - footerBar.getHeight(),
          footerSegmentWidth, footerBar.getHeight(), 0);
    } else {
      // The standard bottom footer bar
      tileRegion(footerBar, x + bottomBorder.getWidth(), footerY - footerBar.getHeight(),
          width - 2 * bottomBorder.getWidth(), footerBar.getHeight(), 0);
    }

    // Draw the panel text
    if (text != null) {
      // The text sits on a slider centred on the screen, placed vertically as in drawStatusPanel,
      // with the text centred at half of barMiddle's height.
      int textX = Config.centerX - statusWidth / 2;
      int textY = y + height - (footerBar.getHeight() + barLeftCap.getHeight()) / 2;
      drawSlider(textX, textY, statusWidth);
      AppHost.textFont.drawString(text, Config.centerX, textY + barMiddle.getHeight() / 2,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /** Draws the 300x140 box split by a vertical line, with its text in the footer. */
  public static void drawTitledBox(int x, int y, String title) {
    // A black vertical line, 140 pixels long, splits the 300-pixel box at its middle.
    int centerX = x + 150;
    Renderer.setColor(0x00000000);
    Renderer.drawLine(centerX, y, centerX, y + 140);

    // Bar segments extend three image widths to each side of the line at y + 63; the right half
    // uses transform 2.
    int segmentWidth = 3 * barSegment.getWidth();
    int segmentY = y + 63;
    drawTiled(barSegment,
        centerX - segmentWidth, segmentY, segmentWidth, barSegment.getHeight());
    tileRegion(barSegment,
        centerX, segmentY, segmentWidth, barSegment.getHeight(), 2);

    // The frame is drawn after the line and segments, with no background or title; the title
    // string becomes the footer text in a 220-pixel section, giving a 202-pixel status bar.
    drawFramedPanel(x, y, 300, 140, false, null, title, 220);
    slider.draw(x + sideInset, y + 1);
    cornerPiece.drawAnchored(x + 5, y + 140 - 5, Graphics.BOTTOM | Graphics.LEFT);
    cornerPiece.drawAnchored(x + 300 - 5, y + 140 - 5, Graphics.BOTTOM | Graphics.RIGHT);
  }

  public static void drawSmallFrame(int x, int y) {
    // The left piece goes to a fixed point; the right piece's right edge is at x + y - sideInset,
    // and its top is at y 51.
    smallFrameLeft.draw(sideInset + 20, 90);
    smallFrameRight.drawAnchored(x + y - sideInset, 51, Graphics.TOP | Graphics.RIGHT);
  }

  public static void drawFrame(int x, int y, int width, int height) {
    frame.drawAnchoredTransformed(x, y, width, height);
  }

  /** Draws the frame three times, shifted one frame height left and right. */
  public static void drawFrameRow(int x, int y, int width, int height) {
    // With a frame height of 30 and x 100, the copies start at 70, 100 and 130.
    frame.drawAnchoredTransformed(x, y, width, height);
    frame.drawAnchoredTransformed(x - frame.getHeight(), y, width, height);
    frame.drawAnchoredTransformed(x + frame.getHeight(), y, width, height);
  }

  /** Draws a left/right/center arrow vertically centered on the given point. */
  public static void drawArrow(int x, int y, boolean left, boolean right) {
    // arrowY puts the sprite's top half its height above y. right takes priority over left; with
    // neither set, the frame-3 sprite is drawn.
    int arrowY = y - (arrowHeight >> 1);
    if (right) {
      centerIcon.draw(x, arrowY);
      return;
    }

    if (left) {
      rightArrow.draw(x, arrowY);
    } else {
      leftArrow.draw(x, arrowY);
    }
  }

  /** Draws a horizontal bar from a left cap, a tiled middle and a right cap. */
  public static void drawSlider(int x, int y, int width) {
    // The middle spans the width minus two left-cap widths, and the right cap follows it: width 78
    // with a 10-pixel cap gives a 58-pixel middle from x+10 and the right cap at x+68.
    barLeftCap.draw(x, y);
    drawTiled(barMiddle,
        x + barLeftCap.getWidth(), y, width - 2 * barLeftCap.getWidth(), barMiddle.getHeight());
    barRightCap.drawTransformed(x + barLeftCap.getWidth() + (width - 2 * barLeftCap.getWidth()), y, 0);
  }

  public static void drawSliderAlt(int x, int y, int width) {
    // Same layout as drawSlider, using the alternate cap and middle images.
    altBarLeftCap.draw(x, y);
    drawTiled(altBarMiddle,
        x + altBarLeftCap.getWidth(), y, width - 2 * altBarLeftCap.getWidth(), altBarMiddle.getHeight());
    altBarRightCap.draw(x + altBarLeftCap.getWidth() + (width - 2 * altBarLeftCap.getWidth()), y);
  }

  public static void drawHeader(int y) {
    // The box spans the screen between the side borders and is 42 pixels high, the same row height
    // drawDivider centres in.
    drawBox(sideBorder.getWidth(), y, Config.screenWidth - 2 * sideBorder.getWidth(), 42);
  }

  public static void drawBox(int x, int y, int width, int height) {
    drawTiled(shadow, x, y, width, height);
    // The box is filled with the shadow image and then outlined; width - 1 and height - 1 keep the
    // outline inside the box.
    Renderer.setColor(0xF2D464);
    Renderer.drawRect(x, y, width - 1, height - 1);
  }

  public static void drawDivider(int y) {
    int boxX = sideBorder.getWidth() + 1;
    // The strip is centred in a 42-pixel row, so a strip 10 high starts 16 pixels down, and it
    // keeps 1 pixel clear of each side border.
    int boxY = y + (42 - dividerStrip.getHeight()) / 2;
    int boxWidth = Config.screenWidth - 2 * sideBorder.getWidth() - 2;
    drawTiled(dividerStrip, boxX, boxY, boxWidth, dividerStrip.getHeight());
  }

  public static void drawBadge(int x, int y, boolean right) {
    // Badge is drawn vertically, so its thickness is the image width and its length five image
    // heights, with end caps above and below.
    int thickness = badge.getWidth();
    int length = 5 * badge.getHeight();
    // The badge is centred on y: a badge image 8 high gives a length of 40, running from y-20 to
    // y+20. The right variant tiles leftward from x with transform 2, and the left variant tiles
    // rightward from x.
    if (right) {
      badgeEnd.drawAnchoredTransformed(x, y - length / 2, Graphics.BOTTOM | Graphics.RIGHT, 3);
      tileRegion(badge,
          x - thickness, y - length / 2, thickness, length, 2);
      badgeEnd.drawAnchoredTransformed(x, y + length / 2, Graphics.TOP | Graphics.RIGHT, 2);
    } else {
      badgeEnd.drawAnchoredTransformed(x, y - length / 2, Graphics.BOTTOM | Graphics.LEFT, 1);
      drawTiled(badge, x, y - length / 2, thickness, length);
      badgeEnd.drawAnchoredTransformed(x, y + length / 2, Graphics.TOP | Graphics.LEFT, 0);
    }
  }

  public static void drawPanelBackground(int x, int y) {
    // Fills the same 300 by 140 area that drawTitledBox frames.
    drawTiled(popupBox, x, y, 300, 140);
  }
}
