import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class TileMapTest {
  @Before
  public void setUp() throws Exception {
    Host.start();
  }

  private static DataReader map(int tileW, int[] raws) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The header is version, flags, width and height in pixels, tile width and height, then the
    // tile count.
    int[] header = {7, 1, 50, 40, tileW, 16, raws.length};
    for (int i = 0; i < header.length; i++) {
      out.writeInt(header[i]);
    }
    for (int i = 0; i < raws.length; i++) {
      out.writeInt(raws[i]);
    }
    return new DataReader(bytes.toByteArray());
  }

  private static Object field(WrapSprite tile, String name) throws Exception {
    Field field = WrapSprite.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(tile);
  }

  @Test
  public void loadsAMapWithTilesFromTheRange() throws Exception {
    TileMap map = new TileMap();
    // Each raw value holds the transform in the bits above 13, read with its sign, so -1 survives.
    map.load(map(16, new int[] {1, (2 << 13) | 3, (-1 << 13) | 2}));
    assertEquals(7, map.version);
    assertEquals(1, map.flags);
    // 50 by 40 pixels in 16 pixel tiles: the partial last column and row are dropped.
    assertEquals(3, map.columns);
    assertEquals(2, map.rows);
    assertArrayEquals(new int[] {0, 1, 2}, map.tileOrder);

    int[] colours = {0x604020, 0xA08040, 0x806030};
    int[] transforms = {0, 2, -1};
    for (int i = 0; i < 3; i++) {
      Image image = Host.target();
      ((Renderer) field(map.tiles[i], "image")).draw(0, 0);
      assertEquals(colours[i], Host.rgb(image, 15, 15));
      assertEquals(transforms[i], field(map.tiles[i], "transform"));
    }
  }

  @Test(expected = ArithmeticException.class)
  public void tileSizeZeroThrows() throws Exception {
    // A tile width of 0 divides by zero when counting columns.
    new TileMap().load(map(0, new int[0]));
  }

  /** Draws a 16 pixel tile of a 100 pixel map on a 40 pixel screen; the screen x it lands on. */
  private static int drawnAt(int x, int cameraX) {
    Image image = Host.target();
    new WrapSprite(Renderer.loadImage(33555200), 0).drawWrapped(x, 20, cameraX, 10, 40, 100);
    int first = Integer.MIN_VALUE;
    int run = 0;
    for (int px = 0; px < 320; px++) {
      if (Host.rgb(image, px, 10) == 0x402010 && run++ == 0) {
        first = px;
      }
    }
    // A run that starts at pixel 0 may be cut off on the left, so run - 16 gives its true start.
    // For example, a 3 pixel run means the tile starts at x -13.
    return first == 0 ? run - 16 : first;
  }

  @Test
  public void wrapSpriteDrawsTheCopyTheCameraSees() {
    // The tile lands at 30 - 20 = 10.
    assertEquals(10, drawnAt(30, 20));
    // Left of 0 the camera sees the map's right end.
    assertEquals(0, drawnAt(90, -10));
    // Past the right edge it sees the map's left end again.
    assertEquals(7, drawnAt(2, 95));
    // A tile over the right edge shows at the left while the camera is near 0.
    assertEquals(-13, drawnAt(90, 3));
    // Tiles wholly outside the 40 pixel view draw nothing. At camera 20, x 0 ends at -4 and x 70
    // starts at 50.
    assertEquals(Integer.MIN_VALUE, drawnAt(0, 20));
    assertEquals(Integer.MIN_VALUE, drawnAt(70, 20));
  }
}
