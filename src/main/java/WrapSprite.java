/** Map tile image that wraps around the horizontal edge of the map. */
public final class WrapSprite {
  private Renderer image;
  private int transform;

  WrapSprite(Renderer image, int transform) {
    this.image = image;
    this.transform = transform;
  }

  /**
   * Picks an effective camera x so that a tile near one edge of the map shows when the camera
   * crosses the other edge. For example, with a map width of 1000, a screen width of 240, camera x
   * -50 and tile x 980, the tile lies past -50 + 240, so drawX becomes 950 and the tile draws at
   * screen x 30.
   */
  public final void drawWrapped(int x, int y, int cameraX, int cameraY, int screenWidth, int mapWidth) {
    int imageWidth = image.getWidth();

    int drawX = cameraX;

    if (cameraX < 0) {
      if (x > cameraX + screenWidth) {
        drawX = mapWidth - Math.abs(cameraX);
      }
    } else if (cameraX + screenWidth > x + imageWidth && cameraX > x + imageWidth) {
      drawX = cameraX - mapWidth;
    } else if (x + imageWidth > mapWidth && Math.abs(cameraX) < x + imageWidth - mapWidth) {
      drawX = mapWidth + cameraX;
    }

    int screenX = x - drawX;
    int screenY = y - cameraY;

    // Only horizontal culling is done; the tile is drawn even if it is off-screen vertically.
    if (screenX < -imageWidth) {
      return;
    } else if (screenX > screenWidth) {
      return;
    } else {
      image.drawTransformed(screenX, screenY, transform);
    }
  }

  public final void release() {
    image = null;
  }
}
