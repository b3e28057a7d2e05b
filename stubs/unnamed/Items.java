package unnamed;

/**
 * Stand-in for the game client's sprite pieces: piece id is drawn as a small square of its colour.
 */
public class Items {

    public static void addItem(Renderer renderer, int id, int x, int y, int transform, int anchor) {
        renderer.setColor(id * 2654435 & 0xFFFFFF);
        renderer.fillRect(x - 2, y - 2, 4, 4);
    }
}
