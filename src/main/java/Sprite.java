import javax.microedition.lcdui.Graphics;

/** A frame of a sprite set loaded by Renderer.loadSprites: a strip of square frames. */
public final class Sprite {
  /** The last computed frame's left, top, right, bottom, width and height. */
  public static int[] bounds = new int[6];

  private final Renderer strip;
  private int frame;

  /** The variant is not used. */
  public Sprite(int set, int variant) {
    // The set must already be loaded. The strip is fixed when the sprite is made.
    strip = (Renderer) Renderer.spriteSets.get(new Integer(set));
  }

  public void setFrame(int frame) {
    this.frame = frame;
  }

  public void computeBounds() {
    int size = strip.getHeight();
    // Frame n starts n heights along the strip. For example, frame 2 of a 16 pixel tall strip
    // spans x 32 to 48.
    bounds[0] = frame * size;
    bounds[1] = 0;
    bounds[2] = bounds[0] + size;
    // bounds is shared by every sprite, so read it before another computeBounds call.
    bounds[3] = size;
    bounds[4] = size;
    bounds[5] = size;
  }

  public void draw(int x, int y) {
    int size = strip.getHeight();
    Renderer.graphics.drawRegion(
        strip.image, frame * size, 0, size, size, 0, x, y, Graphics.TOP | Graphics.LEFT);
  }
}
