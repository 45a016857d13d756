/** Debounced one-shot in-game tip scheduler. */
public final class HintManager {
  /**
   * Per-tip flags, non-zero once that tip has been displayed; load replaces the array with record
   * 16, and tick writes it back each time a tip opens.
   */
  private static byte[] shown = new byte[11];
  /**
   * String ids, indexed by the same tip index as shown.
   */
  private static int[] tipIds = new int[] {
      570360205, 570360127, 570360327, 570360263, 570360273,
      570360315, 570360209, 570360235, 570360330, 570360340, 570360188
  };

  private static int remaining;
  /**
   * Index of the tip waiting to open, or -1 when none; remaining holds the delay left for it, in
   * tick's elapsed units.
   */
  private static int pending;

  /**
   * Drops only a tip that is still waiting, tip 0 included; already shown flags are kept.
   */
  public static void reset() {
    if (pending >= 0) {
      pending = -1;
      remaining = 0;
    }
  }

  public static void load() {
    pending = -1;
    remaining = 0;
    // Without a stored record, the flags already in memory are kept.
    if (Renderer.hasRecord(16)) {
      shown = Renderer.loadRecord(16);
    }
  }

  public static void clear() {
    for (int i = 0; i < shown.length; i++) {
      shown[i] = 0;
    }

    // Both the in-memory flags and the stored copy are cleared, so every tip can be scheduled
    // again.
    Renderer.deleteRecord(16);
  }

  /**
   * Reports only the flag of tip 3.
   */
  public static boolean isShown() {
    if (shown[3] > 0) {
      return true;
    }

    return false;
  }

  public static void schedule(int tipId) {
    scheduleWithDelay(tipId, 1000);
  }

  public static void scheduleWithDelay(int tipId, int delay) {
    // Requests are dropped rather than queued, so at most one tip waits at a time, and a tip
    // already flagged is never rescheduled.
    if (Popup.visible || remaining > 0 || pending >= 0 || shown[tipId] > 0 || Game.getMode() == 1) {
      return;
    }

    pending = tipId;
    remaining = delay;
  }

  public static int tick(int elapsed) {
    if (remaining > 0 && pending >= 0) {
      remaining -= elapsed;
      // The flag is set and saved before the popup is built; tick always returns 0.
      if (remaining <= 0) {
        int tipId = pending;
        shown[tipId] = 1;
        Renderer.saveRecord(16, shown);

        String body = Renderer.getString(tipIds[pending]) + "\n\n";
        String title = Renderer.getString(570360146);
        // The box is inset 20 pixels at each side and 40 at the top, matching the popup's x of 20
        // and y of 40, with a further 58 pixels left free below.
        int boxWidth = Config.canvas.getWidth() - 40;
        int boxHeight = Config.canvas.getHeight() - 40 - 58;
        openPopup(title, body, AppHost.popupFont, boxWidth, boxHeight);

        pending = -1;
      }
    }

    return 0;
  }

  private static void openPopup(String title, String body, Font font, int width, int height) {
    Renderer.resetKeys();

    Popup.visible = true;
    Popup.title = title;
    Popup.font = font;
    Popup.x = 20;
    Popup.y = 40;
    Popup.width = width;
    Popup.height = height;
    // layoutText reads x, y, width, height and title, so these must be set first; the wrapped
    // body's line count is then taken from lines[1].
    layoutText();
    Popup.lines = Popup.font.wrapText(body, Popup.textWidth);
    Popup.lineCount = Popup.lines[1].length;
    Popup.visibleLines = Popup.textHeight / Popup.font.getLineHeight();
    Popup.visibleLines = Math.min(Popup.visibleLines, Popup.lineCount);
    Popup.scrollOffset = 0;

    // When the text overflows, the visible line count is recomputed with 30 fewer pixels of text
    // height.
    if (Popup.visibleLines < Popup.lineCount) {
      Popup.visibleLines = (Popup.textHeight - 3 * 10) / Popup.font.getLineHeight();
      Popup.visibleLines = Math.min(Popup.visibleLines, Popup.lineCount);
    }

    Popup.scrollUpPressed = false;
    Popup.scrollDownPressed = false;
  }

  private static void layoutText() {
    Popup.textX = Popup.x + 5;
    // The text area sits 5 pixels inside the box and below the title label when there is a title;
    // its height also removes the footer and both margins.
    Popup.textY = Popup.y + labelHeight() + 5;
    Popup.textWidth = Popup.width - 2 * 5;
    Popup.textHeight = Popup.height - UiPanels.getFooterHeight(false) - labelHeight() - 2 * 5;
  }

  private static int labelHeight() {
    if (Popup.title == null) {
      return 0;
    }

    return UiPanels.getLabelHeight();
  }
}
