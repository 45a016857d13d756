import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/** A text style of the game: an lcdui font and a colour, placed by MIDP anchor bits. */
public final class Font {
  private final javax.microedition.lcdui.Font font;
  private final int color;

  public Font(javax.microedition.lcdui.Font font, int color) {
    this.font = font;
    this.color = color;
  }

  public int getLineHeight() {
    return font.getHeight();
  }

  /** Draws the text with the anchor's bits; 3 centres it both ways. */
  public void drawString(String text, int x, int y, int anchor) {
    // Centre wins over right, and left or no bit leaves x as it is. Vertically, centre wins over
    // bottom, and top or baseline leaves y.
    if ((anchor & Graphics.HCENTER) != 0) {
      x -= font.stringWidth(text) / 2;
    } else if ((anchor & Graphics.RIGHT) != 0) {
      x -= font.stringWidth(text);
    }
    if ((anchor & Graphics.VCENTER) != 0) {
      y -= font.getHeight() / 2;
    } else if ((anchor & Graphics.BOTTOM) != 0) {
      y -= font.getHeight();
    }
    Renderer.graphics.setFont(font);
    Renderer.graphics.setColor(color);
    // x and y are already moved for the anchor, so the text is always drawn from its top left.
    Renderer.graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Splits the text at each newline, then wraps each paragraph at spaces to the width; returns the
   * paragraphs in [0] and the lines in [1]. A word wider than the width stands on a line alone.
   */
  public String[][] wrapText(String text, int width) {
    Vector paragraphs = new Vector();
    Vector lines = new Vector();
    int start = 0;
    // The loop runs once more after the last newline, so a trailing newline gives an empty last
    // paragraph and an empty line.
    for (int end = text.indexOf('\n'); ; end = text.indexOf('\n', start)) {
      String paragraph = text.substring(start, end < 0 ? text.length() : end);
      paragraphs.addElement(paragraph);
      String line = "";
      int wordStart = 0;
      // The <= makes an empty paragraph yield one empty word, and so one empty line. A trailing
      // space adds an empty word to the line.
      while (wordStart <= paragraph.length()) {
        int wordEnd = paragraph.indexOf(' ', wordStart);
        if (wordEnd < 0) {
          wordEnd = paragraph.length();
        }
        String word = paragraph.substring(wordStart, wordEnd);
        String joined = line.length() == 0 ? word : line + " " + word;
        // A line with no text yet always takes the word. A too-wide word is never split, and every
        // pass moves on by one word.
        if (line.length() > 0 && font.stringWidth(joined) > width) {
          lines.addElement(line);
          joined = word;
        }
        line = joined;
        wordStart = wordEnd + 1;
      }
      lines.addElement(line);
      if (end < 0) {
        break;
      }
      start = end + 1;
    }
    String[][] result = new String[][] { new String[paragraphs.size()], new String[lines.size()] };
    paragraphs.copyInto(result[0]);
    lines.copyInto(result[1]);
    return result;
  }
}
