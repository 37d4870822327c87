/*
 * Checks the text, time and stream helpers, the slot cooldown and the chat's Delete on an empty
 * input, each on small set inputs.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import main.Phone;

public class RulesTest {
   @Test
   public void thousandsAreDottedKeepingTheSign() {
      assertEquals("-1.234.567", Util.formatThousands("-1234567"));
      assertEquals("123.456", Util.formatThousands("123456"));
      assertEquals("12", Util.formatThousands("12"));
      assertEquals("-5", Util.formatThousands("-5"));
      assertEquals("", Util.formatThousands(""));
   }

   @Test
   public void durationsInSecondsHoursAndDays() {
      assertEquals("00:07", Util.formatDuration(7));
      assertEquals("12:34", Util.formatDuration(754));
      // 3725 s is 1 h 2 min 5 s: past an hour the seconds are dropped, and past a day the minutes
      // too, so the 59 s are lost in 2d3h.
      assertEquals("1h2'", Util.formatDuration(3725));
      assertEquals("2d3h", Util.formatDuration(2 * 86400 + 3 * 3600 + 59));
   }

   @Test
   public void splitAndReplace() {
      // Empty pieces are kept, a trailing one too, and a separator that never occurs gives back
      // the whole string.
      assertArrayEquals(new String[]{"a", "", "bc", ""}, Util.splitString("a,,bc,", ","));
      assertArrayEquals(new String[]{"abc"}, Util.splitString("abc", "::"));
      assertEquals("a+b+c", Util.replaceAll("a--b--c", "--", "+"));
      assertEquals("abc", Util.replaceAll("abc", "x", "y"));
   }

   @Test
   public void jitterStaysWithinItsRange() {
      for (int i = 0; i < 500; i++) {
         int jitter = Util.randomJitter(100, 3);
         assertTrue(jitter >= -7 && jitter <= 6);
      }
   }

   @Test
   public void slotCoolsDownForItsTime() {
      SkillSlot slot = new SkillSlot();
      slot.cooldownMs = 1000;
      assertFalse(slot.isCoolingDown());
      // At 900 ms into a 1000 ms cooldown the slot still cools; 100 ms later it is ready, and a
      // new slot, whose start is 0, is ready at once.
      slot.cooldownStart = System.currentTimeMillis() - 900;
      assertTrue(slot.isCoolingDown());
      slot.cooldownStart -= 100;
      assertFalse(slot.isCoolingDown());
   }

   @Test
   public void prefixedBytesAreReadWholeFromAStreamThatDeliversInChunks() throws Exception {
      // The four-byte length 3 is followed by 7, 8, 9 and a spare 5; the read override gives at
      // most one byte per call, so the helper must keep reading until all three bytes are in and
      // leave the 5 unread.
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(new byte[]{0, 0, 0, 3, 7, 8, 9, 5}) {
         public synchronized int read(byte[] b, int off, int len) {
            return super.read(b, off, Math.min(len, 1));
         }
      });
      assertArrayEquals(new byte[]{7, 8, 9}, Util.readPrefixedBytes(stream));
      assertEquals(5, stream.read());
   }

   @Test
   public void deleteOnAnEmptyChatClosesItWithoutAListener() throws Exception {
      Phone.start();
      // A fresh ChatManager has no listener; event 8001 with a null argument, which the test's
      // name treats as Delete, must still close it.
      ChatManager chat = new ChatManager();
      chat.active = true;
      chat.handleEvent(8001, null);
      assertFalse(chat.active);
   }
}
