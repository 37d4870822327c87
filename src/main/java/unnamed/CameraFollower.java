/*
 * Moves a point toward whichever of the world's target character or target monster is set,
 * preferring the character, and draws a directional sprite at that point. Each update() eases x
 * and y toward an aim point using carried momentum, snapping once within 5 pixels, and then
 * decides whether to stop. Stopping goes through reset(), which clears world.follower, zeroes all
 * motion state and notifies the world, resuming auto play when it is on. draw() turns the
 * direction from the point to the aim point into a sprite frame and a transform.
 */
package unnamed;

public final class CameraFollower {
   /**
    * Counts down once per update. The follower keeps running only while the value is above zero
    * after the decrement and the point is outside the target box, so a value of 0 or 1 on entry
    * ends it in that same update.
    */
   public int cooldown;
   public int x;
   public int y;
   private int targetX;
   private int targetY;
   /**
    * Force is four times the remaining distance on an axis. Momentum adds up force, and between
    * updates it keeps only its low 4 bits as a carried remainder.
    */
   private int forceX;
   private int forceY;
   private int momentumX;
   private int momentumY;
   private GameWorld world;
   private SpriteSheet spriteSheet;
   /**
    * Lookup tables for draw(): frameThresholds holds ascending angle bounds, and the chosen frame
    * index selects a sprite sheet entry through frameMap and a drawing transform through
    * frameTransforms.
    */
   private static byte[] frameMap;
   private static int[] frameThresholds;
   private static int[] frameTransforms;

   static {
      byte[] map = new byte[25];
      map[1] = 1;
      map[2] = 2;
      map[3] = 1;
      map[5] = 1;
      map[6] = 2;
      map[7] = 1;
      map[9] = 1;
      map[10] = 2;
      map[11] = 1;
      map[13] = 1;
      map[14] = 2;
      map[15] = 1;
      map[17] = 1;
      map[18] = 2;
      map[19] = 1;
      map[21] = 1;
      map[22] = 2;
      map[23] = 1;
      frameMap = map;
      int[] thresholds = new int[18];
      thresholds[1] = 15;
      thresholds[2] = 37;
      thresholds[3] = 52;
      thresholds[4] = 75;
      thresholds[5] = 105;
      thresholds[6] = 127;
      thresholds[7] = 142;
      thresholds[8] = 165;
      thresholds[9] = 195;
      thresholds[10] = 217;
      thresholds[11] = 232;
      thresholds[12] = 255;
      thresholds[13] = 285;
      thresholds[14] = 307;
      thresholds[15] = 322;
      thresholds[16] = 345;
      thresholds[17] = 370;
      frameThresholds = thresholds;
      int[] transforms = new int[16];
      transforms[3] = 7;
      transforms[4] = 6;
      transforms[5] = 6;
      transforms[6] = 6;
      transforms[7] = 2;
      transforms[8] = 2;
      transforms[9] = 3;
      transforms[10] = 3;
      transforms[11] = 4;
      transforms[12] = 5;
      transforms[13] = 5;
      transforms[14] = 5;
      transforms[15] = 1;
      frameTransforms = transforms;
   }

   public CameraFollower(GameWorld world, SpriteSheet spriteSheet) {
      this.cooldown = 0;
      this.world = world;
      this.spriteSheet = spriteSheet;
   }

   public final void update() {
      // With neither target set, the follower resets at once.
      if (this.world.targetCharacter != null || this.world.targetMonster != null) {
         if (this.world.targetCharacter != null) {
            this.targetX = this.world.targetCharacter.x;
            // The aim point sits a quarter of the target's height above its y.
            this.targetY = this.world.targetCharacter.y - this.world.targetCharacter.height / 4;
         } else if (this.world.targetMonster != null) {
            this.targetX = this.world.targetMonster.x;
            this.targetY = this.world.targetMonster.y - this.world.targetMonster.height / 4;
         }

         int dx = this.targetX - this.x;
         int dy = this.targetY - this.y;
         int shift = 4;
         // The signed sum dx + dy picks the step divisor: 8 when it is below 60, otherwise 16.
         if (dx + dy < 60) {
            shift = 3;
         } else if (dx + dy < 30) {
            shift = 2;
         }

         // ease toward the target, snapping when closer than 5 pixels
         if (this.x != this.targetX) {
            if (dx > 0 && dx < 5) {
               this.x = this.targetX;
            } else if (dx < 0 && dx > -5) {
               this.x = this.targetX;
            } else {
               // Example: 100 pixels off with zero momentum gives force 400, a step of 400 >> 4 =
               // 25 pixels, and momentum 400 & 15 = 0 carried to the next update.
               this.forceX = this.targetX - this.x << 2;
               this.momentumX += this.forceX;
               this.x += this.momentumX >> shift;
               this.momentumX &= 15;
            }
         }

         if (this.y != this.targetY) {
            if (dy > 0 && dy < 5) {
               this.y = this.targetY;
            } else if (dy < 0 && dy > -5) {
               this.y = this.targetY;
            } else {
               this.forceY = this.targetY - this.y << 2;
               this.momentumY += this.forceY;
               this.y += this.momentumY >> shift;
               this.momentumY &= 15;
            }
         }

         int minY = 0;
         int minX = 0;
         int maxX = 0;
         int maxY = 0;
         // The stop box reaches a quarter of the target's width to each side of the aim point and
         // a quarter of its height above and below it.
         if (this.world.targetCharacter != null) {
            minX = this.targetX - this.world.targetCharacter.width / 4;
            maxX = this.targetX + this.world.targetCharacter.width / 4;
            minY = this.targetY - this.world.targetCharacter.height / 4;
            maxY = this.targetY + this.world.targetCharacter.height / 4;
         } else if (this.world.targetMonster != null) {
            minX = this.targetX - this.world.targetMonster.width / 4;
            maxX = this.targetX + this.world.targetMonster.width / 4;
            minY = this.targetY - this.world.targetMonster.height / 4;
            maxY = this.targetY + this.world.targetMonster.height / 4;
         }

         if (this.cooldown > 0) {
            --this.cooldown;
         }

         // keep moving while the cooldown runs and the target area is not reached
         if (this.cooldown != 0 && (this.x < minX || this.x > maxX || this.y < minY || this.y > maxY)) {
            return;
         }
      }

      this.reset();
   }

   private void reset() {
      this.world.follower = null;
      this.y = this.x = this.targetY = this.targetX = this.forceY = this.forceX = this.momentumX = this.momentumY = 0;
      this.world.onFollowerFinished();
      if (this.world.autoPlay) {
         this.world.resumeAutoPlay();
      }

   }

   public final void draw(GameGraphics graphics) {
      // y is negated so the angle counts upward as positive while screen y grows downward.
      int angle = MathUtil.angle(this.targetX - this.x, -(this.targetY - this.y));
      int frame = 0;
      int index = 0;

      // Takes the first threshold interval that holds the angle. Example: angle 40 lies in [37,
      // 52], so frame 2 draws sprite frameMap[2] = 2 with transform frameTransforms[2] = 0. The
      // last interval, 345 to 370, wraps to frame 0, and an angle outside every interval also
      // stays at frame 0.
      while(index < frameThresholds.length - 1) {
         if (angle >= frameThresholds[index] && angle <= frameThresholds[index + 1]) {
            frame = index;
            if (index >= 16) {
               frame = 0;
            }
            break;
         }

         ++index;
      }

      SpriteRenderer.drawFrame(graphics, this.spriteSheet.frames[frameMap[frame]], this.x, this.y, frameTransforms[frame], 3);
   }
}
