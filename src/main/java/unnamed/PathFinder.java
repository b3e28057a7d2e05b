/*
 * Finds a shortest four-way route across Board.tiles by breadth-first search, where a non-zero
 * tile or a cell off the grid blocks movement. Each queued Node keeps a parent link, and the route
 * is rebuilt from the goal back to the start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Breadth-first search over the map's tile grid (Board.tiles, 24 px tiles, non-zero is solid).
 */
public class PathFinder {

    public static class Node {
        public int x;
        public int y;
        private Node parent;

        public Node(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Only right, left, down and up, with no diagonals. This order settles which of several
     * equally short routes is returned.
     */
    private static final int[][] STEPS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /**
     * Returns the tiles from start to goal, both included, or null when the goal cannot be reached.
     */
    public static List<Node> findPath(Node start, Node goal) {
        int[][] tiles = Board.tiles;
        // A blocked or off-grid goal returns null at once, without searching.
        if (isSolid(tiles, goal.x, goal.y)) {
            return null;
        }
        // Indexed [y][x], with the width taken from row 0.
        boolean[][] seen = new boolean[tiles.length][tiles[0].length];
        LinkedList<Node> queue = new LinkedList<>();
        queue.add(new Node(start.x, start.y));
        while (!queue.isEmpty()) {
            Node node = queue.removeFirst();
            if (node.x == goal.x && node.y == goal.y) {
                List<Node> path = new ArrayList<>();
                // Walking the parents from the goal and inserting each at the front puts the start
                // first. On an open row, going from (0,0) to (2,0) gives three nodes.
                for (Node n = node; n != null; n = n.parent) {
                    path.add(0, n);
                }
                return path;
            }
            for (int[] step : STEPS) {
                int x = node.x + step[0];
                int y = node.y + step[1];
                // isSolid runs first, so seen is never indexed outside the grid.
                if (!isSolid(tiles, x, y) && !seen[y][x]) {
                    seen[y][x] = true;
                    Node next = new Node(x, y);
                    next.parent = node;
                    queue.add(next);
                }
            }
        }
        return null;
    }

    private static boolean isSolid(int[][] tiles, int x, int y) {
        return y < 0 || y >= tiles.length || x < 0 || x >= tiles[0].length || tiles[y][x] != 0;
    }
}
