/*
 * Steers one homing shot from a launch point toward the board's target, or toward the player when
 * there is no target, and leaves a trail of short-lived darts behind it. The constructor aims the
 * first velocity straight at that sprite. Each update runs spriteData.count steering steps, and
 * each step spawns a dart, turns the heading, speeds up and moves the launch point. Reaching the
 * aim point calls endGame, which damages a live player, clears running and resets the board's
 * attack state. After that, update and paint return at once.
 */
package unnamed;

public final class DartsGame {
    private Context board;
    private SpriteData spriteData;
    /**
     * Trail darts; each update advances every dart one frame and drops it once frame reaches
     * sprites.length.
     */
    private TargetList darts = new TargetList("vDARTS");
    /**
     * Heading in degrees, which update turns by at most 15 per step.
     */
    private int lastAngle;
    private int velX;
    private int velY;
    private int speed;
    private int originX;
    private int originY;
    private int step;
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean gameOver = false;
    private boolean running = true;
    public Game game;

    public DartsGame(Context board, int index, Game game, int x, int y) {
        this.game = game;
        this.board = board;
        this.spriteData = GameState.spriteData[index];
        this.speed = this.spriteData.startTime;
        this.originX = x;
        this.originY = y;
        // Calculate initial direction
        Object target = (board.target == null) ? board.player : board.target;
        // The angle comes from the x and y deltas from the launch point to the chosen sprite.
        int angle = DebugLog.getAngle(((Sprite) target).getX() - x, ((Sprite) target).getY() - y);
        this.lastAngle = angle;
        this.velX = this.speed * DebugLog.getCos(angle) >> 10;
        this.velY = this.speed * DebugLog.getSin(angle) >> 10;
    }

    /**
     * Update darts each frame
     */
    public final void update() {
        if (!this.running) return;
        // Check if board has anything to aim at
        if (board.target == null && board.player == null) {
            endGame();
            return;
        }

        Object target = (board.target == null) ? board.player : board.target;

        // Spawn new darts
        for (int i = 0; i < this.spriteData.count; i++) {
            // Add a new dart
            if (this.spriteData.sprites.length > 0) {
                darts.addElement(new Dart(this.originX, this.originY));
            }

            // Aim beside the target, on the side facing the board
            int boardOffsetX = (board.getX() > ((Sprite) target).getX()) ? 10 : -10;
            // Set offset to the aim point
            this.offsetX = (((Sprite) target).getX() + boardOffsetX) - this.originX;
            // Aims at the sprite's y minus half its height.
            this.offsetY = (((Sprite) target).getY() - (((Sprite) target).getHeight() / 2)) - this.originY;
            this.step++;
            // Check if the darts reached the target
            if (DebugLog.getDistance(this.offsetX) < 20 && DebugLog.getDistance(this.offsetY) < 20) {
                // Only the player is damaged, even when board.target was the aim.
                if (board.player != null && board.player.isAlive) {
                    board.player.onHit(board.player.damage, 0L, board.player.delay, board.player.effect);
                }
                endGame();
                return;
            }

            // Turn toward the aim point
            int angle = DebugLog.getAngle(this.offsetX, this.offsetY);

            // The heading changes only when the new angle is within 90 of it or the squared
            // distance is over 4096 (64 units); within 64 units and 120 off course, the heading is
            // kept.
            if (Math.abs(angle - this.lastAngle) < 90 || this.offsetX * this.offsetX + this.offsetY * this.offsetY > 4096) {
                // A gap under 15 snaps straight to the new angle.
                if (Math.abs(angle - this.lastAngle) < 15) {
                    this.lastAngle = angle;
                } else if (!(angle - this.lastAngle >= 0 && angle - this.lastAngle < 180) && !(angle - this.lastAngle < -180)) {
                    this.lastAngle = DebugLog.normalize(this.lastAngle - 15);
                } else {
                    this.lastAngle = DebugLog.normalize(this.lastAngle + 15);
                }
            }

            // Accelerate up to the maximum speed
            if (this.speed < 8192) {
                this.speed += 1024;
            }

            // For speed 2048 and a getCos of 1024, velX is 2048*1024 >> 10 = 2048.
            this.velX = this.speed * DebugLog.getCos(this.lastAngle) >> 10;
            this.velY = this.speed * DebugLog.getSin(this.lastAngle) >> 10;
            // Move by whole units and keep the 10-bit fractional remainder
            this.offsetX += this.velX;
            // The launch point moves by the offset's whole part above 10 bits, and the mask keeps
            // the low 10 bits.
            this.originX += this.offsetX >> 10;
            this.offsetX = this.offsetX & 0x3FF;
            this.offsetY += this.velY;
            this.originY += this.offsetY >> 10;
            this.offsetY = this.offsetY & 0x3FF;
        }

        // Advance dart frames and remove finished darts
        for (int i = 0; i < darts.size(); i++) {
            Dart dart = (Dart) darts.elementAt(i);
            dart.frame++;
            if (dart.frame >= this.spriteData.sprites.length) {
                // Decrementing i keeps the element that shifts into this slot from being skipped.
                darts.removeElementAt(i--);
            }
        }
    }

