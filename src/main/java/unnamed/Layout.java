package unnamed;

public final class Layout {
   public static int softkeyHeight = 24;
   public static int lineHeight = 16;
   // the soft key held down on a touch screen: 0 left, 1 centre, 2 right, -1 none
   public static int selectedSoftkey = -1;
}
