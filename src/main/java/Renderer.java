import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * An image drawn with MIDP anchors and transforms, and the game's static services: resources,
 * record stores, input state and drawing on the Graphics being painted.
 */
public final class Renderer {
  /** The Graphics being painted; the canvas sets it before it draws. */
  public static Graphics graphics;

  public static int touchX;
  public static int touchY;
  /** True for the one frame after a press. */
  public static boolean touchPressed;
  /** True for the one frame after a release. */
  public static boolean touchReleased;
  /** True while the pointer moves with the button down. */
  public static boolean touchDragged;
  /** Game actions (bit 1 << action) held down. */
  public static int keysHeld;
  /** Game actions pressed since the last frame. */
  public static int keysPressed;

  /** Sprite set strips by set number. */
  static Hashtable spriteSets = new Hashtable();

  private static int clipX;
  private static int clipY;
  private static int clipW;
  private static int clipH;

  final Image image;

  /** Decodes image data (PNG); the flags byte is not used. */
  public Renderer(byte[] data, byte flags) {
    // A null array throws a NullPointerException, and data that does not decode as an image throws
    // as well.
    image = Image.createImage(data, 0, data.length);
  }

  public int getWidth() {
    return image.getWidth();
  }

  public int getHeight() {
    return image.getHeight();
  }

  public void draw(int x, int y) {
    drawAnchored(x, y, Graphics.TOP | Graphics.LEFT);
  }

  public void drawAnchored(int x, int y, int anchor) {
    graphics.drawImage(image, x, y, anchor);
  }

  /** Draws with a MIDP Sprite transform; the anchor applies to the transformed image. */
  public void drawAnchoredTransformed(int x, int y, int anchor, int transform) {
    graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
  }

  public void drawTransformed(int x, int y, int transform) {
    drawAnchoredTransformed(x, y, Graphics.TOP | Graphics.LEFT, transform);
  }

  /** Reads the resource file at /res/name whole; null when there is none. */
  static byte[] readResource(String name) {
    try {
      // The path is absolute, so names resolve under /res/ at the root of the jar, not beside this
      // class.
      InputStream in = Renderer.class.getResourceAsStream("/res/" + name);
      if (in == null) {
        return null;
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
      in.close();
      return out.toByteArray();
    } catch (IOException e) {
      return null;
    }
  }

  public static byte[] loadImageData(int id) {
    return readResource(id + ".png");
  }

  public static Renderer loadImage(int id) {
    // A missing image gives null data, and the constructor then throws.
    return new Renderer(loadImageData(id), (byte) 0);
  }

  /** The range's first and last image ids, stored as two big-endian ints. */
  public static int[] getResourceRange(int id) {
    // A missing .bin gives a reader over null data, so the first readInt throws.
    DataReader reader = new DataReader(readResource(id + ".bin"));
    return new int[] { reader.readInt(), reader.readInt() };
  }

  public static String getString(int id) {
    try {
      // A missing .txt gives null data, and the String constructor throws a NullPointerException.
      // trim drops leading and trailing whitespace, newlines included.
      return new String(readResource(id + ".txt"), "UTF-8").trim();
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  /**
   * Loads sprite set s{set}.png, a strip of square frames as tall as the image; the variant is not
   * used.
   */
  public static void loadSprites(int set, int variant) {
    // Loading a set again replaces its strip. Sprites made earlier keep the strip they took.
    spriteSets.put(new Integer(set), new Renderer(readResource("s" + set + ".png"), (byte) 0));
  }

  /** Each record number n is a record store "rec" + n holding one record. */
  public static boolean hasRecord(int n) {
    return loadRecord(n) != null;
  }

  public static byte[] loadRecord(int n) {
    try {
      RecordStore store = RecordStore.openRecordStore("rec" + n, false);
      // Record ids in a store start at 1, so the single record is id 1. An empty store reads as no
      // record.
      byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
      store.closeRecordStore();
      return data;
    } catch (Exception e) {
      return null;
    }
  }

  public static void saveRecord(int n, byte[] data) {
    try {
      // The store is created on the first save. Later saves overwrite record 1 instead of adding
      // another record.
      RecordStore store = RecordStore.openRecordStore("rec" + n, true);
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        store.setRecord(1, data, 0, data.length);
      }
      store.closeRecordStore();
    } catch (Exception e) {
      // A record that cannot be written is lost, as on a full phone.
    }
  }

  public static void deleteRecord(int n) {
    try {
      RecordStore.deleteRecordStore("rec" + n);
    } catch (Exception e) {
      // Nothing to delete.
    }
  }

  /** Drops keys already down, so they do not act on what opens next. */
  public static void resetKeys() {
    keysHeld = 0;
    keysPressed = 0;
  }

  /**
   * Only one clip is kept, so a second saveClip before restoreClip overwrites the first.
   */
  public static void saveClip() {
    clipX = graphics.getClipX();
    clipY = graphics.getClipY();
    clipW = graphics.getClipWidth();
    clipH = graphics.getClipHeight();
  }

  public static void setClip(int x, int y, int w, int h) {
    graphics.setClip(x, y, w, h);
  }

  public static void restoreClip() {
    graphics.setClip(clipX, clipY, clipW, clipH);
  }

  public static void setColor(int rgb) {
    graphics.setColor(rgb);
  }

  public static void drawLine(int x1, int y1, int x2, int y2) {
    graphics.drawLine(x1, y1, x2, y2);
  }

  public static void drawRect(int x, int y, int w, int h) {
    graphics.drawRect(x, y, w, h);
  }
}
