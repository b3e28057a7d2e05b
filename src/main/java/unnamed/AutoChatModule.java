package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AutoChatModule implements MenuActionListener, MenuCallback {
   private static AutoChatModule instance;
   private boolean chatEnabled;
   private long chatDelay;
   private long lastChatTime;
   private String chatContent;
   private int chatState = 0;
   private boolean worldChatEnabled;
   private long worldChatDelay;
   private long lastWorldChatTime;
   private String worldChatContent;
   private int worldChatState = 0;
   private boolean spamEnabled;
   private int spamSent;
   private int spamCountMax;
   private int lastSpamIndex;
   private int spamState = 0;
   public boolean inboxEnabled;
   public static List<Integer> seenIds = new ArrayList<>();
   private String inboxMessage;
   private long lastInboxTime;
   private int inboxState = 0;
   // How many of seenIds have been messaged; each char gets the inbox once.
   private int inboxSent;

   public static AutoChatModule getInstance() {
      if (instance == null) {
         instance = new AutoChatModule();
      }

      return instance;
   }

   public void runScheduled() {
      if (this.chatEnabled) {
         this.sendChatIfReady();
      }

      if (this.worldChatEnabled) {
         this.sendWorldChatIfReady();
      }

      if (this.spamEnabled) {
         this.sendSpamIfReady();
      }

      if (this.inboxEnabled) {
         this.sendInboxIfReady();
      }

   }

   @Override
   public void onUnload() {
      this.chatState = 0;
      this.worldChatState = 0;
      this.spamState = 0;
      this.inboxState = 0;
      BotApi.getSettings().pendingInput = null;
      BotApi.getSettings().inputActive = false;
   }

   @Override
   public void onChatMessage(String text, String title) {
      if (text != null && !text.trim().equals("")) {
         if (this.chatState == 1) {
            this.chatContent = text;
            this.chatState = 2;
            BotApi.getSettings().prompt = "Nhập delay (ms):";
            BotApi.getSettings().inputPanel.hint = "Delay >= 5000ms";
            BotApi.getSettings().setText("");
            this.showMenu();
         } else {
            long value;
            if (this.chatState == 2) {
               try {
                  value = Long.parseLong(text);
                  if (value >= 5000L) {
                     this.chatDelay = value;
                     this.chatEnabled = true;
                     this.chatState = 0;
                     GameState.chatBox.showMessage("Auto Chat: " + TextFormatter.format(value) + "ms", 0);
                     this.showMenu();
                  } else {
                     main.chatBox.showMessage("Delay phải >= 5000ms!");
                  }
               } catch (NumberFormatException e) {
                  main.chatBox.showMessage("Delay không hợp lệ!");
               }

               this.chatState = 0;
               this.resetChat();
            } else if (this.worldChatState == 1) {
               this.worldChatContent = text;
               this.worldChatState = 2;
               BotApi.getSettings().prompt = "Nhập delay (ms):";
               BotApi.getSettings().inputPanel.hint = "Delay >= 5000ms";
               BotApi.getSettings().setText("");
               this.showMenu();
            } else if (this.worldChatState == 2) {
               try {
                  value = Long.parseLong(text);
                  if (value >= 5000L) {
                     this.worldChatDelay = value;
                     this.worldChatEnabled = true;
                     this.spamEnabled = false;
                     this.worldChatState = 0;
                     GameState.chatBox.showMessage("Auto Chat Thế Giới: " + TextFormatter.format(value) + "ms", 0);
                     this.showMenu();
                  } else {
                     main.chatBox.showMessage("Delay phải >= 5000ms!");
                  }
               } catch (NumberFormatException e) {
                  main.chatBox.showMessage("Delay không hợp lệ!");
               }

               this.worldChatState = 0;
               this.resetChat();
            } else if (this.spamState == 1) {
               this.worldChatContent = text;
               this.spamState = 2;
               BotApi.getSettings().prompt = "Nhập số lần spam:";
               BotApi.getSettings().inputPanel.hint = "Số lần > 0";
               BotApi.getSettings().setText("");
               this.showMenu();
            } else if (this.spamState == 2) {
               try {
                  int count = Integer.parseInt(text);
                  if (count > 0) {
                     this.spamCountMax = count;
                     this.spamSent = 0;
                     this.lastSpamIndex = Context.getPlayer().gems + Context.getPlayer().bonusGems;
                     this.spamEnabled = true;
                     this.worldChatEnabled = false;
                     this.spamState = 0;
                     GameState.chatBox.showMessage("Spam Chat Thế Giới: " + count + " lần", 0);
                     this.showMenu();
                  } else {
                     main.chatBox.showMessage("Số lần phải > 0!");
                  }
               } catch (NumberFormatException e) {
                  main.chatBox.showMessage("Số lần không hợp lệ!");
               }

               this.spamState = 0;
               this.resetChat();
            } else if (this.inboxState == 1) {
               this.inboxMessage = text;
               this.inboxEnabled = true;
               this.inboxSent = 0;
               this.inboxState = 0;
               GameState.chatBox.showMessage("Auto Inbox: Bật", 0);
               this.resetChat();
               this.showMenu();
            }
         }
      } else {
         this.onUnload();
         this.resetChat();
      }
   }

   @Override
   public void onMenuAction(int id, Object data) {
      switch(id) {
      case 1:
         if (!this.chatEnabled) {
            this.chatState = 1;
            BotApi.getSettings().prompt = "Nhập nội dung chat";
            BotApi.getSettings().inputPanel.hint = "Nội dung chat";
            BotApi.getSettings().setText("");
            BotApi.getSettings().listener = this;
         } else {
            this.chatEnabled = false;
            this.chatState = 0;
            GameState.chatBox.showMessage("Auto Chat: Tắt", 0);
         }
         break;
      case 2:
         if (!this.worldChatEnabled) {
            this.worldChatState = 1;
            BotApi.getSettings().prompt = "Nhập nội dung chat thế giới:";
            BotApi.getSettings().inputPanel.hint = "Nội dung chat";
            BotApi.getSettings().setText("");
            BotApi.getSettings().listener = this;
         } else {
            this.worldChatEnabled = false;
            this.worldChatState = 0;
            GameState.chatBox.showMessage("Auto Chat Thế Giới: Tắt", 0);
         }
         break;
      case 3:
         if (!this.spamEnabled) {
            this.spamState = 1;
            BotApi.getSettings().prompt = "Nhập nội dung spam";
            BotApi.getSettings().inputPanel.hint = "Nội dung spam";
            BotApi.getSettings().setText("");
            BotApi.getSettings().listener = this;
         } else {
            this.spamEnabled = false;
            this.spamState = 0;
            GameState.chatBox.showMessage("Auto Spam Chat Thế Giới: Tắt", 0);
         }
         break;
      case 4:
         if (!this.inboxEnabled) {
            this.inboxState = 1;
            BotApi.getSettings().prompt = "Nhập nội dung inbox";
            BotApi.getSettings().inputPanel.hint = "Nội dung inbox";
            BotApi.getSettings().setText("");
            BotApi.getSettings().listener = this;
         } else {
            this.inboxEnabled = false;
            this.inboxState = 0;
            GameState.chatBox.showMessage("Auto Inbox: Tắt", 0);
         }
      }

   }

   public void showMenu() {
      MenuBuilder.instance.newMenu().setTitle("Auto Chat").addItem("Auto Chat Khu Vực", this.chatEnabled ? "[" + TextFormatter.format(this.chatDelay) + "ms]" : "Tắt", 1, null).addItem("Auto Chat Thế Giới", this.worldChatEnabled ? "[" + TextFormatter.format(this.worldChatDelay) + "ms]" : "Tắt", 2, null).addItem("Spam Chat Thế Giới", this.spamEnabled ? "[" + this.spamSent + "/" + this.spamCountMax + "]" : "Tắt", 3, null).addItem("Auto Inbox", this.inboxEnabled ? "Bật" : "Tắt", 4, null).addItem("Quay lại", "", 5, null).setCallback(new MenuCallback() {
         @Override
         public void onMenuAction(int id, Object data) {
            if (id == 5) {
               ActionMenuHandler.getInstance().showMainMenu();
            } else {
               AutoChatModule.getInstance().onMenuAction(id, data);
               AutoChatModule.getInstance().showMenu();
            }

         }
      }).show();
   }

   private void resetChat() {
      BotApi.getSettings().prompt = "Chat";
      BotApi.getSettings().inputPanel.hint = "chat";
      BotApi.getSettings().inputActive = false;
      BotApi.getSettings().listener = null;
   }

   private void sendChatIfReady() {
      if (this.chatContent != null && !this.chatContent.trim().equals("")) {
         if (Clock.now() - this.lastChatTime > this.chatDelay) {
            this.lastChatTime = Clock.now();
            CommandSender.getInstance().sendChat(this.chatContent);
         }

      }
   }

   private void sendWorldChatIfReady() {
      int index = Context.getPlayer().gems + Context.getPlayer().bonusGems;
      if (index < 5) {
         this.worldChatEnabled = false;
         GameState.chatBox.showMessage("Không đủ ngọc để chat!", 0);
      } else {
         if (this.worldChatContent != null && !this.worldChatContent.trim().equals("")) {
            if (Clock.now() - this.lastWorldChatTime > this.worldChatDelay) {
               this.lastWorldChatTime = Clock.now();
               this.lastSpamIndex = index;
               CommandSender.getInstance().sendWorldChat(this.worldChatContent);
            }

         }
      }
   }

   private void sendSpamIfReady() {
      int index = Context.getPlayer().gems + Context.getPlayer().bonusGems;
      if (index >= 5 && this.spamSent < this.spamCountMax) {
         if (this.worldChatContent != null && !this.worldChatContent.trim().equals("")) {
            if (this.lastSpamIndex != index) {
               this.lastSpamIndex = index;
               ++this.spamSent;
            }

            if (Clock.now() - this.lastWorldChatTime >= 150L) {
               this.lastWorldChatTime = Clock.now();
               CommandSender.getInstance().sendWorldChat(this.worldChatContent);
            }

         }
      } else {
         this.spamEnabled = false;
      }
   }

   private void sendInboxIfReady() {
      if (this.inboxMessage != null && !this.inboxMessage.trim().equals("")) {
         Context character;
         for(int i = 0; i < GameState.monsters.size(); ++i) {
            character = (Context)GameState.monsters.elementAt(i);
            if (this.isValidTarget(character) && !seenIds.contains(character.id)) {
               seenIds.add(character.id);
            }
         }

         if (seenIds.size() > this.inboxSent && Clock.now() - this.lastInboxTime > 2000L) {
            this.lastInboxTime = Clock.now();
            CommandSender.getInstance().sendMessage(this.inboxMessage, seenIds.get(this.inboxSent++).intValue());
         }

      }
   }

   private boolean isValidTarget(Context character) {
      return character != null && character.name != null && !character.name.equals("") && !Character.isUpperCase(character.name.charAt(0)) && !character.isDead && !character.isFriend && !character.name.startsWith("#") && !character.name.startsWith("$");
   }
}
