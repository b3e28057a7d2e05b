package unnamed;

/**
 * Stand-in for the game client's game object that a dart effect belongs to.
 */
public class Game {
}
