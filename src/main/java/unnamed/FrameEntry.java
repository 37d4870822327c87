package unnamed;

public final class FrameEntry {
   public short offsetX;
   public short offsetY;
   public byte rectIndex;
   public byte flip;
   // 0 is drawn over the actor, any other value under it
   public byte layer;

   public FrameEntry(short offsetX, short offsetY, byte rectIndex) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.rectIndex = rectIndex;
   }
}
