/*
 * show splits the message into lines and relabels the two given items Send and Close. It then
 * makes the dialog the canvas's active one, which takes keys and is drawn over the world. The left
 * soft key opens the URL through the platform, then fires the first item; the right soft key fires
 * the second.
 */
package unnamed;

import main.GameMidlet;
import main.GameSettings;

// Asks before an SMS is sent: Send hands the sms:// URL to the phone.
public final class SmsDialog {
   private static Ui ui = new Ui();
   private String[] lines;
   private String url;
   private MenuItem sendItem;
   private MenuItem closeItem;

   public static void show(String message, String url, MenuItem first, MenuItem second) {
      SmsDialog dialog = new SmsDialog();
      dialog.lines = Util.splitString(message, "\n");
      dialog.url = url;
      dialog.sendItem = first;
      dialog.closeItem = second;
      first.label = ButtonStates.sendLabel;
      second.label = ButtonStates.closeLabel;
      GameSettings.activeDialog = dialog;
   }

   public final void keyPressed(int keyCode) {
      if (keyCode == -6) {
         try {
            // A failed request is only printed; the send item fires either way.
            GameMidlet.instance.platformRequest(this.url);
         } catch (Exception e) {
            e.printStackTrace();
         }
         this.sendItem.fire();
      } else if (keyCode == -7) {
         this.closeItem.fire();
      }
   }

   public final void draw(GameGraphics graphics) {
      ui.drawListBox(graphics, 12, GameSettings.screenHeight / 3, GameSettings.screenWidth - 24, GameSettings.screenHeight / 3, this.lines, null);
      graphics.setColor(Ui.colorWhite);
      Ui.drawItemSlots(graphics, this.sendItem, null, this.closeItem);
   }
}
