/*
 * Holds frame images; GameWorld loads three arrow pictures into one.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
   public Image[] frames;
}
