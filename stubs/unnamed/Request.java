package unnamed;

/**
 * Stand-in for the game client's dialog request.
 */
public class Request {
    public int code, id;
    public Object owner, data;

    public Request(int code, Object owner, int id, Object data) {
        this.code = code;
        this.owner = owner;
        this.id = id;
        this.data = data;
    }
}
