package unnamed;

/**
 * Stand-in for the game client's clock, the same as Clock.
 */
public class TimeUtil extends Clock {
}
