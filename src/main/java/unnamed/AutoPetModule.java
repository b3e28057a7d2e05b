/*
 * Runs character and pet automation from a per-frame tick and exposes its toggles through a menu,
 * as one shared instance. When the own pet sends a specific chat line, onChatMessage(String, Pet)
 * sets a flag that the next tick consumes to run one attack pass in the chosen mode. The same tick
 * also drives the small up-and-down movement, bean use on the pet, the flag toggle, gem revive and
 * fusion, each gated by its own setting and a tick or clock interval. Settings are stored as
 * integers under string keys through SettingsStore only while saving is on. Menu picks from
 * updateMenu's callback go into onMenuAction, and item 9 opens a chat prompt whose reply comes
 * back through onChatMessage(String, String).
 */
package unnamed;

public class AutoPetModule implements MenuActionListener, MenuCallback {

   /**
    * Created on the first getInstance call; the menu callback reaches the module through it rather
    * than through a captured reference.
    */
   private static AutoPetModule instance;

   private boolean autoPet = false;
   private boolean autoKok = false;
   /**
    * Set by the pet chat handler and cleared by tick after one applyPetMode, so each matching
    * message triggers at most one attack pass.
    */
   private boolean chatTriggered = false;
   /**
    * Holds 1, 2 or 3 (nearest mob, self, own pet); menu labels are indexed with autoPetMode - 1,
    * so other values would go out of bounds.
    */
   private int autoPetMode = 1;
   private boolean autoFlag = false;
   private boolean autoRevive = false;
   /**
    * A percentage; zero turns off both the periodic attackTarget call and bean use. The prompt
    * clamps it to 0..99, but a loaded value is used as stored.
    */
   private int autoPetHpThreshold;
   private boolean autoPotara = false;

   /**
    * Gates every write in saveSettings and is itself stored under AutoPetsSave, which loadSettings
    * checks before reading the other keys.
    */
   private boolean saveEnabled = false;
   private long lastActionMillis = 0L;
   /**
    * Alternates 0 and 1 for runAutoKok, with lastActionMillis timing each half of the step.
    */
   private int swapState = 0;
   /**
    * Throttles runAutoFlag to one check per second.
    */
   private long lastTimeMillis = 0L;

   /**
    * Index 0 is the prompt text; onChatMessage compares the prompt against it to recognise the HP
    * reply. Index 1 names the text field.
    */
   private String[] hpLabels = { "Nhập %HP Đệ", "%HP Đệ" };

   private AutoPetModule() {
      this.loadSettings();
   }

   public static AutoPetModule getInstance() {
      if (instance == null) instance = new AutoPetModule();
      return instance;
   }

   /**
    * With AutoPetsSave not 1, every field keeps its default. A stored mode outside 1..3, for
    * example 0 or 5, falls back to 1.
    */
   private void loadSettings() {
      this.saveEnabled = SettingsStore.loadInt("AutoPetsSave") == 1;
      if (this.saveEnabled) {
         this.autoPet = SettingsStore.loadInt("AutoPet") == 1;
         this.autoKok = SettingsStore.loadInt("AutoKok") == 1;
         this.autoPetMode = SettingsStore.loadInt("AutoPetMode");
         if (this.autoPetMode < 1 || this.autoPetMode > 3) this.autoPetMode = 1;
         this.autoFlag = SettingsStore.loadInt("AutoFlag") == 1;
         this.autoRevive = SettingsStore.loadInt("AutoRevive") == 1;
         this.autoPetHpThreshold = SettingsStore.loadInt("AutoPetHP");
         this.autoPotara = SettingsStore.loadInt("AutoPotara") == 1;
      }
   }

   /**
    * Does nothing while saving is off, so toggles made then are lost when the program restarts.
    */
   private void saveSettings() {
      if (!this.saveEnabled) return;
      SettingsStore.saveRecord("AutoPetsSave", 1);
      SettingsStore.saveRecord("AutoPet", this.autoPet ? 1 : 0);
      SettingsStore.saveRecord("AutoKok", this.autoKok ? 1 : 0);
      SettingsStore.saveRecord("AutoPetMode", this.autoPetMode);
      SettingsStore.saveRecord("AutoFlag", this.autoFlag ? 1 : 0);
      SettingsStore.saveRecord("AutoRevive", this.autoRevive ? 1 : 0);
      SettingsStore.saveRecord("AutoPetHP", this.autoPetHpThreshold);
      SettingsStore.saveRecord("AutoPotara", this.autoPotara ? 1 : 0);
   }

   /**
    * The pending pet attack runs before the other routines. Apart from the kok check here, each
    * routine tests its own setting.
    */
   public void tick() {
      if (this.chatTriggered && this.autoPet) {
         this.applyPetMode();
         this.chatTriggered = false;
      }

      if (this.autoKok) this.runAutoKok();

      this.checkPetHealth();
      this.runAutoFlag();
      this.runAutoRevive();
      this.useBuffItems();
   }

