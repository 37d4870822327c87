package unnamed;

// A character or a monster; x, y is the middle of its feet. Its sprites are the effects on it.
public final class Actor extends SpriteGroup {
   public int x;
   public int y;
   public int width;
   public int height;
   public String text;
   // 0 character, 1 monster
   public byte type;
   public int state;

   public Actor(byte type, int x, int y, int width, int height) {
      this.type = type;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }
}
