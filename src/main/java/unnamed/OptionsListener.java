package unnamed;

/**
 * Told which row of the menu was chosen, with the row's name and value.
 */
public interface OptionsListener {
    void onMenuAction(int index, String name, String value);
}
