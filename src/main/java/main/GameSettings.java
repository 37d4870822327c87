/*
 * The canvas is built once through getInstance. It stores screen size, touch support and the frame
 * images in static fields, creates the world and starts the loop thread. The loop's update step,
 * paint, keyPressed and pointerPressed all lock this same instance, so an update never runs during
 * drawing or key and tap handling. Keys go to the active SMS dialog when one is set, otherwise to
 * the world, and handleEvent clears that dialog.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ButtonHandler;
import unnamed.GameGraphics;
import unnamed.GameWorld;
import unnamed.Layout;
import unnamed.SmsDialog;

// The full-screen canvas and the game's loop: every ~50 ms it updates the world and repaints it.
public final class GameSettings extends Canvas implements ButtonHandler, Runnable {
   public static int screenWidth;
   public static int screenHeight;
   public static int centerX;
   public static boolean touchScreen;
   public static SmsDialog activeDialog;
   // the touch frame's corner and its top ornament
   public static Image[] frameImages;
   public static int frameWidth;
   public static int frameHeight;
   public static int frameCounter;
   private static GameSettings instance;
   public GameWorld world;

   public static GameSettings getInstance() {
      if (instance == null) {
         instance = new GameSettings();
      }
      return instance;
   }

   private GameSettings() {
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      centerX = screenWidth / 2;
      touchScreen = this.hasPointerEvents();
      // Index 0, the corner, gives frameWidth and frameHeight.
      frameImages = new Image[]{loadImage("/frame_corner.png"), loadImage("/frame_top.png")};
      frameWidth = frameImages[0].getWidth();
      frameHeight = frameImages[0].getHeight();
      this.world = new GameWorld();
      new Thread(this).start();
   }

   public static Image loadImage(String path) {
      try {
         return Image.createImage(path);
      } catch (Exception e) {
         // Any failure becomes an unchecked exception carrying only the path, so a missing
         // resource stops the constructor.
         throw new RuntimeException(path);
      }
   }

   public final void run() {
      while(true) {
         synchronized(this) {
            ++frameCounter;
            this.world.update();
         }
         // Repainting happens outside the lock because serviceRepaints waits for paint, which
         // needs the same lock, so calling it inside would deadlock. Waiting here also keeps the
         // next update from starting before this frame is drawn.
         this.repaint();
         this.serviceRepaints();
         try {
            Thread.sleep(50L);
         } catch (InterruptedException e) {
         }
      }
   }

   protected final synchronized void paint(Graphics g) {
      GameGraphics graphics = new GameGraphics(g);
      this.world.draw(graphics);
      if (activeDialog != null) {
         activeDialog.draw(graphics);
      }
   }

   protected final synchronized void keyPressed(int keyCode) {
      if (activeDialog != null) {
         activeDialog.keyPressed(keyCode);
      } else {
         this.world.keyPressed(keyCode);
      }
   }

   // a tap on the soft key bar acts as its soft key
   protected final synchronized void pointerPressed(int x, int y) {
      // Only the outer 71 px of the bottom bar count: on a 240-wide screen, x < 71 is the left key
      // and x >= 169 the right.
      if (y >= screenHeight - Layout.softkeyHeight && (x < 71 || x >= screenWidth - 71)) {
         Layout.selectedSoftkey = x < 71 ? 0 : 2;
         this.keyPressed(x < 71 ? -6 : -7);
      } else if (activeDialog == null) {
         this.world.pointerPressed(x, y);
      }
   }

   protected final void pointerReleased(int x, int y) {
      Layout.selectedSoftkey = -1;
   }

   // the SMS dialog's two items: sent or closed, it closes
   public final void handleEvent(int eventId, Object data) {
      if (eventId == 88827 || eventId == 88828) {
         activeDialog = null;
      }
   }
}
