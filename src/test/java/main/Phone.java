/*
 * Starts the game MIDlet in the window-less emulator no more than once, hands tests its canvas,
 * and reads single pixels as RGB.
 */
package main;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

// Starts the real MIDlet once in the emulator's window-less phone, shared by all tests.
public final class Phone {
   public static GameSettings start() throws InterruptedException {
      // The class lock and the null check keep concurrent or repeated calls from starting a second
      // MIDlet.
      synchronized (Phone.class) {
         if (GameMidlet.instance == null) {
            Headless.main(new String[]{"--appclassloader", "system", "main.GameMidlet"});
         }
      }
      // Waits up to 5 s (100 x 50 ms) for the first counted frame, then returns the instance
      // whether or not a frame came.
      for (int i = 0; i < 100 && GameSettings.frameCounter == 0; i++) {
         Thread.sleep(50);
      }
      return GameSettings.getInstance();
   }

   public static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // Drops the alpha byte so colours compare as 0xRRGGBB.
      return rgb[0] & 0xFFFFFF;
   }
}