    /**
     * End the darts game
     */
    private void endGame() {
        DebugLog.log("END ME!");
        running = false;

        // Finishes the stage only when the board is inactive and originX lies between
        // GameState.width and that width plus the margin.
        if (!board.active && originX >= GameState.width && originX <= GameState.width + main.game.margin) {
            Stage.finish();
        }

        board.resetState();

        if (board.active) {
            board.active = false;
            if (board.flag && board.hasItem && board.pending != 14 && board.pending != 5) {
                board.flag = false;
            }

            // When board.count is 2, item ids 77 to 83 send no message.
            if (board.count == 2) {
                int itemId = board.hasItem ? Context.getInstance().mode.value : board.index;
                if (itemId < 77 || itemId > 83) {
                    GameState.getInstance().sendMessage(this.originX, this.originY);
                }
            } else {
                GameState.getInstance().sendMessage(this.originX, this.originY);
            }
        }

        // Clear the board's attack state
        board.attackTarget = null;
        board.targetFlag = false;
        board.attackSource = null;
        board.sprite = null;
        board.reset();
    }

    /**
     * Draw the darts
     *
     * @param item The renderer to draw with
     */
    public final void paint(Renderer item) {
        if (!this.running) return;
        // Mirrors the heading (360 - lastAngle) to pick one sprite frame and one transform.
        int hitWeight = Direction.indexOf(360 - this.lastAngle);
        byte angle = Direction.frames[hitWeight];
        int hitAngle = Direction.transforms[hitWeight];
        // Draws the ids layer for the newer half of the trail only, beneath the shot.
        for (int i = darts.size() / 2; i < darts.size(); i++) {
            Dart dart = (Dart) darts.elementAt(i);
            Items.addItem(item, this.spriteData.ids[dart.frame], dart.x, dart.y, 0, 3);
        }
        // One random variant is shared by both layers of the shot.
        int poolIndex = main.game.random % this.spriteData.counts.length;
        Items.addItem(item, this.spriteData.counts[poolIndex][angle], this.originX, this.originY, hitAngle, 3);
        for (int i = 0; i < darts.size(); i++) {
            Dart dart = (Dart) darts.elementAt(i);
            Items.addItem(item, this.spriteData.sprites[dart.frame], dart.x, dart.y, 0, 3);
        }
        Items.addItem(item, this.spriteData.frames[poolIndex][angle], this.originX, this.originY, hitAngle, 3);
        // Randomly draw extra effects on the darts
        for (int i = 0; i < darts.size(); i++) {
            Dart dart = (Dart) darts.elementAt(i);
            // Each dart gets a spark or name overlay when the roll is below spriteData.chance.
            int randomValue = DebugLog.getDistance(Direction.random.nextInt(100));
            if (randomValue < this.spriteData.chance) {
                Items.addItem(item, main.game.random % 2 == 0 ? (int) this.spriteData.sparks[dart.frame] : (int) this.spriteData.names[dart.frame], dart.x, dart.y, 0, 3);
            }
        }
        item.setColor(0xFF0000);
    }
}
