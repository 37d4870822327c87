/*
 * Shared images loaded once, when the interface is first initialised, plus the two callbacks a
 * chat owner receives.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameSettings;

public interface Resources {
   Image softkeySelected = GameSettings.loadImage("/softkey_selected.png");
   Image softkeyNormal = GameSettings.loadImage("/softkey.png");
   // six 29 x 27 tiles, one above the other
   Image panelTiles = GameSettings.loadImage("/panel_tiles.png");

   void onChatSend(String text, String title);

   void onChatClosed();
}
