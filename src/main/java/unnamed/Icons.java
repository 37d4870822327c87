package unnamed;

import javax.microedition.lcdui.Image;

import main.GameSettings;

/**
 * The image loads once, when this class is first initialized.
 */
public final class Icons {
   // the skill icons, 18 x 18 each, side by side
   public static Image skillIcons = GameSettings.loadImage("/skill_icons.png");
}