   private void checkPetHealth() {
      if (this.autoPetHpThreshold > 0 && Pet.myPet() != null) {
         // Fires on every 15th game tick while ActionMenuHandler is not suspended.
         if (!ActionMenuHandler.getInstance().suspended && main.instance.gameTick % 15 == 0) {
            GameService.getInstance().attackTarget();
         }
         this.useHealingItem();
      }
   }

   private void runAutoFlag() {
      if (!this.autoFlag) return;

      long currentTimeMillis = System.currentTimeMillis();
      if (currentTimeMillis - this.lastTimeMillis < 1000L) return;
      this.lastTimeMillis = currentTimeMillis;

      // Raises flag 8 when no character in the map has a nonzero flag and a positive id while the
      // own flag is 0. It lowers the flag back to 0 once such a character appears and the own flag
      // is 8.
      boolean hasPet = this.hasActivePet();
      if (!hasPet && Pet.myChar().flag == 0) {
         GameService.getInstance().useItem((byte) 1, (byte) 8);
      } else if (hasPet && Pet.myChar().flag == 8) {
         GameService.getInstance().useItem((byte) 1, (byte) 0);
      }
   }

   private void runAutoRevive() {
      // Runs only with gems or bound gems left, while dead with hp at or below zero, and on every
      // 20th tick. After the request is sent, the local character is reset to full HP and MP at
      // once, without waiting for a reply.
      if (this.autoRevive && Pet.myChar().gems + Pet.myChar().boundGems > 0 && Pet.myChar().isDead && Pet.myChar().hp <= 0L && main.instance.gameTick % 20 == 0) {
         GameService.getInstance().useHealing();
         Pet.myChar().isDead = false;
         Pet.myChar().status = 1;
         Pet.myChar().hp = Pet.myChar().maxHp;
         Pet.myChar().mp = Pet.myChar().maxMp;
         Pet self = Pet.myChar();
         Pet selfRef = Pet.myChar();
         Pet.myChar().dieCounter = 0;
         selfRef.dieTimer = 0;
         self.dieFrame = 0;
         EffectManager.addEffect(109, Pet.myChar(), 2);
         GameScreen.getInstance().selectedObject = null;
         GameScreen.refreshNeeded = true;
      }
   }

   /**
    * Skips non-positive ids, which by the chat handler's rule include the own pet.
    */
   private boolean hasActivePet() {
      for (int i = 0; i < GameScreen.charsInMap.size(); i++) {
         Pet pet = (Pet) GameScreen.charsInMap.elementAt(i);
         if (pet.flag != 0 && pet.charId > 0) return true;
      }
      return false;
   }

   private void useHealingItem() {
      if (this.autoPetHpThreshold <= 0) return;
      if (GameScreen.beanCount > 0 && main.instance.gameTick % 20 == 0) {
         Pet pet = Pet.myPet();
         // Integer percent, for example hp 2999 of maxHp 10000 gives 299900 / 10000 = 29, so a
         // bean is used when the threshold is 29 or more. Pets with zero HP are skipped.
         if (pet != null && pet.hp > 0L && (this.autoPetHpThreshold > 0 && pet.hp * 100L / pet.maxHp <= this.autoPetHpThreshold ? 1 : 0) != 0) {
            GameScreen.getInstance().useBean();
         }
      }
   }

   public void onChatMessage(String s, Pet sender) {
      // The own pet's id is the negated id of its owner.
      if (s != null && s.toLowerCase().contains("sao sư phụ không đánh đi?") && this.autoPet && sender != null
            && sender.charId == Pet.myChar().charId * -1) {
         this.chatTriggered = true;
      }
   }

