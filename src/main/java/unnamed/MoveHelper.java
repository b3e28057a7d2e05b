package unnamed;

/**
 * Distances and teleport moves for Auto Train.
 */
public class MoveHelper {

    public static int distance(Player player, MonsterEntry mob) {
        return MathUtil.distance(player.coordX, player.coordY, mob.coordX, mob.coordY);
    }

    // Teleport mode moves straight onto the target instead of walking or following a path.
    public static boolean shouldTeleport() {
        return AutoHuntController.getInstance().moveMode == 1;
    }

    public static void teleportTo(int x, int y) {
        Player player = Player.getInstance();
        if (player.coordX == x && player.coordY == y) {
            return;
        }
        player.coordX = x;
        player.coordY = y;
        CommandSender.getInstance().sendMove();
    }
}
