package unnamed;

public class AutoFeatureMenu
		implements MenuActionListener,
		MenuCallback {
	private static final int BASE_SCROLL_ID = 521;
	private static final int ENHANCED_SCROLL_ID = 1523;
	private static final String NOTICE_BASE_SCROLL = "Mua TDLT c\u01a1 b\u1ea3n x10";
	private static final String NOTICE_ENHANCED_SCROLL = "Mua TDLT n\u00e2ng c\u1ea5p x10";
	// Khung thoi gian (ms) de thuc hien moi buoc mua sach luyen tap
	private long buyPracticeBooksStamp = 0L;
	// Buoc hien tai cua luong mua sach luyen tap
	private int buyPracticeBooksStep = 0;
	private int remoteBookChecks = 0;
	// Mua sach luyen tap
	private boolean buyPracticeBooks = false;

	// Cac buoc mua TDLT x10, moi buoc cho den moc thoi gian tiep theo
	private void update2() {
		// Every step sets a new stamp, so each call runs at most one step and then waits until
		// that time.
		if (Clock.now()
				< this.buyPracticeBooksStamp) {
			return;
		}

		switch (this.buyPracticeBooksStep) {
			case 0:
				// With no gems, the run stops, stays at step 0 and pauses for 3 s.
				if (Context.getPlayer().gems + Context.getPlayer().pendingGems <= 0) {
					Session.chatBox.showMessage("Không đủ ngọc để mua TDLT x10", 0);
					this.buyPracticeBooksStamp = Clock.now() + 3000L;
					this.buyPracticeBooks = false;
					return;
				}

				fetchRemoteFlags();
				this.buyPracticeBooksStep = 1;
				Session.chatBox.showMessage("Bắt đầu mua TDLT x10", 0);
				break;
			case 1:
				// This retries every second with no limit until the map reads 5.
				if (Board.removeQuangVip != 5) {
					AnchorLayout.setSelectedMap(5);
					this.buyPracticeBooksStamp = Clock.now() + 1000L;
					return;
				}

				if (AnchorLayout.enabledFlag) {
					this.buyPracticeBooksStamp = Clock.now() + 500L;
					return;
				}

				Emitter.emit(39);
				CommandSender.getInstance()
						.write(39);
				CommandSender.getInstance()
						.write((short) 39, (byte) 0);
				CommandSender.getInstance()
						.write((short) 39, (byte) 0);
				this.buyPracticeBooksStep = 2;
				this.buyPracticeBooksStamp = Clock.now() + 1000L;
				break;
			case 2:
				// Step 2 buys the base item every 800 ms until Emitter is ready. Then it buys the
				// enhanced item once and ends the run at step 0.
				if (!Emitter.isReady()) {
					CommandSender.getInstance()
							.write((byte) 1, BASE_SCROLL_ID, 0);
					this.buyPracticeBooksStep = 2;
					this.buyPracticeBooksStamp = Clock.now() + 800L;
					Session.chatBox.showMessage(NOTICE_BASE_SCROLL, 0);
				} else {
					CommandSender.getInstance()
							.write((byte) 1, ENHANCED_SCROLL_ID, 0);
					this.buyPracticeBooksStep = 0;
					this.buyPracticeBooksStamp = Clock.now() + 2000L;
					this.buyPracticeBooks = false;
					Session.chatBox.showMessage(NOTICE_ENHANCED_SCROLL, 0);
				}

				// This runs after either purchase.
				finishSelling();
				break;
			default:
				break;
		}
	}


}
