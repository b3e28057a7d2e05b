/*
 * Runs a per-tick skill automation whose features are switched from an in-game menu. Each call to
 * update first fires the fixed-id skills that are switched on, then a self-heal, then every
 * enabled slot, and finally auto-attacks the focused mob or character with the selected skill. The
 * slot paths share per-slot timestamps and one global 150 ms gap. buildMenu shows the toggles, and
 * its callback routes the choice to onMenuAction and rebuilds the menu so the labels stay current.
 */
package unnamed;

public class SkillBot implements MenuCallback {
   /**
    * Created lazily by getInstance; the menu callback also reaches the toggles through it.
    */
   private static SkillBot instance;
   public boolean autoSkillEnabled = false;
   /**
    * Per-slot times of the last auto-attack, in System.currentTimeMillis units, indexed by
    * currentSkillIndex.
    */
   private long[] lastActionAt = new long[10];
   /**
    * Read by update to choose which slots useSlot tries each tick.
    */
   private boolean[] slotEnabled = new boolean[10];
   /**
    * Per-slot Clock times of the last cast sent through useSlot or castSkillById.
    */
   private long[] lastCastAt = new long[10];
   /**
    * Shared by useSlot and castSkillById, so any two casts sent by them are at least 150 ms apart.
    */
   private long lastAttackMs = 0L;
   /**
    * Minimum wait per slot between casts; a slot whose cooldown is 0 gets 500 here.
    */
   private long[] skillDelays = new long[10];
   private boolean autoTtnl = false;
   private boolean autoBind = false;
   private boolean autoShield = false;
   private boolean autoSkill9 = false;
   private boolean autoTargetSwitch = false;
   public boolean paused = false;
   private boolean autoEarRing = false;
   private boolean autoHeal = false;
   /**
    * Time of the last self-heal, compared against the cooldown of element 2 of the skill list.
    */
   private long lastSkillMs = 0L;

   /**
    * Later calls return the same object the first call created.
    */
   public static SkillBot getInstance() {
      if (instance == null) {
         instance = new SkillBot();
      }

      return instance;
   }

