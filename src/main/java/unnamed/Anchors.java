/*
 * Anchor flag pairs for lcdui drawing, each joining one vertical and one horizontal constant, as
 * drawImage and drawString expect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Anchors {
   public static int topRight = Graphics.TOP | Graphics.RIGHT;
   public static int bottomLeft = Graphics.BOTTOM | Graphics.LEFT;
   public static int bottomRight = Graphics.BOTTOM | Graphics.RIGHT;
   public static int topCenter = Graphics.TOP | Graphics.HCENTER;
}
