/*
 * Keeps a source rectangle and offers static helpers that draw a whole image, or one 18 x 18 icon
 * cell, with an lcdui transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A region of an effect's image.
public final class SpriteRenderer {
   public int srcX;
   public int srcY;
   public int width;
   public int height;

   public SpriteRenderer(int id, int srcX, int srcY, int width, int height) {
      this.srcX = srcX;
      this.srcY = srcY;
      this.width = width;
      this.height = height;
   }

   public static void drawFrame(GameGraphics graphics, Image image, int x, int y, int transform, int anchor) {
      graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
   }

   // icon iconIndex of the 18 x 18 icons, centred on x, y
   public static void drawIcon(GameGraphics graphics, int iconIndex, int x, int y, int transform, Image icons) {
      // Icons lie in one row: index 3 takes the cell at x 54..71, y 0..17.
      graphics.drawRegion(icons, iconIndex * 18, 0, 18, 18, transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
   }
}
