/*
 * Holds an effect's image, decoded from the server answer by GameContext.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteData {
   public Image image;
}
