/*
 * Exercises SkillEffect against a hand-built effect cached under id 500 with a 24 x 16 sprite
 * image, plus effect 1, which is fetched from the server on demand. Effects are checked by drawing
 * into a fresh white 100 x 100 image and reading pixels back, and by counting steps taken with
 * nextFrame or updateSprites. The cache and sprite tables are static, so the setup fills them once
 * for all tests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Phone;

public class SkillEffectTest {
   static final short ID = 500;
   static Image image;
   static GameGraphics graphics;

   // two rects: red 16 x 16 with a green first column, blue 8 x 16 with a yellow first column;
   // frame 0: rect 1 on top at (4, -16), rect 0 mirrored below at (2, 0); frame 1: empty
   @BeforeClass
   public static void cacheTheTestEffect() throws Exception {
      Phone.start();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.write(new byte[]{2, 0, 0, 0, 16, 16, 1, 16, 0, 8, 16});
      out.writeShort(2);
      out.writeByte(2);
      out.writeShort(4);
      out.writeShort(-16);
      out.write(new byte[]{1, 0, 0});
      out.writeShort(2);
      out.writeShort(0);
      out.write(new byte[]{0, 1, 1, 0});
      int[] sequence = {0, -1, 1, -1, 1, 0, -1, 1, -1, 0, -1, 1, -1, 0};
      out.writeByte(sequence.length);
      for (int s : sequence) {
         out.writeShort(s);
      }
      out.write(new byte[]{0, 1, 9, 0, 0, 1, 2, 3});
      // With these bytes in the effect cache, SkillEffect(500, ...) finds its data without asking
      // the server.
      CacheEntry entry = new CacheEntry();
      entry.data = bytes.toByteArray();
      Registry.effectCache.put(ID + "", entry);
      SpriteData sprite = new SpriteData();
      sprite.image = Image.createImage(24, 16);
      Graphics g = sprite.image.getGraphics();
      // Pairs of start column and colour; each fill runs to the right edge over the one before,
      // leaving column 0 green, 1 to 15 red, 16 yellow and 17 to 23 blue, which makes rect 0 (x
      // 0..15) and rect 1 (x 16..23) as described above.
      int[] columns = {0, 0x00FF00, 1, 0xFF0000, 16, 0xFFFF00, 17, 0x0000FF};
      for (int i = 0; i < columns.length; i += 2) {
         g.setColor(columns[i + 1]);
         g.fillRect(columns[i], 0, 24 - columns[i], 16);
      }
      Registry.effectSprites.put(ID + "", sprite);
   }

   static int at(int x, int y) {
      return Phone.pixel(image, x, y);
   }

   static void clear() {
      // A new mutable image starts all white, which the 0xFFFFFF checks rely on.
      image = Image.createImage(100, 100);
      graphics = new GameGraphics(image.getGraphics());
   }

   @Test
   public void effectIsAskedForOnceParsedOnPaintPlayedAndDropped() {
      // Removing id 1 makes the constructor ask the server, whose answer is stored in the cache
      // entry.
      Registry.effectCache.remove("1");
      Actor actor = new Actor((byte)1, 50, 60, 16, 20);
      actor.state = 1;
      actor.sprites.addElement(new SkillEffect((short)1, false));
      CacheEntry entry = (CacheEntry)Registry.effectCache.get("1");
      assertTrue("the server answered", entry.data.length > 0);
      byte[] answer = entry.data;
      // A second effect with the same id leaves the same data array in place, so the server was
      // not asked again.
      new SkillEffect((short)1, false);
      assertSame("asked once", answer, ((CacheEntry)Registry.effectCache.get("1")).data);
      SkillEffect first = (SkillEffect)actor.sprites.elementAt(0);
      assertFalse(first.loaded);
      clear();
      // The first paint parses the data, and the paints after it draw.
      actor.drawSpriteShadows(graphics, actor.x, actor.y, 0);
      assertTrue("parsed on its next paint", first.loaded);
      actor.drawSpriteShadows(graphics, actor.x, actor.y, 0);
      assertEquals(0xFF8000, at(actor.x, actor.y + 2));
      actor.drawSprites(graphics, actor.x, actor.y, 0);
      assertEquals(0xFF8000, at(actor.x, actor.y - 20));
      // A pass of sequence.length updates leaves the effect in place; the next update drops it.
      for (int i = 0; i < first.sequence.length; i++) {
         actor.updateSprites(actor.type, actor.state);
      }
      assertEquals(1, actor.sprites.size());
      actor.updateSprites(actor.type, actor.state);
      assertEquals("played once, it is gone", 0, actor.sprites.size());

      // Id 99 gets an empty answer; painting and stepping it must do nothing and leave it
      // unloaded.
      SkillEffect unknown = new SkillEffect((short)99, false);
      unknown.paintTop(graphics, 50, 50);
      unknown.nextFrame();
      assertFalse(unknown.loaded);
   }

   @Test
   public void parseSplitsLayersAndCollectsPointGroups() {
      // With true the effect is loaded as soon as it is built and its point groups are kept; with
      // false the groups stay null.
      SkillEffect effect = new SkillEffect(ID, true);
      assertTrue(effect.loaded);
      assertEquals(2, effect.frameList.size());
      FramePair frame = (FramePair)effect.frameList.elementAt(0);
      // Entries on layer 0 go to top and those on any other layer to bottom, one of each in frame
      // 0.
      assertEquals(1, frame.top.size());
      assertEquals(1, frame.bottom.size());
      FrameEntry bottom = (FrameEntry)frame.bottom.elementAt(0);
      assertEquals(2, bottom.offsetX);
      assertEquals(0, bottom.rectIndex);
      assertEquals(1, bottom.flip);
      assertEquals(14, effect.sequence.length);
      assertEquals(-1, effect.sequence[1]);
      assertEquals(0, effect.originX);
      assertEquals(1, effect.originY);
      assertArrayEquals(new byte[]{1, 0}, effect.partE);
      assertArrayEquals(new byte[]{1}, effect.partA);
      assertArrayEquals(new byte[]{0}, effect.partB);
      assertArrayEquals(new byte[]{1}, effect.partC);
      assertArrayEquals(new byte[]{0}, effect.partD);
      assertNull("no groups without collectPoints", new SkillEffect(ID, false).partE);
   }

   @Test
   public void framesAreMirroredForDirectionsTwoAndSix() {
      SkillEffect effect = new SkillEffect(ID, false);
      clear();
      // paintFrame draws the bottom entry: rect 0, flipped, at offset (2, 0) covers x 52..67 with
      // its green first column at 67; paintFrameMirrored draws the top entry, rect 1 at (4, -16),
      // covering x 54..61 from y 34.
      effect.paintFrame(graphics, 50, 50, 0, 0);
      assertEquals(0xFF0000, at(52, 50));
      assertEquals("flipped: the first column is drawn last", 0x00FF00, at(67, 50));
      effect.paintFrameMirrored(graphics, 50, 50, 0, 0);
      assertEquals(0xFFFF00, at(54, 34));
      assertEquals(0x0000FF, at(61, 34));
      clear();
      // Direction 6 mirrors about x = 50: the 16-wide rect now spans 50 - 2 - 16 = 32 to 47, the
      // two flips cancel so green is back at 32, and nothing is left at 52.
      effect.paintFrame(graphics, 50, 50, 0, 6);
      assertEquals(0x00FF00, at(32, 50));
      assertEquals(0xFF0000, at(47, 50));
      assertEquals(0xFFFFFF, at(52, 50));
      // Direction 2 mirrors the top entry the same way: 50 - 4 - 8 = 38 to 45, with the yellow
      // first column now last at 45.
      effect.paintFrameMirrored(graphics, 50, 50, 0, 2);
      assertEquals(0x0000FF, at(38, 34));
      assertEquals(0xFFFF00, at(45, 34));
   }

   @Test
   public void playModesEndAsTheyShould() throws Exception {
      // Played once, the effect is done only on the step after its last sequence entry.
      SkillEffect once = new SkillEffect(ID, false);
      for (int i = 0; i < once.sequence.length; i++) {
         once.nextFrame();
      }
      assertFalse(once.cycleDone);
      once.nextFrame();
      assertTrue("one pass", once.cycleDone);

      // Timed by a duration in ms: after the 5 ms sleep, 1 ms has run out but 60 s has not.
      SkillEffect timed = new SkillEffect(ID, 1L, 0, false);
      SkillEffect lasting = new SkillEffect(ID, 60000L, 0, false);
      Thread.sleep(5);
      for (int i = 0; i < 40; i++) {
         timed.nextFrame();
         lasting.nextFrame();
      }
      assertTrue("timed, expired", timed.cycleDone);
      assertFalse("timed, not yet expired", lasting.cycleDone);

      SkillEffect repeat = new SkillEffect(ID, false);
      // With -1 the effect repeats; with durationMs at 100, after 16 steps, past one pass of 14,
      // nothing is drawn, and 120 ms later the next step draws rect 1 at (54, 34) again.
      repeat.updatePlayMode(-1L);
      repeat.durationMs = 100;
      for (int i = 0; i < 15; i++) {
         repeat.nextFrame();
      }
      clear();
      repeat.paintTop(graphics, 50, 50);
      repeat.nextFrame();
      repeat.paintTop(graphics, 50, 50);
      assertEquals("paused: nothing is drawn", 0xFFFFFF, at(54, 34));
      Thread.sleep(120);
      repeat.nextFrame();
      repeat.paintTop(graphics, 50, 50);
      assertEquals(0xFFFF00, at(54, 34));
      assertFalse("repeats", repeat.cycleDone);
   }

   @Test
   public void updateSpritesClearsDeadCharactersAndMonsters() {
      // An unloaded effect with id 99 stays through updateSprites(1, 14), but type 0 with state
      // 14, and type 1 with state 0, each clear the group.
      SpriteGroup group = new SpriteGroup();
      group.sprites.addElement(new SkillEffect((short)99, false));
      group.updateSprites((byte)1, 14);
      assertEquals(1, group.sprites.size());
      group.updateSprites((byte)0, 14);
      assertEquals(0, group.sprites.size());
      group.sprites.addElement(new SkillEffect((short)99, false));
      group.updateSprites((byte)1, 0);
      assertEquals(0, group.sprites.size());
   }
}
