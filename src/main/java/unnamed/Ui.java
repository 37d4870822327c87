/*
 * Static drawing helpers for the interface: the three softkey labels at the bottom of the screen,
 * a bottom bar, tiled panels with a line of text, and framed boxes, plus the palette they use.
 * Every layout depends on GameSettings. Touch screens get button backgrounds, a larger font and
 * frame corner decoration, while other screens get plain labels and the bar. The static
 * initializer fixes the colors and the bar height.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameSettings;

public final class Ui {
   /**
    * Shared palette set in the static initializer; colorPanel fills boxes and panels, and
    * colorSelected fills selections.
    */
   public static int colorPanel;
   public static int colorSelected;
   public static int colorAlert;
   public static int colorWarning;
   public static int colorWhite;
   public static int titleBarHeight;
   /**
    * Width of the softkey label measured most recently in touch mode.
    */
   private static int lastWidth;

   public static void drawItemSlots(GameGraphics graphics, MenuItem left, MenuItem center, MenuItem right) {
      // All labels share one baseline, 4 + textOffset pixels below the top of the softkey strip;
      // touch screens use the large font and a 3-pixel offset.
      GameFont font = GameSettings.touchScreen ? GameFont.large : GameFont.normal;
      int textOffset = GameSettings.touchScreen ? 3 : 1;
      if (!GameSettings.touchScreen) {
         // Without touch, labels are drawn as text at x = 5, at the screen center and 5 pixels
         // from the right edge. A right item that has an icon shows the icon near the bottom right
         // instead of its label.
         if (left != null) {
            font.drawString(graphics, left.label, 5, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 0);
         }

         if (center != null) {
            font.drawString(graphics, center.label, GameSettings.centerX, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 2);
         }

         if (right == null) {
            return;
         }

         if (right.icon != null) {
            graphics.drawImage(right.icon, GameSettings.screenWidth - 5, GameSettings.screenHeight - 11, 10);
         } else {
            font.drawString(graphics, right.label, GameSettings.screenWidth - 5, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 1);
         }
      } else {
         // In touch mode a slot is drawn only when its label has positive width. An item with its
         // own width and height paints itself. Otherwise a background is drawn, highlighted when
         // Layout.selectedSoftkey names this slot (0 left, 1 center, 2 right), and the label goes
         // at x = 35 on top of it.
         if (left != null && (lastWidth = font.stringWidth(left.label)) > 0) {
            if (left.width > 0 && left.height > 0) {
               left.paint(graphics);
            } else {
               if (Layout.selectedSoftkey == 0) {
                  graphics.drawImage(Resources.softkeySelected, 1, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
               } else {
                  graphics.drawImage(Resources.softkeyNormal, 1, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
               }

               font.drawString(graphics, left.label, 35, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 2);
            }
         }

         // The center background starts 35 pixels left of the screen center, with its label at
         // centerX.
         if (center != null && (lastWidth = font.stringWidth(center.label)) > 0) {
            if (center.width > 0 && center.height > 0) {
               center.paint(graphics);
            } else {
               if (Layout.selectedSoftkey == 1) {
                  graphics.drawImage(Resources.softkeySelected, GameSettings.centerX - 35, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
               } else {
                  graphics.drawImage(Resources.softkeyNormal, GameSettings.centerX - 35, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
               }

               font.drawString(graphics, center.label, GameSettings.centerX, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 2);
            }
         }

         if (right == null || (lastWidth = font.stringWidth(right.label)) <= 0) {
            return;
         }

         // The right background starts 71 pixels from the right edge, with its label at
         // screenWidth - 35.
         if (right.width > 0 && right.height > 0) {
            right.paint(graphics);
         } else {
            if (Layout.selectedSoftkey == 2) {
               graphics.drawImage(Resources.softkeySelected, GameSettings.screenWidth - 71, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
            } else {
               graphics.drawImage(Resources.softkeyNormal, GameSettings.screenWidth - 71, GameSettings.screenHeight - Layout.softkeyHeight + 1, 0);
            }

            font.drawString(graphics, right.label, GameSettings.screenWidth - 35, GameSettings.screenHeight - Layout.softkeyHeight + 4 + textOffset, 2);
         }
      }

   }

   public static void drawBottomBar(GameGraphics graphics) {
      if (!GameSettings.touchScreen) {
         graphics.setColor(0);
         // A bar titleBarHeight + 1 pixels tall at the bottom, then a 1-pixel line in a second
         // color one row below the bar's top edge.
         graphics.fillRect(0, GameSettings.screenHeight - titleBarHeight, GameSettings.screenWidth, titleBarHeight + 1);
         graphics.setColor(8947848);
         graphics.fillRect(0, GameSettings.screenHeight - (titleBarHeight - 1), GameSettings.screenWidth, 1);
      }

   }

   /**
    * Builds a strip of 29 x 27 tiles from panelTiles as left cap, middle and right cap; the
    * selected look uses source rows 81, 108 and 135, and the normal look rows 0, 27 and 54.
    * Besides (width - 58) / 29 middle tiles from x + 29, one more middle tile at x + width - 58
    * closes any gap. Example: width 100 gives tiles at x + 29 and x + 42 and the right cap at x +
    * 71. The text is drawn at textX, textY.
    */
   public static void drawPanel(GameGraphics graphics, boolean selected, int x, int y, int width, int textX, int textY, String text) {
      graphics.setColor(0);
      if (selected) {
         graphics.drawRegion(Resources.panelTiles, 0, 81, 29, 27, 0, x, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         for(int tile = 0; tile < (width - 58) / 29; ++tile) {
            graphics.drawRegion(Resources.panelTiles, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      } else {
         graphics.drawRegion(Resources.panelTiles, 0, 0, 29, 27, 0, x, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(int tile = 0; tile < (width - 58) / 29; ++tile) {
            graphics.drawRegion(Resources.panelTiles, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      }

      GameFont.normal.drawString(graphics, text, textX, textY, 0);
   }

   /**
    * Draws the same tile strip as drawPanel, then clips to the panel interior before the text so
    * that long text is cut at the edges; height is used only for the clip, which stays set on
    * return.
    */
   public static void drawTitledPanel(GameGraphics graphics, boolean selected, int x, int y, int width, int height, int textX, int textY, String text) {
      graphics.setColor(0);
      if (selected) {
         graphics.drawRegion(Resources.panelTiles, 0, 81, 29, 27, 0, x, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         for(int tile = 0; tile < (width - 58) / 29; ++tile) {
            graphics.drawRegion(Resources.panelTiles, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      } else {
         graphics.drawRegion(Resources.panelTiles, 0, 0, 29, 27, 0, x, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         graphics.drawRegion(Resources.panelTiles, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(int tile = 0; tile < (width - 58) / 29; ++tile) {
            graphics.drawRegion(Resources.panelTiles, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      }

      graphics.setClip(x + 3, y + 1, width - 4, height - 4);
      GameFont.normal.drawString(graphics, text, textX, textY, 0);
   }

   /**
    * An instance method, unlike the other helpers. Lines are drawn at x + width / 2, the first at
    * y + 20 - font height, each next one a font height lower. With an image, the box grows upward
    * by the image height, the lines move up by the same amount and the image is placed near the
    * box's vertical middle.
    */
   public final void drawListBox(GameGraphics graphics, int x, int y, int width, int height, String[] lines, Image image) {
      if (image == null) {
         drawBox(x, y, width, height, graphics);
         int lineY = y + 20 - GameFont.normal.getHeight();

         for(int line = 0; line < lines.length; ++line) {
            GameFont.normal.drawString(graphics, lines[line], x + width / 2, lineY, 2);
            lineY += GameFont.normal.getHeight();
         }

      } else {
         drawBox(x, y - image.getHeight(), width, height + image.getHeight(), graphics);
         graphics.drawImage(image, x + width / 2, y + height / 2 - 4, 33);
         int lineY = y + 20 - GameFont.normal.getHeight();

         for(int line = 0; line < lines.length; ++line) {
            GameFont.normal.drawString(graphics, lines[line], x + width / 2, lineY - image.getHeight(), 2);
            lineY += GameFont.normal.getHeight();
         }

      }
   }

   public static void drawBox(int x, int y, int width, int height, GameGraphics graphics) {
      graphics.setColor(colorPanel);
      graphics.fillRect(x, y, width, height);
      graphics.setColor(0);
      // Three nested outlines: the outer two lie 2 and 1 pixels outside the fill, and the
      // innermost sits on its edge, each in its own color.
      graphics.drawRect(x - 2, y - 2, width + 3, height + 3);
      graphics.setColor(13948116);
      graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
      graphics.setColor(5720393);
      graphics.drawRect(x, y, width - 1, height - 1);
      if (GameSettings.touchScreen) {
         // Touch screens add frame decoration: one corner image drawn plain at the top left and
         // with transforms 2, 1 and 3 at the other corners, plus a second image at the middle of
         // the top edge.
         graphics.drawImage(GameSettings.frameImages[0], x - 4, y - 3, 20);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 2, x + width + 4, y - 3, Anchors.topRight);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 1, x - 4, y + height + 3, Anchors.bottomLeft);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRight);
         graphics.drawImage(GameSettings.frameImages[1], x + width / 2, y - 4, Anchors.topCenter);
      }

   }

   public static void drawIconBox(int x, int y, int width, int height, GameGraphics graphics) {
      // Uses the same outlines and touch decoration as drawBox but no fill, so what lies under the
      // box stays visible.
      graphics.setColor(0);
      graphics.drawRect(x - 2, y - 2, width + 3, height + 3);
      graphics.setColor(13948116);
      graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
      graphics.setColor(5720393);
      graphics.drawRect(x, y, width - 1, height - 1);
      if (GameSettings.touchScreen) {
         graphics.drawImage(GameSettings.frameImages[0], x - 4, y - 3, 20);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 2, x + width + 4, y - 3, Anchors.topRight);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 1, x - 4, y + height + 3, Anchors.bottomLeft);
         graphics.drawRegion(GameSettings.frameImages[0], 0, 0, GameSettings.frameWidth, GameSettings.frameHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRight);
         graphics.drawImage(GameSettings.frameImages[1], x + width / 2, y - 4, Anchors.topCenter);
      }

   }

   public static void fillPanel(int x, int y, int width, int height, GameGraphics graphics) {
      graphics.setColor(colorPanel);
      graphics.fillRect(x, y, width, height);
   }

   public static void fillSelection(int x, int y, int width, int height, GameGraphics graphics) {
      graphics.setColor(colorSelected);
      graphics.fillRect(x, y, width, height);
   }

   static {
      colorWhite = 16777215;
      colorSelected = 9581056;
      colorWarning = 15224576;
      colorAlert = 3937280;
      colorPanel = 6562304;
      titleBarHeight = 24;
      lastWidth = 0;
   }
}
