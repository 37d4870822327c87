/*
 * A text field the game draws itself: keys edit its buffer directly. openEditor swaps in the
 * phone's TextBox, whose OK copies the text back and returns to the game canvas. Typed input stops
 * at maxLength, which is 255 unless set.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.GameSettings;

public final class TextInput implements CommandListener {
   public String name;
   public String title;
   public int x;
   public int y;
   public int width;
   public int height;
   public boolean focused;
   private StringBuffer text = new StringBuffer();
   private int maxLength = 255;
   private TextBox editor;

   // a printable key appends its character, the clear key deletes one
   public final void keyPressed(int keyCode) {
      if (keyCode == -8) {
         this.deleteChar();
      } else if (keyCode >= 32 && this.text.length() < this.maxLength) {
         this.text.append((char)keyCode);
      }
   }

   public final String getText() {
      return this.text.toString();
   }

   public final void setText(String text) {
      // No length cap applies here, unlike keyPressed.
      this.text = new StringBuffer(text);
   }

   public final void deleteChar() {
      if (this.text.length() > 0) {
         this.text.setLength(this.text.length() - 1);
      }
   }

   public final void setMaxLength(int maxLength) {
      this.maxLength = maxLength;
   }

   // the phone's own editor; its OK puts the text back
   public final void openEditor() {
      // TextBox throws IllegalArgumentException if the current text is longer than maxLength.
      this.editor = new TextBox(this.title, this.getText(), this.maxLength, TextField.ANY);
      this.editor.addCommand(new Command("OK", Command.OK, 1));
      this.editor.setCommandListener(this);
      Display.getDisplay(GameMidlet.instance).setCurrent(this.editor);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // OK is the only command added, and its text replaces the buffer wholesale.
      this.setText(this.editor.getString());
      Display.getDisplay(GameMidlet.instance).setCurrent(GameSettings.getInstance());
   }

   public final void paint(GameGraphics graphics) {
      graphics.setColor(Ui.colorWhite);
      graphics.fillRect(this.x, this.y, this.width, this.height);
      graphics.setColor(0);
      // drawRect covers width + 1 pixels, so width - 1 puts the border on the filled box's edge.
      graphics.drawRect(this.x, this.y, this.width - 1, this.height - 1);
      GameFont.normal.drawString(graphics, this.getText(), this.x + 2, this.y + 1, 0);
   }
}
