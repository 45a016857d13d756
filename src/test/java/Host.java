import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/** Starts the MIDlet once in MicroEmulator's headless mode, then holds its loop still. */
final class Host {
  static PlayCanvas canvas;

  /** Starts the program as the emulator does and stops its loop, so tests drive the frames. */
  static synchronized PlayCanvas start() throws Exception {
    if (canvas == null) {
      Headless.main(new String[] {"--usesystemclassloader", "--device", "device/touch320x240.xml",
          "AppHost", "--propertiesjad", "src/test/resources/test.jad"});
      // This waits up to 200 times 50 ms, which is 10 seconds, for the emulator to show the
      // canvas.
      for (int i = 0; i < 200 && (Config.canvas == null || !Config.canvas.isShown()); i++) {
        Thread.sleep(50);
      }
      canvas = Config.canvas;
      // The loop is stopped so that only the tests call update.
      pause();
    }
    return canvas;
  }

  static void pause() throws Exception {
    Thread loop = canvas.loop;
    ((AppHost) Config.midlet).pauseApp();
    // join waits until the old loop thread has finished its last frame, so it cannot run alongside
    // a test.
    loop.join();
    // This flushes a repaint that the last frame left pending.
    canvas.serviceRepaints();
  }

  /** Paints the play screen into a fresh image. */
  static Image paint() {
    Image image = Image.createImage(320, 240);
    canvas.paint(image.getGraphics());
    return image;
  }

  /** An image drawn on by Renderer's drawing calls. */
  static Image target() {
    Image image = Image.createImage(320, 240);
    Renderer.graphics = image.getGraphics();
    return image;
  }

  static int rgb(Image image, int x, int y) {
    int[] pixel = new int[1];
    image.getRGB(pixel, 0, 1, x, y, 1, 1);
    // Alpha is masked off so colours compare as 0xRRGGBB.
    return pixel[0] & 0xFFFFFF;
  }
}
