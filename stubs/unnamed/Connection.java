package unnamed;

/**
 * Stand-in for the game client's connection to the game server: ready once connected, busy while
 * connecting.
 */
public class Connection {
    private static final Connection connection = new Connection();
    public boolean ready;
    public boolean busy;

    public static Connection getInstance() {
        return connection;
    }

    public boolean isReady() {
        return ready;
    }
}
