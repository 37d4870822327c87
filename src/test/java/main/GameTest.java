/*
 * Drives the running MIDlet the way a player would, by feeding key codes and taps to the shared
 * canvas and then checking the world's state, the phone's editor, drawn pixels and the messages
 * the emulator reports. All tests share one started MIDlet with its canvas and world, so each
 * starts from the state earlier tests left and resets what it needs, such as targets and slot
 * cooldowns. Tests that step the world by hand hold the canvas's monitor while they do it; the
 * others poll with waitFor while the game loop runs. Name order puts the test that ends the MIDlet
 * last.
 */
package main;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import unnamed.ButtonStates;
import unnamed.CameraFollower;
import unnamed.ChatManager;
import unnamed.GameGraphics;
import unnamed.GameWorld;
import unnamed.SkillSlot;
import unnamed.SpriteSheet;
import unnamed.Ui;
import unnamed.Util;

// The jobs as a player drives them: keys and taps on the running MIDlet's canvas.
// Names sort the MIDlet's end last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
   static GameSettings canvas;
   static GameWorld world;
   /**
    * Collects the text of every message the emulator raises, so tests can look for the URL or
    * number handed to the phone.
    */
   static StringBuffer phoneMessages = new StringBuffer();

   @BeforeClass
   public static void start() throws Exception {
      canvas = Phone.start();
      world = canvas.world;
      Message.addListener((level, title, text, e) -> phoneMessages.append(text));
   }

   /**
    * Passes each code to keyPressed in order on the calling thread; in these tests -5 steps the
    * target, -6 sends or accepts, and -7 deletes, closes or cancels.
    */
   static void press(int... keys) {
      for (int key : keys) {
         canvas.keyPressed(key);
      }
   }

   static void waitFor(String what, Callable<Boolean> condition) throws Exception {
      // Polls every 25 ms at most 400 times, so a condition gets about ten seconds; the condition
      // is then called once more and that result is asserted, so a condition that never came true
      // fails with the given message.
      for (int i = 0; i < 400 && !condition.call(); i++) {
         Thread.sleep(25);
      }
      assertTrue(what, condition.call());
   }

   static void target(int fires) {
      // Pressing -5 until both targets are null returns to no target, so a count of presses then
      // selects a known one: 0 none, 1 the monster, 2 the character, as the skill test shows.
      while (world.targetMonster != null || world.targetCharacter != null) {
         press(-5);
      }
      for (int i = 0; i < fires; i++) {
         press(-5);
      }
   }

   @Test
   public void chatSendsOncePerSecondDeletesAndCloses() throws Exception {
      ChatManager chat = ChatManager.getInstance();
      // Typing a letter opens the chat with that letter as its input.
      press('h', 'i');
      assertTrue(chat.active);
      press(-6);
      assertEquals("hi", world.player.text);
      assertEquals("", chat.chatInput.getText());
      press('y', 'o', -6);
      assertEquals("a second Send within a second is dropped", "hi", world.player.text);
      assertEquals(ButtonStates.deleteLabel, chat.clearButton.label);
      press(-7);
      assertEquals("y", chat.chatInput.getText());
      assertTrue(chat.active);
      press(-7);
      assertFalse("Delete on the last character closes", chat.active);

      // 45 letters are pressed but the input stops at 40 characters.
      for (int i = 0; i < 45; i++) {
         press('a');
      }
      assertEquals(40, chat.chatInput.getText().length());
      // Emptying the input directly makes the next -7 close the chat rather than delete a
      // character.
      chat.chatInput.setText("");
      press(-7);
      assertFalse(chat.active);

      // touch: a tap opens the phone's editor, whose OK puts the text back
      Thread.sleep(1000);
      // The second-long wait before this keeps the Send below from being dropped by the
      // once-per-second rule; a tap then opens the phone's own TextBox.
      canvas.pointerPressed(20, 20);
      Display display = Display.getDisplay(GameMidlet.instance);
      waitFor("the phone's editor opens", () -> display.getCurrent() instanceof TextBox);
      TextBox editor = (TextBox)display.getCurrent();
      editor.setString("hello");
      // Calls the input's command handler directly, as the editor's OK would, with no command
      // object.
      chat.chatInput.commandAction(null, editor);
      waitFor("OK goes back to the game", () -> display.getCurrent() == canvas);
      // A tap near the bottom-left corner lands on the left soft key, which sends.
      canvas.pointerPressed(5, GameSettings.screenHeight - 5);
      assertEquals("hello", world.player.text);
      assertEquals(ButtonStates.closeLabel, chat.clearButton.label);
      press(-7);
      assertFalse("Close on an empty input", chat.active);
   }

   @Test
   public void followerDrawsTheArrowFrameOfItsHeading() {
      // Three 11 x 11 frames, each filled with colour i + 1 so the centre pixel tells which frame
      // was chosen, each marked with one red pixel at (2, 0) that shows how it was mirrored or
      // turned.
      SpriteSheet arrows = new SpriteSheet();
      arrows.frames = new Image[3];
      for (int i = 0; i < 3; i++) {
         arrows.frames[i] = Image.createImage(11, 11);
         Graphics g = arrows.frames[i].getGraphics();
         g.setColor(i + 1);
         g.fillRect(0, 0, 11, 11);
         g.setColor(0xFF0000);
         g.fillRect(2, 0, 1, 1);
      }
      // heading (dx, dy on the screen), the frame and where its pixel (2, 0) lands: as drawn,
      // mirrored, mirrored and turned 270 degrees, turned 90 degrees
      int[][] cases = {{40, -40, 2, 2, 0}, {-40, -16, 1, 8, 0}, {-16, 40, 1, 0, 2}, {20, 40, 1, 10, 2}};
      synchronized (canvas) {
         target(1);
         for (int[] c : cases) {
            CameraFollower follower = new CameraFollower(world, arrows);
            // A cooldown of 40 keeps the follower from ending on the single update below.
            follower.cooldown = 40;
            // Places the follower so the offset to its aim point, a quarter of the monster's
            // height above its feet, is (dx, dy); for the second case the arrow faces left and a
            // little up, and the red pixel lands at (8, 0) = (10 - 2, 0), the mirror of (2, 0) in
            // an 11-wide frame.
            follower.x = world.monster.x - c[0];
            follower.y = world.monster.y - world.monster.height / 4 - c[1];
            follower.update();
            Image image = Image.createImage(GameSettings.screenWidth, GameSettings.screenHeight);
            follower.draw(new GameGraphics(image.getGraphics()));
            assertEquals(c[2] + 1, Phone.pixel(image, follower.x, follower.y));
            // The frame is drawn centred, so its top-left corner is 5 pixels left of and above the
            // follower's point.
            assertEquals(0xFF0000, Phone.pixel(image, follower.x - 5 + c[3], follower.y - 5 + c[4]));
         }
      }
   }

   @Test
   public void followerEndsOnArrivalOrWhenItsCooldownRunsOut() {
      synchronized (canvas) {
         target(1);
         int effects = world.monster.sprites.size();
         // A start of 0 puts the cooldown far in the past, so the slot is ready and '1' launches a
         // follower.
         world.slots[0].cooldownStart = 0;
         press('1');
         int ticks = 0;
         // Steps the world by hand, capped at 40 updates so a follower that never ends still lets
         // the loop stop.
         while (world.follower != null && ticks < 40) {
            world.update();
            ticks++;
         }
         assertTrue("arrived before its cooldown ran out", ticks < 30);
         assertEquals(effects + 1, world.monster.sprites.size());

         world.slots[0].cooldownStart = 0;
         press('1');
         // A cooldown of 3 ends the follower on the third update, not the second, and it still
         // leaves its effect on the monster, as the count of effects + 2 shows.
         world.follower.cooldown = 3;
         world.update();
         world.update();
         assertNotNull(world.follower);
         world.update();
         assertNull(world.follower);
         assertEquals(effects + 2, world.monster.sprites.size());
      }
   }

   @Test
   public void skillsFlyToTheTargetAndPlayThere() throws Exception {
      target(1);
      assertSame(world.monster, world.targetMonster);
      waitFor("slot 1 is ready", () -> !world.slots[0].isCoolingDown());
      // Starting with no effect on the monster lets the size checks below count only this one.
      waitFor("no effect on the monster", () -> world.monster.sprites.isEmpty());
      press('1');
      long used = world.slots[0].cooldownStart;
      assertNotNull(world.follower);
      // A second '1' while the slot cools down only makes it flash; the unchanged cooldownStart
      // shows it was not used again.
      press('1');
      assertTrue(world.slots[0].flashing);
      assertEquals(used, world.slots[0].cooldownStart);
      waitFor("the effect lands on the monster", () -> world.monster.sprites.size() == 1);
      waitFor("played once, it is gone", () -> world.monster.sprites.isEmpty());

      press(-5);
      assertSame(world.character, world.targetCharacter);
      assertNull(world.targetMonster);
      waitFor("slot 2 is ready", () -> !world.slots[1].isCoolingDown());
      press('2');
      waitFor("the effect lands on the character", () -> world.character.sprites.size() == 1);

      // auto-play uses every slot in turn while it is on and a target is set
      long start = System.currentTimeMillis();
      // '*' toggles auto-play; each slot's cooldownStart reaching the time taken before the toggle
      // shows that slot was used.
      press('*');
      for (SkillSlot slot : world.slots) {
         waitFor("auto-play uses each slot", () -> slot.cooldownStart >= start);
      }
      // Turning auto-play off lets the follower in flight finish, and after 300 ms no new one has
      // started.
      press('*');
      waitFor("the last follower ends", () -> world.follower == null);
      Thread.sleep(300);
      assertNull("auto-play is off", world.follower);
      // With no target, turning auto-play on starts nothing; the last '*' turns it off again for
      // the tests that follow.
      target(0);
      press('*');
      Thread.sleep(300);
      assertNull("no target, no attack", world.follower);
      press('*');
   }

   @Test
   public void smsDialogHandsTheUrlToThePhoneAndCloses() throws Exception {
      // The short 8080 is the number the dialog hands on; painting shows the dialog's panel colour
      // at the screen's centre.
      Util.sendSms("Buy 100 gold?", (short)8080);
      assertNotNull(GameSettings.activeDialog);
      Image image = Image.createImage(GameSettings.screenWidth, GameSettings.screenHeight);
      canvas.paint(image.getGraphics());
      assertEquals(Ui.colorPanel, Phone.pixel(image, GameSettings.centerX, GameSettings.screenHeight / 2));
      // While the dialog is up, keys go to it, so a letter opens no chat.
      press('a');
      assertFalse("no chat under the dialog", ChatManager.getInstance().active);
      press(-6);
      assertNull(GameSettings.activeDialog);
      waitFor("the phone gets the number", () -> phoneMessages.indexOf("sms://8080") >= 0);

      Util.sendSms("Buy 100 gold?", (short)8081);
      // -7 cancels: the dialog closes, and after 200 ms no address for 8081 has reached the phone.
      press(-7);
      assertNull(GameSettings.activeDialog);
      Thread.sleep(200);
      assertEquals(-1, phoneMessages.indexOf("sms://8081"));
   }

   @Test
   public void startsAndDrawsTheWorld() throws Exception {
      int frame = GameSettings.frameCounter;
      // More than two new frames show the game loop is running, not just a single paint.
      waitFor("the loop counts frames", () -> GameSettings.frameCounter > frame + 2);
      assertSame(canvas, Display.getDisplay(GameMidlet.instance).getCurrent());
      Image image = Image.createImage(GameSettings.screenWidth, GameSettings.screenHeight);
      canvas.paint(image.getGraphics());
      // The pixel one above each actor's x, y, the middle of its feet, shows that actor's own
      // colour, so all three are drawn where the world places them.
      assertEquals(3166400, Phone.pixel(image, world.player.x, world.player.y - 1));
      assertEquals(3127520, Phone.pixel(image, world.character.x, world.character.y - 1));
      assertEquals(12595248, Phone.pixel(image, world.monster.x, world.monster.y - 1));
   }

   @Test
   public void urlGoesToThePhoneAndTheMidletEnds() throws Exception {
      // Ends the MIDlet, so it has to run last in name order; the phone gets the URL and the
      // emulator's current MIDlet is no longer this one.
      Util.openUrlAndExit("http://localhost/news");
      waitFor("the phone gets the URL", () -> phoneMessages.indexOf("http://localhost/news") >= 0);
      assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
   }
}
