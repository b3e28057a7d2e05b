package unnamed;

public interface OptionsListener {
    void onMenuAction(int index, String name, String value);
}
