/*
 * Drives the player back to a recorded map, zone and optionally exact position through repeated
 * update calls, and sends them toward a level-based hub map when mana falls below a set
 * percentage. A single lazily created instance holds the target and the timing flags that update
 * reads and changes across calls. Menu actions record the current map, zone and coordinates. Item
 * 3 hands the next chat input to onChatMessage, which parses the mana percentage. Settings load
 * once in the constructor and are written through SettingsStore only while saving is on, and
 * isInZone and isGobackMapAvailable report whether the player is still away from the target or has
 * reached it.
 */
package unnamed;

public class GobackController implements MenuActionListener, MenuCallback {
  /**
   * Created on the first getInstance call; the anonymous menu callback reaches this object through
   * getInstance rather than a captured reference.
   */
  private static GobackController instance;

  /**
   * Set once the player stands on the saved coordinates on the right map, so the zone switch waits
   * until walking is finished; cleared on a map change or busy handling.
   */
  private boolean waiting = false;
  /**
   * Clock time of the last busy handling; together with delayActive it holds update back for 3000
   * clock units afterwards.
   */
  private long startTime = 0;
  private boolean delayActive = false;
  /**
   * Low-mana percentage, clamped to 0..99 when entered by chat; 0 turns the hub return off.
   */
  private int mp = 0;
  private boolean saveEnabled = false;

  public boolean gobackEnabled;
  public boolean gobackCoordEnabled;
  /**
   * -1 until recorded or loaded; showMenu indexes Board.mapNames with it only while gobackEnabled
   * is set.
   */
  public int mapId = -1;
  public int zoneId = -1;
  public int coordX;
  public int coordY;

  private GobackController() {
    loadSettings();
  }

  public static GobackController getInstance() {
    if (instance == null) {
      instance = new GobackController();
    }
    return instance;
  }

  // One step of returning to the saved map, zone and position
  public void update() {
    if (!gobackEnabled) return;

    if (isGobackReady()) {
      // For example, player level 3 gives hub map 24.
      int hubMapId = 21 + Context.getPlayer().level; // Calculate hub map ID

      if (Board.currentMap != hubMapId) {
        if (main.gameSpeed.tick % 60 == 0) {
          AnchorLayout.setSelectedMap(hubMapId); // Move to hub if needed
        }
        return;
      }
      // Once on the hub, update does nothing more until mana rises above the threshold again.
      return;
    }

    // While busy, every 350th tick advances the command sender's state and starts the post-busy
    // delay.
    if (Context.getPlayer().isBusy) {
      if (main.gameSpeed.tick % 350 == 0) {
        CommandSender.getInstance().advanceState();
        startTime = Clock.getTime();
        delayActive = true;
        waiting = false;
      }
      return;
    }

    if (delayActive) {
      if (Clock.getTime() - startTime < 3000) return;
      delayActive = false;
    }

    // Already in the saved map and zone, so only the position is corrected, once every 100 ticks.
    if (Board.currentMap == mapId && Board.currentZone == zoneId) {
      if (gobackCoordEnabled
              && (Context.getPlayer().posX != coordX || Context.getPlayer().posY != coordY)
              && main.gameSpeed.tick % 100 == 0) {
        Emitter.moveTo(coordX, coordY);
      }
      return;
    }

    // The map is fixed before the zone, and resetting waiting forces the coordinates to be walked
    // again on arrival.
    if (Board.currentMap != mapId) {
      AnchorLayout.setSelectedMap(mapId);
      waiting = false;
      return;
    }

    // In coordinate mode the player walks to the saved point, retrying every 50 ticks, before any
    // zone switch.
    if (gobackCoordEnabled && !waiting) {
      if (Context.getPlayer().posX != coordX || Context.getPlayer().posY != coordY) {
        if (main.gameSpeed.tick % 50 == 0) {
          Emitter.moveTo(coordX, coordY);
        }
        return;
      }
      waiting = true;
    }

    // The zone request is skipped while dead or while ModeRegistry.autoBongMongEnabled is set, and
    // repeats every 100 ticks until the zone matches.
    if (Board.currentZone != zoneId && (waiting || !gobackCoordEnabled)
            && !Context.getPlayer().isDead && !ModeRegistry.autoBongMongEnabled) {
      if (main.gameSpeed.tick % 100 == 0) {
        CommandSender.getInstance().sendZone(zoneId);
      }
    }
  }

