package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the game client's outgoing byte queue.
 */
public class ByteQueue extends ByteArrayOutputStream {
}
