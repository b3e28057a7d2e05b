/*
 * Automates pean handling from a per-tick loop: it repeats a clan request on a timer, donates to
 * an unfilled clan request, refills the bag from the box and harvests the tree on a few maps, and
 * eats a pean when HP or MP drops to a threshold. tick is the entry point, and onMenuAction flips
 * the flags from the menu that showMenu builds. A threshold is typed into BotApi's chat box, which
 * calls back into onChatMessage because listener is set to this object. Settings go to
 * SettingsStore only while saveEnabled is on, and the private constructor reads them once.
 */
package unnamed;

import main.Particle;

/**
 * Singleton that drives automatic pean handling: requesting, donating, harvesting and eating.
 * hpPercent and mpPercent hold the HP and MP percentage thresholds, and 0 turns each one
 * off.
 */
public class AutoPeanController implements MenuActionListener, MenuCallback {
	private static AutoPeanController instance;
	private boolean requestEnabled;
	/**
	 * Time of the last clan request sent by checkRetryTimeout. It starts at 0 and is never saved.
	 */
	private long lastAttemptTime;
	private boolean sendEnabled;
	private boolean harvestEnabled;
	private int hpPercent;
	private int mpPercent;

	private boolean saveEnabled;
	/**
	 * Index 0 is the prompt title, which onChatMessage also compares against to tell which
	 * threshold is being entered. Index 1 is the text field name.
	 */
	private String[] hpLabels = new String[] { "Nhập %HP Pean", "%HP" };
	private String[] mpLabels = new String[] { "Nhập %MP Pean", "%MP" };

	private AutoPeanController() {
		loadSettings();
	}

	public static AutoPeanController getInstance() {
		if (instance == null) {
			instance = new AutoPeanController();
		}
		return instance;
	}

	/**
	 * Skips all work while Board.requestEnabled is set. Game-tick modulo checks throttle each
	 * step, so donation runs on every 20th tick only.
	 */
	public void tick() {
		if (Board.requestEnabled) {
			return;
		}

		if (requestEnabled) {
			checkRetryTimeout();
		}

		if (sendEnabled && Particle.gameTick % 20 == 0) {
			sendPeanRequests();
		}

		if (harvestEnabled) {
			usePeanItems();
		}

		// Nothing is eaten while the player is dead or both thresholds are 0.
		if ((hpPercent > 0 || mpPercent > 0) && !Player.getMyPlayer().isDead) {
			checkPeanSupply();
		}
	}

	@Override
	public void onChatMessage(String key, String message) {
		// Reads the value from the text field, not from message. Empty input only hides the box
		// and leaves both thresholds unchanged.
		String text = BotApi.getInstance().textField.getText();
		if (text == null || text.isEmpty() || key == null || key.isEmpty()) {
			BotApi.getInstance().isShow = false;
			return;
		}

		// Clamps the value to 0..99, so 150 becomes 99 and -5 becomes 0. A result of 0 turns HP
		// eating off.
		if (BotApi.getInstance().title.equals(hpLabels[0])) {
			int parseInt;
			try {
				parseInt = Integer.parseInt(text.trim());
			} catch (NumberFormatException e) {
				// Input such as "abc" shows an error and closes the prompt, keeping the old
				// threshold.
				GameState.notifier.show("Giá trị không hợp lệ!", 0);
				resetChatInput();
				return;
			}
			if (parseInt >= 100) {
				parseInt = 99;
			}
			if (parseInt <= 0) {
				parseInt = 0;
			}
			hpPercent = parseInt;
			GameState.notifier.show("Auto pean khi HP dưới: " + parseInt + "%", 0);
			saveSettings();
			showMenu();
			resetChatInput();
			return;
		}

		if (BotApi.getInstance().title.equals(mpLabels[0])) {
			int parseInt;
			try {
				parseInt = Integer.parseInt(text.trim());
			} catch (NumberFormatException e) {
				GameState.notifier.show("Giá trị không hợp lệ!", 0);
				resetChatInput();
				return;
			}
			if (parseInt >= 100) {
				parseInt = 99;
			}
			if (parseInt <= 0) {
				parseInt = 0;
			}
			mpPercent = parseInt;
			GameState.notifier.show("Auto pean khi MP dưới: " + parseInt + "%", 0);
			saveSettings();
			showMenu();
			resetChatInput();
		}
	}

