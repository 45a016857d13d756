/*
 * Checks that starting the MIDlet shows the play canvas at the emulated 320x240 size. It then
 * checks that a second startApp after the host's pause restarts the loop, so game minutes advance.
 * Last, it checks that the painted screen has the expected colours at three points.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class StartTest {
  @Test
  public void startOpensThePlayScreenAndKeepsItGoing() throws Exception {
    PlayCanvas canvas = Host.start();
    for (int i = 0; i < 100 && Display.getDisplay(Config.midlet).getCurrent() == null; i++) {
      Thread.sleep(50);
    }
    assertSame(canvas, Display.getDisplay(Config.midlet).getCurrent());
    assertEquals(320, Config.screenWidth);
    assertEquals(240, Config.screenHeight);

    ((AppHost) Config.midlet).startApp();
    int minutes = GameClock.getTotalMinutes();
    for (int i = 0; i < 100 && GameClock.getTotalMinutes() == minutes; i++) {
      Thread.sleep(50);
    }
    Host.pause();
    assertTrue(GameClock.getTotalMinutes() > minutes);

    Image screen = Host.paint();
    assertEquals(0x203040, Host.rgb(screen, 12, 60));
    assertEquals(0xC0A040, Host.rgb(screen, 130, 12));
    assertEquals(0x3070B0, Host.rgb(screen, 2, 180));
  }
}