   /**
    * Does nothing while BotControl.paused is set; the fixed-id casts run before the slot loop and
    * the auto-attack, which can return early.
    */
   public void update() {
      if (!BotControl.paused) {
         if (this.autoTtnl) {
            this.castSkillById(8);
         }

         if (this.autoBind) {
            this.castSkillById(23);
         }

         if (this.autoShield) {
            this.castSkillById(19);
         }

         if (this.autoSkill9) {
            // The race string picks which skill id is cast; the name shown in onMenuAction case 8
            // follows the same choice.
            String race = Context.getInstance().getRace();
            int skillId;
            if ("TĐ".equals(race)) {
               skillId = 24;
            } else if ("NM".equals(race)) {
               skillId = 26;
            } else {
               skillId = 25;
            }

            this.castSkillById(skillId);
         }

         // Fires only on ticks divisible by 100.
         if (this.autoEarRing && main.instance.tick % 100 == 0) {
            HudButton.porataButton.action.usePorata();
         }

         if (this.autoHeal && !Context.getInstance().isDead && !BotControl.paused) {
            long now = Clock.getTime();
            // The wait is taken from element 2 of the skill list, while the skill actually
            // selected for the heal is id 7.
            SkillSlot healSkill = (SkillSlot)Context.getInstance().skills.elementAt(2);
            if (now - this.lastSkillMs >= healSkill.cooldown) {
               // heal on self with skill 7, then switch back to the selected skill
               GameService.getInstance().selectSkill(7);
               this.attackTarget(Context.getInstance());
               this.lastSkillMs = now;
               // Selecting skill 7 replaced the player's choice, so the current skill is selected
               // again when one exists.
               if (Context.getInstance().currentSkill != null) {
                  GameService.getInstance().selectSkill(Context.getInstance().currentSkill.skill.id);
               }
            }
         }

         if (!Context.getInstance().isDead && !BotControl.paused) {
            // Bounded by both arrays, so a slot list longer than 10 has its extra slots ignored.
            for(int slotIndex = 0; GameState.slots != null && slotIndex < GameState.slots.length && slotIndex < this.slotEnabled.length; ++slotIndex) {
               if (this.slotEnabled[slotIndex]) {
                  this.useSlot(slotIndex);
               }
            }
         }

         if (this.autoSkillEnabled && !BotControl.paused) {
            Context player = Context.getInstance();
            // Dead players, zero hp and kinds 14 and 5 never auto-attack.
            if (player != null && !player.isDead && player.hp > 0L && player.kind != 14 && player.kind != 5) {
               SkillSlot slot = player.currentSkill;
               if (slot != null && slot.skill != null) {
                  // Type 3 skills and ids 10 and 11 are never used by the auto-attack.
                  if (slot.skill.type != 3 && slot.skill.id != 10 && slot.skill.id != 11) {
                     // A ready slot is skipped unless the target lock is on.
                     if (slot.ready && !main.instance.autoTargetLock.enabled) {
                        return;
                     }

                     int index = this.currentSkillIndex();
                     long now = System.currentTimeMillis();
                     // Ids 20, 22, 7, 18 and 23 add 500 ms to the cooldown, others add 100 ms;
                     // with a cooldown of 1000 that is 1500 versus 1100.
                     long delay = slot.skill.id != 20 && slot.skill.id != 22 && slot.skill.id != 7 && slot.skill.id != 18 && slot.skill.id != 23 ? 100L + slot.cooldown : 500L + slot.cooldown;
                     if (now - lastActionAt[index] < delay) {
                        return;
                     }

                     // A focused mob takes priority; a character is attacked only if it passes
                     // canAttack and is horizontally closer than 1.7 times the slot range, e.g.
                     // range 100 allows under 170.
                     if (GameState.canAttackMob(player.focusedMob)) {
                        SimpleVector mobs = new SimpleVector();
                        mobs.addElement(player.focusedMob);
                        // The mob goes in the first list with mode 1, while the character case
                        // below uses the second list with mode 2.
                        GameService.getInstance().sendSkill(mobs, new SimpleVector(), 1);
                        lastActionAt[index] = now;
                        slot.lastCastAt = now;
                     } else if (player.focusedChar != null && this.canAttack(player.focusedChar) && Math.abs(player.focusedChar.x - player.x) < slot.range * 1.7) {
                        SimpleVector chars = new SimpleVector();
                        chars.addElement(player.focusedChar);
                        GameService.getInstance().sendSkill(new SimpleVector(), chars, 2);
                        lastActionAt[index] = now;
                        slot.lastCastAt = now;
                     }

                     return;
                  }

                  return;
               }

               return;
            }

            return;
         }
      }
   }

