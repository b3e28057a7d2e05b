package unnamed;

/**
 * Stand-in for a game client type that the first commit names and never reads.
 */
public class Slot {
}
