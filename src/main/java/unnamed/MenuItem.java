/*
 * A labelled button: paint draws its panel with the label centred near the top, and fire passes
 * the stored event id and data to its handler.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem {
   public String label;
   public Image icon;
   public int x;
   public int y;
   public int width;
   public int height;
   private ButtonHandler handler;
   private int eventId;
   private Object data;

   /**
    * This constructor leaves position and size at 0; paint uses width and height as given, so they
    * must be set before drawing.
    */
   public MenuItem(String label, ButtonHandler handler, int eventId, Object data) {
      this.label = label;
      this.handler = handler;
      this.eventId = eventId;
      this.data = data;
   }

   public MenuItem(String label, ButtonHandler handler, int eventId, Object data, int x, int y) {
      this(label, handler, eventId, data);
      this.x = x;
      this.y = y;
   }

   public final void paint(GameGraphics graphics) {
      Ui.fillPanel(this.x, this.y, this.width, this.height, graphics);
      graphics.setColor(Ui.colorWhite);
      GameFont.normal.drawString(graphics, this.label, this.x + this.width / 2, this.y + 2, 2);
   }

   // a soft key or a tap on it
   public final void fire() {
      this.handler.handleEvent(this.eventId, this.data);
   }
}
