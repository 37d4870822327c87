/*
 * Static helpers for random numbers, reading length-prefixed byte blocks, replacing and splitting
 * strings, formatting numbers and durations, and platform actions for SMS and opening a URL. No
 * state is kept apart from one shared Random.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Random;

import main.GameMidlet;
import main.GameSettings;

public final class Util {
   private static Random random = new Random();

   /**
    * bound must be positive; the result is in [0, bound).
    */
   public static int randomInt(int bound) {
      return random.nextInt(bound);
   }

   // Returns a value in [-7, 6]; the arguments are not used.
   public static int randomJitter(int base, int range) {
      return -7 + random.nextInt(14);
   }

   /**
    * Reads an int length from the source's stream and then exactly that many bytes. A short
    * stream, a negative length or any other exception is printed and yields null. getStream() is
    * called twice and must return the same stream both times.
    */
   public static byte[] readPrefixedBytes(DataSource source) {
      try {
         byte[] data = new byte[source.getStream().readInt()];
         source.getStream().readFully(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static byte[] readPrefixedBytes2(DataSource source) {
      try {
         byte[] data = new byte[source.getStream().readInt()];
         source.getStream().readFully(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The length is a 4-byte big-endian int; any failure is printed and yields null.
    */
   public static byte[] readPrefixedBytes(DataInputStream stream) {
      try {
         byte[] data = new byte[stream.readInt()];
         stream.readFully(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * target must not be empty. Matches are searched only in the part not yet consumed, so inserted
    * text is never rescanned. Example: "a-b-c" with "-" replaced by "+" gives "a+b+c".
    */
   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer buffer = new StringBuffer();
      String rest = text;

      int index;
      while((index = rest.indexOf(target)) != -1) {
         buffer.append(rest.substring(0, index) + replacement);
         rest = rest.substring(index + target.length());
      }

      buffer.append(rest);
      return buffer.toString();
   }

   // Inserts a '.' between every group of three digits, keeping a leading minus sign.
   public static String formatThousands(String number) {
      String result = "";
      String sign = "";
      if(number.equals("")) {
         return result;
      } else {
         String digits = number;
         if(number.charAt(0) == '-') {
            sign = "-";
            digits = number.substring(1);
         }

         // Counting positions from the right, a dot follows each digit whose position is a nonzero
         // multiple of 3; example: "-1234567" becomes "-1.234.567".
         for(int i = digits.length() - 1; i >= 0; --i) {
            if((digits.length() - 1 - i) % 3 == 0 && digits.length() - 1 - i > 0) {
               result = String.valueOf(digits.charAt(i)) + "." + result;
            } else {
               result = String.valueOf(digits.charAt(i)) + result;
            }
         }

         return sign + result;
      }
   }

   public static void sendSms(String message, short number) {
      SmsDialog.show(message, (new StringBuffer()).append("sms://").append(String.valueOf(number)).toString(), new MenuItem("", GameSettings.getInstance(), 88827, null), new MenuItem("", GameSettings.getInstance(), 88828, null));
   }

   public static void openUrlAndExit(String url) {
      try {
         GameMidlet.instance.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The MIDlet is destroyed even when the platform request throws.
         GameMidlet.instance.notifyDestroyed();
      }
   }

   public static String formatDuration(int seconds) {
      int minutes = 0;
      if(seconds >= 60) {
         minutes = seconds / 60;
         seconds %= 60;
      }

      int hours = 0;
      if(minutes >= 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      int days = 0;
      if(hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      // The largest nonzero unit picks the form: days and hours, hours and minutes, or zero-padded
      // mm:ss. Examples: 75 gives "01:15", 3725 gives "1h2'" and 90000 gives "1d1h".
      String result = "";
      if(days > 0) {
         result = result + days + "d" + hours + "h";
      } else if(hours > 0) {
         result = result + hours + "h" + minutes + "'";
      } else {
         if(minutes > 9) {
            result = result + minutes;
         } else {
            result = result + "0" + minutes;
         }

         result = result + ":";
         if(seconds > 9) {
            result = result + seconds;
         } else {
            result = result + "0" + seconds;
         }
      }

      return result;
   }

   /**
    * separator must not be empty. The result always has at least one element and keeps empty
    * strings: "a,,b" split on "," gives "a", "" and "b", and "" gives a single empty string.
    */
   public static String[] splitString(String text, String separator) {
      SyncVector parts = new SyncVector();
      int index = text.indexOf(separator);
      String rest = text;

      while(index >= 0) {
         parts.addElement(rest.substring(0, index));
         rest = rest.substring(index + separator.length());
         index = rest.indexOf(separator);
      }

      parts.addElement(rest);
      String[] result = new String[parts.size()];
      if(parts.size() > 0) {
         for(index = 0; index < parts.size(); ++index) {
            result[index] = (String)parts.elementAt(index);
         }

         return result;
      } else {
         return result;
      }
   }
}
