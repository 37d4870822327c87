/*
 * Thin wrapper that hands each call straight to the lcdui Graphics it holds; the field is public
 * so code such as GameFont can set a font on it directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameGraphics {
   public Graphics graphics;

   public GameGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   public final void setColor(int color) {
      this.graphics.setColor(color);
   }

   public final void fillRect(int x, int y, int width, int height) {
      this.graphics.fillRect(x, y, width, height);
   }

   public final void drawRect(int x, int y, int width, int height) {
      this.graphics.drawRect(x, y, width, height);
   }

   /**
    * This replaces the clip rather than intersecting it, and nothing here restores it, so a caller
    * that sets one must reset it afterwards.
    */
   public final void setClip(int x, int y, int width, int height) {
      this.graphics.setClip(x, y, width, height);
   }

   public final void drawImage(Image image, int x, int y, int anchor) {
      this.graphics.drawImage(image, x, y, anchor);
   }

   public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
      this.graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
   }
}