   /**
    * Needs a living character and uses the first skill-bar slot whose template type is 1. Without
    * one, nothing is sent.
    */
   private void applyPetMode() {
      if (Pet.myChar() != null && Pet.myChar().hp > 0L) {
         Skill attackSkill = null;
         for (int i = 0; i < GameScreen.skillBar.length; i++) {
            Skill skill = GameScreen.skillBar[i];
            if (skill != null && skill.template.type == 1) {
               attackSkill = skill;
               break;
            }
         }
         if (attackSkill == null) return;
         // Sent before the mode switch, so the skill is selected even when modes 1 or 3 then find
         // no target.
         GameService.getInstance().selectSkill(attackSkill.template.id);
         switch (this.autoPetMode) {
            case 1: {
               Mob mob = this.findNearestMob();
               if (mob != null) {
                  Pet.myChar().focus(mob);
                  Pet.myChar().mySkill = attackSkill;
                  MyVector mobs = new MyVector();
                  mobs.addElement(mob);
                  // Mode 1 targets a single mob in the mob list and passes an empty character
                  // list.
                  GameService.getInstance().attack(mobs, new MyVector(), 1);
               }
               break;
            }
            case 2: {
               // Modes 2 and 3 first switch to flag 8 if it is not already set, then attack
               // characters with type 2.
               if (Pet.myChar().flag != 8) {
                  GameService.getInstance().useItem((byte) 1, (byte) 8);
               }
               MyVector chars = new MyVector();
               chars.addElement(Pet.myChar());
               GameService.getInstance().attack(new MyVector(), chars, 2);
               break;
            }
            case 3: {
               Pet pet = this.findMyPet();
               if (pet != null) {
                  if (Pet.myChar().flag != 8) {
                     GameService.getInstance().useItem((byte) 1, (byte) 8);
                  }
                  Pet.myChar().focus(pet);
                  Pet.myChar().mySkill = attackSkill;
                  MyVector chars = new MyVector();
                  chars.addElement(pet);
                  GameService.getInstance().attack(new MyVector(), chars, 2);
               }
               break;
            }
            default:
               break;
         }
         return;
      }
   }

   /**
    * Uses Manhattan distance. For example, the character at (100,50) and a mob at (130,10) are 30
    * + 40 = 70 apart. Only mobs with positive hp, not dead and with status above 1 count, and ties
    * keep the earlier mob.
    */
   private Mob findNearestMob() {
      Mob nearest = null;
      int minDistance = Integer.MAX_VALUE;
      for (int i = 0; i < GameScreen.mobs.size(); i++) {
         Mob mob = (Mob) GameScreen.mobs.elementAt(i);
         if (mob != null && mob.hp > 0L && !mob.dead && mob.status > 1) {
            int distance = Math.abs(Pet.myChar().x - mob.x) + Math.abs(Pet.myChar().y - mob.y);
            if (distance < minDistance) {
               minDistance = distance;
               nearest = mob;
            }
         }
      }
      return nearest;
   }

   private void useBuffItems() {
      // Every 100th tick while not fused, this sends one request for the first bag item with
      // template id 454, 921 or 1884, then stops.
      if (this.autoPotara && !Pet.myChar().fused && main.instance.gameTick % 100 == 0) {
         for (int i = 0; i < Pet.myChar().bagItems.length; i++) {
            Item item = Pet.myChar().bagItems[i];
            if (item != null && (item.template.id == 454 || item.template.id == 921 || item.template.id == 1884)) {
               GameService.getInstance().setPetState((byte) 0, (byte) 1, (byte) item.index, (short) -1);
               return;
            }
         }
         return;
      }
   }

   private Pet findMyPet() {
      for (int i = 0; i < GameScreen.charsInMap.size(); i++) {
         Pet pet = (Pet) GameScreen.charsInMap.elementAt(i);
         // Finds the own pet by the negated own id, as the chat handler also does.
         if (pet != null && pet.charId == Pet.myChar().charId * -1) return pet;
      }
      return null;
   }

   private void runAutoKok() {
      if (this.autoKok && Pet.myChar() != null) {
         long currentTimeMillis = System.currentTimeMillis();
         int y = Pet.myChar().y;
         // Step one pixel up, then back down, to keep the character moving.
         if (this.swapState == 0 && currentTimeMillis - this.lastActionMillis > 700L) {
            Pet.myChar().y = y - 1;
            GameService.getInstance().charMove();
            this.swapState = 1;
            this.lastActionMillis = currentTimeMillis;
         } else if (this.swapState == 1 && currentTimeMillis - this.lastActionMillis > 300L) {
            Pet.myChar().y = y + 1;
            GameService.getInstance().charMove();
            this.swapState = 0;
            this.lastActionMillis = currentTimeMillis;
         }
         return;
      }
   }

   /**
    * Receives the reply to the HP prompt. Empty text only hides the chat field and leaves the
    * listener attached. Non-numeric text returns with the prompt still open. For example, "150" is
    * stored as 99, and only the AutoPetHP key is saved.
    */
   @Override
   public void onChatMessage(String s, String s1) {
      String text = ChatTextField.getInstance().textField.getText();
      if (text != null && !text.isEmpty() && s != null && !s.isEmpty()) {
         if (ChatTextField.getInstance().prompt.equals(this.hpLabels[0])) {
            int parseInt;
            try {
               parseInt = Integer.parseInt(text);
            } catch (NumberFormatException e) {
               return;
            }
            if (parseInt > 99) parseInt = 99;
            if (parseInt < 0) parseInt = 0;
            this.autoPetHpThreshold = parseInt;
            GameScreen.info.addInfo("Auto dùng đậu đệ khi HP dưới: [" + this.autoPetHpThreshold + "%]", 0);
            if (this.saveEnabled) {
               SettingsStore.saveRecord("AutoPetHP", this.autoPetHpThreshold);
            }
            this.updateMenu();
            this.closeChat();
         }
         return;
      }
      ChatTextField.getInstance().visible = false;
   }

