/*
 * MIDlet entry point: the constructor stores this instance in a static field for other classes,
 * and startApp shows the single game canvas.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet {
   public static GameMidlet instance;

   public GameMidlet() {
      instance = this;
   }

   protected final void startApp() {
      Display.getDisplay(this).setCurrent(GameSettings.getInstance());
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }
}
