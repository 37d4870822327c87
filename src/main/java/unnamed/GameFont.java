/*
 * Two shared system fonts, small and medium; each sets itself on the wrapped Graphics before
 * drawing, so callers never track the current font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameFont {
   public static GameFont normal = new GameFont(Font.SIZE_SMALL);
   public static GameFont large = new GameFont(Font.SIZE_MEDIUM);
   /**
    * Indexed by drawString's align, so an align outside 0..2 throws
    * ArrayIndexOutOfBoundsException.
    */
   private static int[] anchors = new int[]{Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.HCENTER};
   private Font font;

   private GameFont(int size) {
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
   }

   // align: 0 left, 1 right, 2 centre
   public final void drawString(GameGraphics graphics, String text, int x, int y, int align) {
      graphics.graphics.setFont(this.font);
      graphics.graphics.drawString(text, x, y, anchors[align]);
   }

   public final int stringWidth(String text) {
      return this.font.stringWidth(text);
   }

   public final int getHeight() {
      return this.font.getHeight();
   }
}