   /**
    * Restores the default prompt and field name and detaches this listener, so later chat input no
    * longer reaches the HP handler.
    */
   private void closeChat() {
      ChatTextField.getInstance().prompt = "Chat";
      ChatTextField.getInstance().textField.name = "chat";
      ChatTextField.getInstance().visible = false;
      ChatTextField.getInstance().listener = null;
   }

   @Override
   public void onUnload() {
      ChatTextField.getInstance().target = null;
      ChatTextField.getInstance().visible = false;
   }

   public void updateMenu() {
      // Requires autoPetMode in 1..3, which loadSettings and onMenuAction both keep.
      String s = (new String[] { "Quái gần nhất", "Bản thân", "Đệ tử" })[this.autoPetMode - 1];
      MenuBuilder.instance.newMenu()
            .setTitle("Auto Pet")
            .addItem("Auto đệ", this.autoPet ? "Bật" : "Tắt", 1, null)
            .addItem("Chế độ đánh", s, 2, null)
            .addItem("Auto kok", this.autoKok ? "Bật" : "Tắt", 3, null)
            .addItem("Treo cờ chống PK", this.autoFlag ? "Bật" : "Tắt", 6, null)
            .addItem("Tự hồi sinh ngọc", this.autoRevive ? "Bật" : "Tắt", 7, null)
            .addItem("Dùng đậu HP đệ dưới", "[" + this.autoPetHpThreshold + "%]", 9, null)
            .addItem("Tự hợp thể", this.autoPotara ? "Bật" : "Tắt", 10, null)
            .addItem("Lưu Cài Đặt", this.saveEnabled ? "Bật" : "Tắt", 11, null)
            .addItem("Quay lại", "", 12, null)
            .setCallback(new MenuCallback() {
               @Override
               public void onMenuAction(int i, Object o) {
                  // Item 12 returns to the main menu. Item 9 skips the rebuild because its prompt
                  // is open, and the HP reply calls updateMenu itself afterwards.
                  if (i == 12) {
                     ActionMenuHandler.getInstance().showMainMenu();
                  } else {
                     AutoPetModule.getInstance().onMenuAction(i, o);
                     if (i != 9) {
                        AutoPetModule.getInstance().updateMenu();
                     }
                  }
               }
            }).show();
   }

   @Override
   public void onMenuAction(int i, Object o) {
      // Ids 4, 5, 8 and 12 have no case here and change nothing.
      switch (i) {
         case 1:
            this.autoPet = !this.autoPet;
            GameScreen.info.addInfo("Auto đệ: " + (this.autoPet ? "Bật" : "Tắt"), 0);
            this.saveSettings();
            break;
         case 2:
            this.autoPetMode++;
            if (this.autoPetMode > 3) this.autoPetMode = 1;
            String[] ss = { "quái gần nhất", "bản thân", "đệ tử" };
            GameScreen.info.addInfo("Chế độ đánh: " + ss[this.autoPetMode - 1], 0);
            this.saveSettings();
            break;
         case 3:
            this.autoKok = !this.autoKok;
            GameScreen.info.addInfo("Auto kok: " + (this.autoKok ? "Bật" : "Tắt"), 0);
            this.saveSettings();
            break;
         case 6:
            this.autoFlag = !this.autoFlag;
            GameScreen.info.addInfo("Treo cờ chống PK: " + (this.autoFlag ? "Bật" : "Tắt"), 0);
            this.saveSettings();
            break;
         case 7:
            this.autoRevive = !this.autoRevive;
            GameScreen.info.addInfo("Tự hồi sinh ngọc: " + (this.autoRevive ? "Bật" : "Tắt"), 0);
            this.saveSettings();
            break;
         case 9:
            ChatTextField.getInstance().prompt = this.hpLabels[0];
            ChatTextField.getInstance().textField.name = this.hpLabels[1];
            ChatTextField.getInstance().startChat("");
            ChatTextField.getInstance().listener = this;
            break;
         case 10:
            this.autoPotara = !this.autoPotara;
            GameScreen.info.addInfo("Tự hợp thể: " + (this.autoPotara ? "Bật" : "Tắt"), 0);
            this.saveSettings();
            break;
         case 11:
            this.saveEnabled = !this.saveEnabled;
            if (this.saveEnabled) {
               this.saveSettings();
               GameScreen.info.addInfo("Lưu Cài Đặt: Bật", 0);
            } else {
               // Turning saving off writes only this flag. The other keys keep their values, but
               // loadSettings ignores them until saving is turned on again.
               SettingsStore.saveRecord("AutoPetsSave", 0);
               GameScreen.info.addInfo("Lưu Cài Đặt: Tắt", 0);
            }
            break;
      }
   }
}
