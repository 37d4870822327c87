/*
 * Button labels; SmsDialog.show copies two of them onto its items.
 */
package unnamed;

public final class ButtonStates {
   public static String sendLabel = "Send";
   public static String deleteLabel = "Delete";
   public static String closeLabel = "Close";
}