  public void showMenu() {
    String mapValue = gobackEnabled ? Board.mapNames[mapId] : "Tắt";
    String coordValue = gobackEnabled && gobackCoordEnabled ? "[" + coordX + "-" + coordY + "]" : "Tắt";

    MenuBuilder.instance.newMenu()
            .setTitle("Goback")
            .addItem("Goback", mapValue, 1, null)
            .addItem("Goback Tọa Độ", coordValue, 2, null)
            .addItem("Về Nhà Khi MP Dưới", "[" + mp + "%]", 3, null)
            .addItem("Lưu Cài Đặt", saveEnabled ? "Bật" : "Tắt", 4, null)
            .addItem("Quay lại", "", 5, null)
            .setCallback(new MenuCallback() {
              @Override
              public void onMenuAction(int id, Object data) {
                if (id == 5) {
                  AutoHuntController.getInstance().buildMenu();
                } else {
                  GobackController.getInstance().onMenuAction(id, data);
                  // Item 3 is excluded because onChatMessage reopens the menu after the percentage
                  // is entered.
                  if (id != 3) GobackController.getInstance().showMenu(); // Show menu after action except MP input
                }
              }
            }).show();
  }

  /**
   * The percentage is compared against the player's mana. The 100L keeps the product in long.
   * For example, maxMp 5000 and mp 30 gives 1500, so mana 1499 triggers. An mp of 0 never triggers.
   */
  public boolean isGobackReady() {
    return mp > 0 && Context.getPlayer().mp < (Context.getPlayer().maxMp * mp / 100L);
  }

  private void loadSettings() {
    // When GobackSave is not 1, every field keeps its default, so stored values are ignored.
    saveEnabled = SettingsStore.loadInt("GobackSave") == 1;
    if (saveEnabled) {
      gobackEnabled = SettingsStore.loadInt("Goback") == 1;
      gobackCoordEnabled = SettingsStore.loadInt("GobackCoord") == 1;
      mapId = SettingsStore.loadInt("GobackMap");
      zoneId = SettingsStore.loadInt("GobackZone");
      coordX = SettingsStore.loadInt("GobackX");
      coordY = SettingsStore.loadInt("GobackY");
      mp = SettingsStore.loadInt("GobackMP");
    }
  }

  private void saveSettings() {
    // With saving off, changes stay in memory only; case 4 writes the GobackSave flag itself when
    // saving is turned off.
    if (!saveEnabled) return;

    SettingsStore.saveRecord("GobackSave", 1);
    SettingsStore.saveRecord("Goback", gobackEnabled ? 1 : 0);
    SettingsStore.saveRecord("GobackCoord", gobackCoordEnabled ? 1 : 0);
    SettingsStore.saveRecord("GobackMap", mapId);
    SettingsStore.saveRecord("GobackZone", zoneId);
    SettingsStore.saveRecord("GobackX", coordX);
    SettingsStore.saveRecord("GobackY", coordY);
    SettingsStore.saveRecord("GobackMP", mp);
  }

  @Override
  public void onChatMessage(String message, String player) {
    String inputText = BotApi.getState().chatHandler.getText();
    // Empty input closes the chat but leaves chatState unchanged.
    if (inputText == null || inputText.isEmpty() || message == null || message.isEmpty()) {
      BotApi.getState().chatActive = false;
      return;
    }
    if (BotApi.getState().chatState.equals("Nhập %MP về nhà")) {
      int mpValue;
      try {
        mpValue = Integer.parseInt(inputText.trim());
      } catch (NumberFormatException e) {
        Messenger.chat.send("Giá trị không hợp lệ!", 0);
        resetChatState();
        return;
      }
      // For example, input 150 becomes 99 and -5 becomes 0, which disables the hub return.
      if (mpValue > 99) mpValue = 99;
      if (mpValue < 0) mpValue = 0;
      mp = mpValue;
      Messenger.chat.send("Về Nhà Khi MP Dưới: [" + mp + "%]", 0);
      saveSettings();
      showMenu();
      resetChatState();
    }
  }

