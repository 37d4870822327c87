/*
 * GameSettings drives the world: update once per loop tick, draw on each paint, and the input
 * handlers for keys and taps no dialog took. A slot key sends a CameraFollower from the player
 * toward the current target. The skill lands through onFollowerFinished as a SkillEffect on
 * whoever is targeted at that moment. While a follower exists no other slot can fire, which also
 * paces auto play. While ChatManager's chat is active, keys go to the chat, and sent text becomes
 * the player's speech line.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameSettings;

// The world: the player, one other character and one monster, the skill bar and the chat.
public final class GameWorld extends GameScreen implements Resources {
   public Actor player;
   public Actor character;
   public Actor monster;
   public Actor targetCharacter;
   public Actor targetMonster;
   public CameraFollower follower;
   public boolean autoPlay;
   public SkillSlot[] slots = new SkillSlot[3];
   private SkillSlot usedSlot;
   private SpriteSheet arrows = new SpriteSheet();

   public GameWorld() {
      int width = GameSettings.screenWidth;
      int height = GameSettings.screenHeight;
      // On a 240 x 320 screen the player stands at 60, 213, the character at 120, 106 and the
      // monster at 180, 192.
      this.player = new Actor((byte)0, width / 4, height * 2 / 3, 16, 28);
      this.character = new Actor((byte)0, width / 2, height / 3, 16, 28);
      this.monster = new Actor((byte)1, width * 3 / 4, height * 3 / 5, 24, 20);
      // a monster in state 0 loses all its effects
      this.monster.state = 1;
      this.arrows.frames = new Image[]{GameSettings.loadImage("/arrow0.png"), GameSettings.loadImage("/arrow1.png"), GameSettings.loadImage("/arrow2.png")};
      int[] cooldowns = new int[]{1500, 3000, 5000};
      for(int i = 0; i < this.slots.length; ++i) {
         SkillSlot slot = this.slots[i] = new SkillSlot();
         slot.icon = new Sprite();
         slot.icon.iconIndex = i;
         // slotId runs 1, 2, 1, so slots one and three land the same effect id.
         slot.slotId = (short)(i % 2 + 1);
         slot.cooldownMs = cooldowns[i];
         // Slots sit 24 px apart around the centre: with centerX 120 they are at 96, 120 and 144,
         // 14 px above the soft key bar.
         slot.posX = GameSettings.centerX + (i - 1) * 24;
         slot.posY = height - Layout.softkeyHeight - 14;
      }
      ChatManager chat = ChatManager.getInstance();
      chat.listener = this;
      chat.chatInput.y = height - Layout.softkeyHeight - 32 - chat.chatInput.height;
   }

   public final void keyPressed(int keyCode) {
      ChatManager chat = ChatManager.getInstance();
      if (chat.active) {
         if (keyCode == -6) {
            chat.sendButton.fire();
         } else if (keyCode == -7) {
            chat.clearButton.fire();
         } else {
            chat.updateChat(keyCode);
         }
      } else if (keyCode >= '1' && keyCode <= '3') {
         // Subtracting '1' maps keys '1'..'3' to slot indexes 0..2.
         this.useSlot(this.slots[keyCode - '1']);
      } else if (keyCode == '*') {
         this.autoPlay = !this.autoPlay;
      } else if (keyCode == -5) {
         // the target goes from the monster to the other character to none
         if (this.targetMonster != null) {
            this.targetMonster = null;
            this.targetCharacter = this.character;
         } else if (this.targetCharacter != null) {
            this.targetCharacter = null;
         } else {
            this.targetMonster = this.monster;
         }
      } else if (keyCode >= 'a' && keyCode <= 'z' || keyCode >= 'A' && keyCode <= 'Z') {
         chat.openChat(keyCode, this, "Say");
      }
   }

   public final void pointerPressed(int x, int y) {
      if (!ChatManager.getInstance().active) {
         ChatManager.getInstance().openChatWithText("Say");
      }
   }

   private Actor target() {
      // The -5 cycle in keyPressed keeps at most one of the two set, so this returns whichever is
      // set, or null.
      return this.targetCharacter != null ? this.targetCharacter : this.targetMonster;
   }

   // sends a follower from the player to the target; its skill lands when the follower ends
   private void useSlot(SkillSlot slot) {
      // A cooling slot only flashes, and its cooldown does not restart.
      if (slot.isCoolingDown()) {
         slot.flashing = true;
      } else if (this.target() != null && this.follower == null) {
         slot.cooldownStart = System.currentTimeMillis();
         this.usedSlot = slot;
         this.follower = new CameraFollower(this, this.arrows);
         this.follower.x = this.player.x;
         // The follower starts at the player's middle, half its height above the feet.
         this.follower.y = this.player.y - this.player.height / 2;
         this.follower.cooldown = 40;
      }
   }

   public final void onFollowerFinished() {
      // The target is read now, not at launch, so retargeting during the flight redirects the
      // effect; with no target nothing is added.
      if (this.target() != null) {
         this.target().sprites.addElement(new SkillEffect(this.usedSlot.slotId, false));
      }
   }

   public final void resumeAutoPlay() {
      // Fires the first ready slot in key order, at most one per call.
      for(int i = 0; i < this.slots.length; ++i) {
         if (!this.slots[i].isCoolingDown()) {
            this.useSlot(this.slots[i]);
            return;
         }
      }
   }

   public final void update() {
      this.player.updateSprites(this.player.type, this.player.state);
      this.character.updateSprites(this.character.type, this.character.state);
      this.monster.updateSprites(this.monster.type, this.monster.state);
      if (this.follower != null) {
         this.follower.update();
      }
      // Since useSlot needs a target, auto play with no target does nothing each tick.
      if (this.autoPlay && this.follower == null) {
         this.resumeAutoPlay();
      }
   }

   public final void onChatSend(String text, String title) {
      // The title is ignored; the line stays above the player until the next send.
      this.player.text = text;
   }

   public final void onChatClosed() {
   }

   public final void draw(GameGraphics graphics) {
      graphics.setColor(3164736);
      graphics.fillRect(0, 0, GameSettings.screenWidth, GameSettings.screenHeight);
      // Later actors cover earlier ones, so the player is drawn over the character and the
      // monster.
      this.drawActor(graphics, this.character, 3127520);
      this.drawActor(graphics, this.monster, 12595248);
      this.drawActor(graphics, this.player, 3166400);
      if (this.follower != null) {
         this.follower.draw(graphics);
      }
      for(int i = 0; i < this.slots.length; ++i) {
         this.slots[i].paint(this.slots[i].posX, this.slots[i].posY, graphics);
      }
      Ui.drawBottomBar(graphics);
      ChatManager chat = ChatManager.getInstance();
      if (chat.active) {
         chat.chatInput.paint(graphics);
         graphics.setColor(Ui.colorWhite);
         Ui.drawItemSlots(graphics, chat.sendButton, null, chat.clearButton);
      }
   }

   // the effects' bottom layer, the actor, its effects' top layer, then what it says
   private void drawActor(GameGraphics graphics, Actor actor, int color) {
      actor.drawSpriteShadows(graphics, actor.x, actor.y, 0);
      graphics.setColor(color);
      // The body rises from the feet: a 16 x 28 actor at 60, 213 fills x 52..67, y 185..212.
      graphics.fillRect(actor.x - actor.width / 2, actor.y - actor.height, actor.width, actor.height);
      if (actor == this.target()) {
         graphics.setColor(16776960);
         // drawRect covers width + 1 pixels, so the +3 puts the outline 2 px out on every side,
         // matching the -2 offset.
         graphics.drawRect(actor.x - actor.width / 2 - 2, actor.y - actor.height - 2, actor.width + 3, actor.height + 3);
      }
      actor.drawSprites(graphics, actor.x, actor.y, 0);
      if (actor.text != null) {
         graphics.setColor(Ui.colorWhite);
         GameFont.normal.drawString(graphics, actor.text, actor.x, actor.y - actor.height - Layout.lineHeight, 2);
      }
   }
}
