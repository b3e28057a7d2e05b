package unnamed;

public class AutoFeatureMenu implements ChatListener, MenuCallback {
    private boolean running = false;

    // Status HUD (top-left overlay)

    public void drawHud(Canvas canvas) {
        // The HUD is drawn only while running is set, and is skipped whenever showDisciple or
        // showMaster is set.
        if (!running || ActionMenuHandler.getInstance().showDisciple
                     || ActionMenuHandler.getInstance().showMaster) return;

        int startX = 10;

        int line = 120;
        int lineH = 10;

        // --- Classify items into categories per target ---
        int[] gokuHP = new int[5];
        int[] gokuKi = new int[5];
        int[] gokuST = new int[5];
        int[] allyHP = new int[5];
        int[] allyKi = new int[5];

        // Equipped, bag and box items all add into the same rows, so each slot is a total across
        // the three sources.
        distribute(PlayerState.current().equippedItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);
        distribute(PlayerState.current().bagItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);
        distribute(PlayerState.current().boxItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);

        // With line starting at 120, the five race rows land at y = 135, 145, 155, 165 and 175.
        line += 15;

        // --- Per-race breakdown ---
        if (PlayerState.current().getRaceName().equals("T\u0110")) {
            // Each race branch prints the same five rows in the same order; only the labels
            // differ. Any race name other than the two checked falls to the last branch.
            AlertType.normal.drawText(canvas, "Songoku: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Kaioken: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Tenshinhan: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Kirin: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        } else if (PlayerState.current().getRaceName().equals("XD")) {
            AlertType.normal.drawText(canvas, "Kakalot: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Ca \u0110\u00edc: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Ca\u0111ic M: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Nappa: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        } else {
            AlertType.normal.drawText(canvas, "Picolo: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Daimao: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "\u1ed0c ti\u00eau: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Nail: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        }

        // The last race row did not advance line, so this one step places the next status line at
        // y = 185, and the gem line at y = 195.
        line += 10;

        // --- TDLT state ---
        if (Emitter.isInUse()) {
            // The in-use check comes first, so it wins when both states hold.
            AlertType.active.drawText(canvas, "TDLT: \u0110ang s\u1eed d\u1ee5ng", startX, line, 0, AlertType.outline);
        } else if (Emitter.isReady()) {
            AlertType.ready.drawText(canvas, "TDLT: S\u1eb5n s\u00e0ng s\u1eed d\u1ee5ng", startX, line, 0, AlertType.outline);
        } else {
            AlertType.unavailable.drawText(canvas, "TDLT: Kh\u00f4ng c\u00f3", startX, line, 0, AlertType.outline);
        }

        line += lineH;

        // --- Gems left ---
        long ingameTime = PlayerState.current().gemBalance
                        + PlayerState.current().bonusGemBalance;
        // A zero or negative combined balance shows the exhausted text.
        if (ingameTime <= 0) {
            AlertType.unavailable.drawText(canvas, "Ng\u1ecdc: H\u1ebft r\u1ed3i!", startX, line, 0, AlertType.outline);
        } else {
            AlertType.normal.drawText(canvas, "Ng\u1ecdc: " + formatCount(ingameTime), startX, line, 0, AlertType.outline);
        }
    }

    private void incrementTally(int[] row, EffectSet def) {
        // The index must be within the row length, which is 0..4 for the rows built in drawHud;
        // anything else throws ArrayIndexOutOfBoundsException.
        row[def.template.index]++;
    }
}
