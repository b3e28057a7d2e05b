package unnamed;

/**
 * Called when a menu row is chosen, with the row's id and data.
 */
public interface MenuCallback {
    void onMenuAction(int id, Object data);
}
