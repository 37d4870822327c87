/*
 * Draws the game's soft keys, bars, panels and boxes into a blank full-screen image and checks
 * chosen pixels, in both keypad and touch-screen mode. The mode and the selected soft key are
 * static settings shared with the running MIDlet, so each test sets them itself and the @After
 * method puts the mode back and clears the selection. Pixels are compared as 0xRRGGBB against
 * white, black or the named colours.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameSettings;
import main.Phone;

public class UiTest {
   static final int SOFTKEY = 0x404060, SELECTED = 0xE0A020, TILE = 0x786040, FRAME = 0xC8AA3C, WHITE = 0xFFFFFF;
   Image image;
   GameGraphics graphics;
   int w;
   int h;
   boolean touch;

   @Before
   public void blankScreen() throws Exception {
      Phone.start();
      touch = GameSettings.touchScreen;
      w = GameSettings.screenWidth;
      h = GameSettings.screenHeight;
      image = Image.createImage(w, h);
      graphics = new GameGraphics(image.getGraphics());
   }

   @After
   public void restoreMode() {
      GameSettings.touchScreen = touch;
      Layout.selectedSoftkey = -1;
   }

   int at(int x, int y) {
      return Phone.pixel(image, x, y);
   }

   boolean drawnIn(int x, int y, int width, int height) {
      return drawnOver(WHITE, x, y, width, height);
   }

   /**
    * True as soon as one pixel in the rectangle differs from the background, which shows whether
    * text was drawn without knowing its exact pixels.
    */
   boolean drawnOver(int background, int x, int y, int width, int height) {
      for (int i = x; i < x + width; i++) {
         for (int j = y; j < y + height; j++) {
            if (at(i, j) != background) {
               return true;
            }
         }
      }
      return false;
   }

   @Test
   public void softKeysAsTextOnAKeypad() {
      GameSettings.touchScreen = false;
      // The right item has no label but a black 6 x 6 icon, since a new Graphics draws in black.
      MenuItem right = new MenuItem("", null, 0, null);
      right.icon = Image.createImage(6, 6);
      right.icon.getGraphics().fillRect(0, 0, 6, 6);
      graphics.setColor(0);
      Ui.drawItemSlots(graphics, new MenuItem("Send", null, 0, null), new MenuItem("Menu", null, 0, null), right);
      int top = h - Layout.softkeyHeight + 4;
      assertTrue(drawnIn(5, top, 20, 12));
      assertTrue(drawnIn(GameSettings.centerX - 10, top, 20, 12));
      // The icon's pixel at (w - 8, h - 11) is black, while the strip to its left stays blank
      // because the label is empty.
      assertEquals("the right item's icon", 0, at(w - 8, h - 11));
      assertFalse(drawnIn(w - 40, top, 25, 4));

      Ui.drawBottomBar(graphics);
      // On a keypad the bottom bar begins with a black line at h - titleBarHeight, with grey below
      // it.
      assertEquals(0, at(0, h - Ui.titleBarHeight));
      assertEquals(0x888888, at(0, h - Ui.titleBarHeight + 1));
   }

   @Test
   public void softKeysAsImagesOnATouchScreen() {
      GameSettings.touchScreen = true;
      // Soft key 0 is held, so the left key is painted in the selected colour and the right one in
      // the plain soft key colour.
      Layout.selectedSoftkey = 0;
      // An item given its own position and size is painted as a panel at (60, h - 22), 50 x 20.
      MenuItem sized = new MenuItem("Menu", null, 0, null, 60, h - 22);
      sized.width = 50;
      sized.height = 20;
      Ui.drawBottomBar(graphics);
      assertFalse("no bar on a touch screen", drawnIn(0, h - Ui.titleBarHeight, w, 1));
      Ui.drawItemSlots(graphics, new MenuItem("Send", null, 0, null), sized, new MenuItem("Close", null, 0, null));
      assertEquals(SELECTED, at(2, h - Layout.softkeyHeight + 2));
      assertEquals(SOFTKEY, at(w - 70, h - Layout.softkeyHeight + 2));
      assertEquals(Ui.colorPanel, at(61, h - 21));
   }

   @Test
   public void panelsAreTiledAndTheTitledOneClips() {
      Ui.drawPanel(graphics, false, 10, 10, 116, 14, 16, "Name");
      Ui.drawPanel(graphics, true, 10, 40, 116, 14, 46, "Name");
      // Both panels, at y 10 and 40, are tiled across x 10..125 and stop at 126 = 10 + 116.
      for (int y = 11; y < 60; y += 30) {
         assertEquals(TILE, at(10, y));
         assertEquals(TILE, at(70, y));
         assertEquals(TILE, at(125, y));
         assertEquals(WHITE, at(126, y));
      }
      Ui.drawTitledPanel(graphics, false, 10, 80, 116, 20, 14, 82, "Title");
      assertEquals(TILE, at(125, 81));
      // fillSelection over the whole screen changes only pixels inside the clip the titled panel
      // left set: x 12 keeps the tile, while x 13 takes the selection colour.
      Ui.fillSelection(0, 0, w, h, graphics);
      assertEquals("clipped to the panel", TILE, at(12, 81));
      assertEquals(Ui.colorSelected, at(13, 81));
   }

   @Test
   public void boxesHaveTouchCornersAndListBoxesTheirImage() {
      GameSettings.touchScreen = false;
      // The keypad box is filled with the panel colour and has a frame beyond its edges: black at
      // (18, 18) but white at (16, 17).
      Ui.drawBox(20, 20, 40, 30, graphics);
      assertEquals(Ui.colorPanel, at(25, 25));
      assertEquals(0, at(18, 18));
      assertEquals(WHITE, at(16, 17));
      GameSettings.touchScreen = true;
      // The touch icon box leaves its inside white, draws its left edge, puts frame corner pixels
      // at x 96 and 143 and y 17 and 52, and reaches y 16 at the top.
      Ui.drawIconBox(100, 20, 40, 30, graphics);
      assertEquals("an icon box is not filled", WHITE, at(105, 25));
      assertEquals(0x574949, at(100, 35));
      assertEquals(FRAME, at(96, 17));
      assertEquals(FRAME, at(143, 17));
      assertEquals(FRAME, at(96, 52));
      assertEquals(FRAME, at(143, 52));
      assertEquals(FRAME, at(120, 16));

      GameSettings.touchScreen = false;
      new Ui().drawListBox(graphics, 20, 80, 60, 40, new String[]{"One", "Two"}, null);
      assertEquals(Ui.colorPanel, at(21, 118));
      assertTrue("the lines", drawnOver(Ui.colorPanel, 35, 81, 30, 30));
      Image icon = Image.createImage(10, 10);
      icon.getGraphics().fillRect(0, 0, 10, 10);
      // With a 10 x 10 black icon, the box placed at y 90 grows upwards, so panel colour shows at
      // y 81, and the icon ends at y 105 with panel colour from 106.
      new Ui().drawListBox(graphics, 100, 90, 60, 40, new String[]{"One"}, icon);
      assertEquals("the box grows by the image", Ui.colorPanel, at(101, 81));
      assertEquals(0, at(130, 105));
      assertEquals(Ui.colorPanel, at(130, 106));
      Ui.fillPanel(0, 150, 10, 10, graphics);
      assertEquals(Ui.colorPanel, at(5, 155));
   }
}
