/*
 * Manages one shared chat text input with send and delete/close softkeys; getInstance() creates
 * the instance on its first call. Key presses reach the input only while chat is active. The two
 * buttons route back to handleEvent with ids 8000 and 8001, where send passes the text and title
 * to the listener and delete can close the chat. The clear button reads as close when the input is
 * empty and as delete otherwise.
 */
package unnamed;

import main.GameSettings;
import main.display.ScreenMetrics;

public final class ChatManager implements ButtonHandler {
   private static ChatManager instance;
   public TextInput chatInput;
   public boolean active;
   Resources listener;
   private long lastSendTime;
   public MenuItem sendButton;
   public MenuItem clearButton;
   public MenuItem menuButton;
   private String title;

   public final void updateChat(int keyCode) {
      if (active) {
         chatInput.keyPressed(keyCode);
      }

      if (chatInput.getText().equals("")) {
         clearButton.label = ButtonStates.closeLabel;
      } else {
         clearButton.label = ButtonStates.deleteLabel;
      }
   }

   public static ChatManager getInstance() {
      if (instance == null) {
         return instance = new ChatManager();
      } else {
         return instance;
      }
   }

   protected ChatManager() {
      this.active = false;
      this.lastSendTime = 0L;
      // Both buttons sit just above the bottom softkey strip, send at the left edge and clear 53
      // pixels in from the right edge; 8000 and 8001 are the ids handleEvent switches on.
      this.sendButton = new MenuItem(ButtonStates.sendLabel, this, 8000, null, 1, GameSettings.screenHeight - Layout.softkeyHeight + 1);
      this.clearButton = new MenuItem(ButtonStates.deleteLabel, this, 8001, null, GameSettings.screenWidth - 53, GameSettings.screenHeight - Layout.softkeyHeight + 1);
      this.menuButton = null;
      this.chatInput = new TextInput();
      this.chatInput.name = "chat";
      this.chatInput.x = 16;
      this.chatInput.width = ScreenMetrics.getWidth() - 32;
      this.chatInput.height = Layout.lineHeight + 2;
      this.chatInput.focused = true;
      this.chatInput.setMaxLength(40);
   }

   public final void openChat(int keyCode, Resources chatListener, String title) {
      this.clearButton.label = ButtonStates.closeLabel;
      this.title = title;
      // The opening key goes to the input first. Chat becomes active, and the listener is
      // replaced, only if that key produced text and no dialog is showing.
      this.chatInput.keyPressed(keyCode);
      if (!this.chatInput.getText().equals("") && GameSettings.activeDialog == null) {
         this.listener = chatListener;
         this.active = true;
      }

      this.chatInput.title = title;
   }

   /**
    * Unlike openChat, this activates without any typed text and keeps the listener set earlier; on
    * touch screens it also opens the input's editor.
    */
   public final void openChatWithText(String title) {
      this.clearButton.label = ButtonStates.closeLabel;
      this.title = title;
      if (GameSettings.activeDialog == null) {
         this.active = true;
         if (GameSettings.touchScreen) {
            this.chatInput.openEditor();
         }
      }

      this.chatInput.title = title;
   }

   public final void handleEvent(int eventId, Object data) {
      switch(eventId) {
      // send the typed text, at most once per second
      case 8000:
         if (this.listener != null) {
            long now;
            // A send within 1000 ms of the previous one is dropped, and the text is not cleared.
            if ((now = System.currentTimeMillis()) - this.lastSendTime < 1000L) {
               return;
            }

            this.lastSendTime = now;
            this.listener.onChatSend(this.chatInput.getText(), this.title);
            this.chatInput.setText("");
            this.clearButton.label = ButtonStates.closeLabel;
         }
         break;
      // delete a character, or close the chat when the input is empty
      case 8001:
         this.chatInput.deleteChar();
         if (this.chatInput.getText().equals("")) {
            this.active = false;
            if (this.listener != null) {
               this.listener.onChatClosed();
            }
         }
      }

   }
}