	/**
	 * Returns the box to ordinary chat and detaches the listener, so later chat no longer reaches
	 * onChatMessage.
	 */
	private void resetChatInput() {
		BotApi.getInstance().title = "Chat";
		BotApi.getInstance().textField.name = "chat";
		BotApi.getInstance().isShow = false;
		BotApi.getInstance().listener = null;
	}

	@Override
	public void onUnload() {
		BotApi.getInstance().attachment = null;
		BotApi.getInstance().isShow = false;
	}

	public void showMenu() {
		MenuBuilder.instance.newMenu()
				.setTitle("Auto Pean")
				.addItem("Xin Đậu", requestEnabled ? "Bật" : "Tắt", 1, null)
				.addItem("Cho Đậu", sendEnabled ? "Bật" : "Tắt", 2, null)
				.addItem("Thu Đậu", harvestEnabled ? "Bật" : "Tắt", 3, null)
				.addItem("Ăn Đậu khi HP dưới", "[" + hpPercent + "%]", 4, null)
				.addItem("Ăn Đậu khi MP dưới", "[" + mpPercent + "%]", 5, null)
				.addItem("Lưu cài đặt", saveEnabled ? "Bật" : "Tắt", 6, null)
				.addItem("Quay lại", "", 7, null)
				.setCallback(new MenuCallback() {

					@Override
					public void onMenuAction(int action, Object param) {
						// Action 7 returns to the main menu. Any other action is applied first and
						// the menu is then rebuilt, so its labels show the new state.
						if (action == 7) {
							ActionMenuHandler.getInstance().showMainMenu();
						} else {
							AutoPeanController.getInstance().onMenuAction(action, param);
							AutoPeanController.getInstance().showMenu();
						}
					}
				})
				.show();
	}

	@Override
	public void onMenuAction(int id, Object data) {
		switch (id) {
		case 1:
			requestEnabled = !requestEnabled;
			GameState.notifier.show("Xin Đậu: " + (requestEnabled ? "Bật" : "Tắt"), 0);

			saveSettings();
			break;
		case 2:
			sendEnabled = !sendEnabled;
			GameState.notifier.show("Cho Đậu: " + (sendEnabled ? "Bật" : "Tắt"), 0);

			saveSettings();
			break;
		case 3:
			harvestEnabled = !harvestEnabled;
			GameState.notifier.show("Thu Đậu: " + (harvestEnabled ? "Bật" : "Tắt"), 0);

			saveSettings();
			break;
		case 4:
			// Opens an empty prompt whose answer arrives later through onChatMessage. The HP/MP
			// switch there depends on this title.
			BotApi.getInstance().title = hpLabels[0];
			BotApi.getInstance().textField.name = hpLabels[1];
			BotApi.getInstance().startChat("");
			BotApi.getInstance().listener = this;

			break;
		case 5:
			BotApi.getInstance().title = mpLabels[0];
			BotApi.getInstance().textField.name = mpLabels[1];
			BotApi.getInstance().startChat("");
			BotApi.getInstance().listener = this;

			break;
		case 6:
			// Turning saving on writes every setting at once. Turning it off writes only the flag
			// as 0, and the other stored keys stay but loadSettings then ignores them.
			saveEnabled = !saveEnabled;
			if (saveEnabled) {
				saveSettings();
				GameState.notifier.show("Lưu cài đặt: Bật", 0);
			} else {
				SettingsStore.saveRecord("AutoPeanIsSaveRms", 0);
				GameState.notifier.show("Lưu cài đặt: Tắt", 0);
			}
			break;
		default:
			break;
		}
	}

	private void loadSettings() {
		// Other fields are read only when the stored flag is 1. Otherwise they keep their defaults
		// of false and 0, which leaves every feature off.
		saveEnabled = SettingsStore.loadInt("AutoPeanIsSaveRms") == 1;
		if (saveEnabled) {
			requestEnabled = SettingsStore.loadInt("AutoPeanIsRequestPean") == 1;
			sendEnabled = SettingsStore.loadInt("AutoPeanIsAutoSendPean") == 1;
			harvestEnabled = SettingsStore.loadInt("AutoPeanIsHarvestPean") == 1;
			hpPercent = SettingsStore.loadInt("AutoPeanPercentHP");
			mpPercent = SettingsStore.loadInt("AutoPeanPercentMP");
		}
	}