  @Override
  public void onMenuAction(int id, Object data) {
    switch (id) {
      case 1: // Goback
        // Enabling records the current map and zone and clears coordinate mode, so the player
        // returns to the zone only.
        gobackEnabled = !gobackEnabled;
        if (gobackEnabled) {
          mapId = Board.currentMap;
          zoneId = Board.currentZone;
          gobackCoordEnabled = false;
          Messenger.chat.send("Goback: Bật [Map " + Board.mapNames[mapId] + "] [Khu " + zoneId + "]", 0);
        } else {
          gobackCoordEnabled = false;
          Messenger.chat.send("Goback: Tắt", 0);
        }
        saveSettings();
        break;

      case 2: // Goback Tọa Độ
        // Enabling coordinate mode also enables goback and records the position; disabling it
        // turns both off.
        gobackCoordEnabled = !gobackCoordEnabled;
        if (gobackCoordEnabled) {
          gobackEnabled = true;
          mapId = Board.currentMap;
          zoneId = Board.currentZone;
          coordX = Context.getPlayer().posX;
          coordY = Context.getPlayer().posY;
          Messenger.chat.send("Goback Tọa Độ: Bật [" + coordX + "-" + coordY + "]", 0);
        } else {
          gobackEnabled = false;
          Messenger.chat.send("Goback Tọa Độ: Tắt", 0);
        }
        saveSettings();
        break;

      case 3: // Về Nhà Khi MP Dưới
        // Arms chat input: chatTarget routes the next message to onChatMessage, which matches this
        // exact chatState string.
        BotApi.getState().chatState = "Nhập %MP về nhà";
        BotApi.getState().chatHandler.chatText = "%MP";
        BotApi.getState().setInput("");
        BotApi.getState().chatTarget = this;
        break;

      case 4: // Lưu Cài Đặt
        saveEnabled = !saveEnabled;
        if (saveEnabled) {
          saveSettings();
          Messenger.chat.send("Lưu Cài Đặt: Bật", 0);
        } else {
          // Only the flag is written, so the next load skips the other stored values.
          SettingsStore.saveRecord("GobackSave", 0);
          Messenger.chat.send("Lưu Cài Đặt: Tắt", 0);
        }
        break;
    }
  }

  @Override
  public void onUnload() {
    BotApi.getState().chatOwner = null;
    BotApi.getState().chatActive = false;
  }

  private void resetChatState() {
    BotApi.getState().chatState = "Chat";
    BotApi.getState().chatHandler.chatText = "chat";
    BotApi.getState().chatActive = false;
    BotApi.getState().chatTarget = null;
  }

  /**
   * Returns true while the player is off the saved map or zone, or, in coordinate mode, on it but
   * away from the saved point.
   */
  public boolean isInZone() {
    if (!gobackEnabled && !gobackCoordEnabled) return false;

    boolean inZone = Board.currentMap == mapId && Board.currentZone == zoneId;
    if (inZone && !gobackCoordEnabled) return false;
    if (inZone && gobackCoordEnabled && Context.getPlayer().posX == coordX && Context.getPlayer().posY == coordY) return false;

    return true;
  }

  /**
   * True only when the player is on the saved map and zone, and also on the saved point when
   * coordinate mode is on.
   */
  public boolean isGobackMapAvailable() {
    if (!gobackEnabled && !gobackCoordEnabled) return false;

    boolean onMap = Board.currentMap == mapId && Board.currentZone == zoneId;
    if (!onMap) return false;
    if (!gobackCoordEnabled) return true;

    return Context.getPlayer().posX == coordX && Context.getPlayer().posY == coordY;
  }
}
