/*
 * Lets other packages read the screen width that GameSettings cached at startup.
 */
package main.display;

import main.GameSettings;

public final class ScreenMetrics {
   public static int getWidth() {
      return GameSettings.screenWidth;
   }
}