   /**
    * Finds which slot holds the current skill by identity; if none matches, 0 is returned, so that
    * skill shares slot 0's attack timer.
    */
   private int currentSkillIndex() {
      if (Context.getInstance().currentSkill != null && GameState.slots != null) {
         for(int index = 0; index < GameState.slots.length && index < this.lastActionAt.length; ++index) {
            if (GameState.slots[index] == Context.getInstance().currentSkill) {
               return index;
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   /**
    * With selectedKey 113 only phases 5 and 3 count. Otherwise, for a skill not of type 2, the
    * target must not be kind 14 or 5 and one of the status or phase pairings must hold. A type 2
    * skill needs only a target not in phase 5.
    */
   private boolean canAttack(Context target) {
      if (target != null && Context.getInstance() != null && Context.getInstance().currentSkill != null) {
         if (Skill.selectedKey == 113) {
            return target.phase == 5 || target.phase == 3;
         } else {
            return target.kind != 14 && target.kind != 5 && Context.getInstance().currentSkill.skill.type != 2 && (Context.getInstance().status == 8 && target.status != 0 || Context.getInstance().status != 0 && target.status == 8 || Context.getInstance().status != target.status && Context.getInstance().status != 0 && target.status != 0 || target.phase == 3 && Context.getInstance().phase == 3 || Context.getInstance().phase == 5 || target.phase == 5 || Context.getInstance().phase == 1 && target.phase == 1 || Context.getInstance().phase == 4 && target.phase == 4) || Context.getInstance().currentSkill.skill.type == 2 && target.phase != 5;
         }
      } else {
         return false;
      }
   }

   /**
    * Keys 21, 22 and 23 block all slot casting, and an out-of-range index is clamped into the slot
    * array.
    */
   private void useSlot(int slotIndex) {
      if (Skill.selectedKey != 21 && Skill.selectedKey != 22 && Skill.selectedKey != 23) {
         if (GameState.slots == null) {
            return;
         } else {
            if (slotIndex >= GameState.slots.length) {
               slotIndex = GameState.slots.length - 1;
            }

            if (slotIndex < 0) {
               slotIndex = 0;
            }

            // Only slots that are not already ready are cast.
            if (GameState.slots[slotIndex] != null && !GameState.slots[slotIndex].ready) {
               SkillSlot slot = GameState.slots[slotIndex];
               // A zero-cooldown slot only has its wait set to 500 on this call; it is cast on a
               // later call if its cooldown changes.
               if (slot.cooldown == 0) {
                  this.skillDelays[slotIndex] = 500L;
               } else if (this.canUseSkill(slot) && !GameState.getInstance().isBusy() && Clock.getTime() - this.lastAttackMs > 150L && (this.skillDelays[slotIndex] == -1L && main.instance.tick % 20 == 0 || Clock.getTime() - this.lastCastAt[slotIndex] > this.skillDelays[slotIndex])) {
                  this.lastCastAt[slotIndex] = Clock.getTime();
                  this.lastAttackMs = Clock.getTime();
                  GameState.getInstance().sendSlot(slot, true);
               }

            }
         }
      }
   }

   /**
    * Cost type 2 needs no mana. Type 1 is a percentage of max mana, e.g. cost 10 with max 5000
    * requires 500. Any other type compares mana with the cost directly.
    */
   private boolean canUseSkill(SkillSlot slot) {
      if (slot.skill.costType == 2) {
         return true;
      } else {
         // cost type 1 is a percentage of max mana
         return slot.skill.costType != 1 ? Context.getInstance().mana >= slot.manaCost : Context.getInstance().mana >= slot.manaCost * Context.getInstance().maxMana / 100L;
      }
   }

   /**
    * Acts only while alive, not moving and with the pet-swap option off. Only the first slot
    * holding the given id is checked, and it gets the same gates as useSlot plus the slot's own
    * cooldown.
    */
   private void castSkillById(int skillId) {
      if (!Context.getInstance().isDead && !Context.getInstance().isMoving && GameState.slots != null && !main.instance.autoSwapPet.enabled) {
         if (Skill.selectedKey != 21 && Skill.selectedKey != 22 && Skill.selectedKey != 23) {
            for(int slotIndex = 0; slotIndex < GameState.slots.length && slotIndex < this.lastCastAt.length; ++slotIndex) {
               SkillSlot slot = GameState.slots[slotIndex];
               if (slot != null && slot.skill != null && slot.skill.id == skillId) {
                  if (slot.ready) {
                     return;
                  }

                  // A slot still inside its cooldown since its last cast is left alone.
                  if (slot.cooldown > 0 && Clock.getTime() - slot.lastCastAt < slot.cooldown) {
                     return;
                  }

                  if (slot.cooldown == 0) {
                     this.skillDelays[slotIndex] = 500L;
                  } else if (this.canUseSkill(slot) && !GameState.getInstance().isBusy() && Clock.getTime() - this.lastAttackMs > 150L && (this.skillDelays[slotIndex] == -1L && main.instance.tick % 20 == 0 || Clock.getTime() - this.lastCastAt[slotIndex] > this.skillDelays[slotIndex])) {
                     this.lastCastAt[slotIndex] = Clock.getTime();
                     this.lastAttackMs = Clock.getTime();
                     GameState.getInstance().sendSlot(slot, true);
                  }
                  // Stops after the first matching slot whether or not it was cast.
                  break;
               }
            }

         }
      }
   }

   /**
    * Sends the skill at a single character with an empty mob list and mode -1; update uses it to
    * heal the player itself.
    */
   private void attackTarget(Context target) {
      SimpleVector chars = new SimpleVector();
      chars.addElement(target);
      GameService.getInstance().sendSkill(new SimpleVector(), chars, -1);
   }

   /**
    * Action codes 1 to 8 map to the switch in onMenuAction, and 10 leaves the menu.
    */
   public void buildMenu() {
      MenuBuilder.instance.newMenu().setTitle("Auto Skill").addItem("Tự đánh", this.autoSkillEnabled ? "Bật" : "Tắt", 1, null).addItem("Auto đổi mục tiêu", this.autoTargetSwitch ? "Bật" : "Tắt", 2, null).addItem("Auto bông tai", this.autoEarRing ? "Bật" : "Tắt", 3, null).addItem("Auto Ttnl", this.autoTtnl ? "Bật" : "Tắt", 4, null).addItem("Auto trói", this.autoBind ? "Bật" : "Tắt", 5, null).addItem("Auto khiên", this.autoShield ? "Bật" : "Tắt", 6, null).addItem("Auto trị thương", this.autoHeal ? "Bật" : "Tắt", 7, null).addItem("Auto Skill 9", this.autoSkill9 ? "Bật" : "Tắt", 8, null).addItem("Quay lại", "", 10, null).setCallback(new MenuCallback() {
         @Override
         public void onMenuAction(int action, Object data) {
            if (action == 10) {
               ActionMenuHandler.getInstance().showMainMenu();
            } else {
               SkillBot.getInstance().onMenuAction(action, data);
               // Rebuilt after each toggle so the on and off labels show the new state.
               SkillBot.getInstance().buildMenu();
            }

         }
      }).show();
   }

   @Override
   public void onMenuAction(int action, Object data) {
      // Each case flips one flag and writes its new state to the menu log; unknown codes are
      // ignored.
      switch(action) {
      case 1:
         this.autoSkillEnabled = !this.autoSkillEnabled;
         GameState.menu.addLine("Tự đánh: " + (this.autoSkillEnabled ? "Bật" : "Tắt"), 0);
         break;
      case 2:
         this.autoTargetSwitch = !this.autoTargetSwitch;
         GameState.menu.addLine("Auto đổi mục tiêu: " + (this.autoTargetSwitch ? "Bật" : "Tắt"), 0);
         break;
      case 3:
         this.autoEarRing = !this.autoEarRing;
         GameState.menu.addLine("Auto bông tai: " + (this.autoEarRing ? "Bật" : "Tắt"), 0);
         break;
      case 4:
         this.autoTtnl = !this.autoTtnl;
         GameState.menu.addLine("Auto Ttnl: " + (this.autoTtnl ? "Bật" : "Tắt"), 0);
         break;
      case 5:
         this.autoBind = !this.autoBind;
         GameState.menu.addLine("Auto trói: " + (this.autoBind ? "Bật" : "Tắt"), 0);
         break;
      case 6:
         this.autoShield = !this.autoShield;
         GameState.menu.addLine("Auto khiên: " + (this.autoShield ? "Bật" : "Tắt"), 0);
         break;
      case 7:
         this.autoHeal = !this.autoHeal;
         // Turning heal on is undone at once unless the race is NM.
         if (this.autoHeal) {
            if (!Context.getInstance().getRace().equals("NM")) {
               this.autoHeal = false;
               GameState.menu.addLine("Chỉ Namek mới có thể dùng !!", 0);
            } else {
               GameState.menu.addLine("Auto trị thương Namek: Bật", 0);
            }
         } else {
            GameState.menu.addLine("Auto trị thương Namek: Tắt", 0);
         }
         break;
      case 8:
         // The message names the race-dependent skill that update casts for this option.
         this.autoSkill9 = !this.autoSkill9;
         String race = Context.getInstance().getRace();
         String skillName;
         if ("TĐ".equals(race)) {
            skillName = " Super Kamejoko";
         } else if ("NM".equals(race)) {
            skillName = " Ma phong ba";
         } else {
            skillName = " Cađíc liên hoàn chưởng";
         }

         GameState.menu.addLine("Auto skill" + skillName + ": " + (this.autoSkill9 ? "Bật" : "Tắt"), 0);
         break;
      default:
         break;
      }

   }
}