	private void saveSettings() {
		if (!saveEnabled) {
			return;
		}
		SettingsStore.saveRecord("AutoPeanIsSaveRms", 1);
		SettingsStore.saveRecord("AutoPeanIsRequestPean", requestEnabled ? 1 : 0);
		SettingsStore.saveRecord("AutoPeanIsAutoSendPean", sendEnabled ? 1 : 0);
		SettingsStore.saveRecord("AutoPeanIsHarvestPean", harvestEnabled ? 1 : 0);
		SettingsStore.saveRecord("AutoPeanPercentHP", hpPercent);
		SettingsStore.saveRecord("AutoPeanPercentMP", mpPercent);
	}

	// Asks for pean again once 301 seconds have passed since the last request.
	private void checkRetryTimeout() {
		if (Clock.currentTimeMillis() - lastAttemptTime >= 301000L) {
			lastAttemptTime = Clock.currentTimeMillis();
			Service.getInstance().sendClanRequest(1, "", -1);
		}
	}

	// Donates pean to the first other player whose request is not yet filled.
	private void sendPeanRequests() {
		for (int i = 0; i < ClanMessage.messages.size(); i++) {
			ClanMessage entry = (ClanMessage) ClanMessage.messages.elementAt(i);
			// Skips entries with maxCount 0, the player's own entries and filled ones. The break
			// limits this to one donation per call.
			if (entry.maxCount != 0
					&& !entry.playerName.equals(Player.getMyPlayer().name)
					&& entry.receivedCount != entry.maxCount) {
				Service.getInstance().donatePean(entry.id);

				break;
			}
		}
	}

	private void usePeanItems() {
		// Outside maps 21, 22 and 23 neither refilling nor harvesting happens.
		if (Board.currentMap != 21 && Board.currentMap != 22 && Board.currentMap != 23) {
			return;
		}
		// Counts the pean (item type 6) carried in the bag.
		int total = 0;
		for (int j = 0; j < Player.getMyPlayer().bagItems.length; j++) {
			if (Player.getMyPlayer().bagItems[j] != null
					&& Player.getMyPlayer().bagItems[j].template.type == 6) {
				total += Player.getMyPlayer().bagItems[j].quantity;
			}
		}
		// With fewer than 20 in the bag, every 100th tick moves the first pean stack found in the
		// box. For example, 15 in the bag triggers a move.
		if (total < 20 && Particle.gameTick % 100 == 0) {
			for (int j = 0; j < Player.getMyPlayer().boxItems.length; j++) {
				if (Player.getMyPlayer().boxItems[j] != null
						&& Player.getMyPlayer().boxItems[j].template.type == 6) {
					Service.getInstance().moveItem((byte) 1, (byte) j);
					break;
				}
			}
		}

		// Harvests every 200th tick when the tree has peans and GameState.peanCount is under 10 or
		// the bag holds under 20. The menu is opened before its choice is confirmed.
		if (GameState.getInstance().peanTree.currentPeans > 0
				&& (GameState.peanCount < 10 || total < 20)
				&& Particle.gameTick % 200 == 0) {
			Service.getInstance().openMenu(4);
			Service.getInstance().confirmMenu((short) 4, (byte) 0);
		}
	}

	private void checkPeanSupply() {
		if (GameState.peanCount > 0
				&& Particle.gameTick % 20 == 0
				&& Player.getMyPlayer().hp > 0L) {
			// Integer percentage on longs: hp 450 of maxHp 1000 gives 45, which is at or below a
			// 50 threshold. A threshold of 0 disables that side.
			int i = hpPercent > 0
					&& Player.getMyPlayer().hp * 100L / Player.getMyPlayer().maxHp <= hpPercent
							? 1 : 0;
			int j = mpPercent > 0
					&& Player.getMyPlayer().mp * 100L / Player.getMyPlayer().maxMp <= mpPercent
							? 1 : 0;
			// At most one pean is eaten per check, even when both HP and MP are low.
			if (i != 0 || j != 0) {
				GameState.getInstance().eatPean();
			}
		}
	}

}
