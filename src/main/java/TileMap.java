/**
 * Reads a tile map from a DataReader: six header ints in fixed order, then a tile count and one
 * packed word per tile. Columns and rows come from integer division of the pixel size by the tile
 * size, so both tile sizes must be non-zero. Each tile becomes a WrapSprite over an image from
 * resource range 134217733. tileOrder starts as the identity over columns, and cursor starts at 0.
 */
public final class TileMap {
  int version;
  int flags;
  int widthPx;
  int heightPx;
  int tileW;
  int tileH;
  int columns;
  int rows;
  WrapSprite[] tiles;
  int tileBase;
  int[] tileOrder;
  int cursor;
  int extra;

  public final void load(DataReader reader) {
    this.version = reader.readInt();
    this.flags = reader.readInt();
    this.widthPx = reader.readInt();
    this.heightPx = reader.readInt();
    this.tileW = reader.readInt();
    this.tileH = reader.readInt();
    this.columns = this.widthPx / this.tileW;
    this.rows = this.heightPx / this.tileH;
    this.tiles = new WrapSprite[reader.readInt()];
    int base = Renderer.getResourceRange(134217733)[0];

    // Low 13 bits select the image, the rest is the draw transform
    for (int index = 0; index < this.tiles.length; index++) {
      int raw = reader.readInt();
      int tileIndex = raw & 8191;
      this.tiles[index] = new WrapSprite(Renderer.loadImage(base + tileIndex), raw >> 13);
    }

    this.tileOrder = new int[this.columns];

    for (int index = 0; index < this.tileOrder.length; index++) {
      this.tileOrder[index] = index;
    }

    this.cursor = 0;
  }
}
