package unnamed;

import java.util.Vector;

public class AutoFeatureMenu implements MenuActionListener, MenuCallback {
    private static AutoFeatureMenu instance;
    private boolean banDo = false;
    private long lastPollTime = 0L;
    private int errorCount = 0;
    private int activeSlot = -1;
    private boolean autoStoreEnabled = false;
    private long cacheStamp = 0L;
    private int retryCount = 0;
    private int selectedIndex = -1;
    private boolean autoBuyEnabled = false;
    private long lastRefreshTime = 0L;
    private int failureCount = 0;
    private int cursor = 0;
    private boolean autoSkillOn = false;
    private boolean dirtyFlag = false;
    private Vector<Integer> itemIds = new Vector<>();
    private boolean autoUpgradeOn = false;
    private String[] addItemLabels = {"Nh\u1eadp ID",
            "Add Item"};
    private String[] removeItemLabels = {"X\u00f3a ID",
            "Remove Item"};
    private long lastActionTime = 0L;
    private int actionCount = 0;
    private boolean autoTrainOn = false;
    private boolean showSKH = false;
    private boolean pendingRefresh = false;

    private AutoFeatureMenu() {
        this.loadSettings();
    }

    public static AutoFeatureMenu getInstance() {
        if (instance == null) {
            instance = new AutoFeatureMenu();
        }

        return instance;
    }

    public void loadSettings() {
        // Only a stored 1 turns a flag on; any other value leaves it off.
        banDo = PreferenceStore.getInt("isBanDo") == 1;
        autoStoreEnabled = PreferenceStore.getInt("isCatDo") == 1;
        autoBuyEnabled = PreferenceStore.getInt("isBuyTDLT") == 1;
        autoTrainOn = PreferenceStore.getInt("isUseTDLT") == 1;
        showSKH = PreferenceStore.getInt("isShowSKH") == 1;
        autoUpgradeOn = PreferenceStore.getInt("isAutoVutDo") == 1;
        // item ids are stored as a ';'-separated list
        String raw = PreferenceStore.getString("listVutDo");
        // A null or empty stored list skips this block, so ids already in memory stay; the list is
        // cleared only when there is something to parse.
        if (raw != null && !raw.equals("")) {
            String[] parts = raw.split(";");
            itemIds.removeAllElements();
            String[] entries = parts;
            int count = parts.length;

            for (int index = 0; index < count; ++index) {
                String s = entries[index];
                // A non-numeric or empty entry, as in "4;;9", throws NumberFormatException after
                // the clear, leaving the list partly filled.
                int id = Integer.parseInt(s.trim());
                // Negative ids are dropped.
                if (id >= 0) {
                    itemIds.addElement(id);
                }
            }
        }

    }

    public void saveSettings() {
        PreferenceStore.putInt("isBanDo", banDo ? 1 : 0);
        PreferenceStore.putInt("isCatDo", autoStoreEnabled ? 1 : 0);
        PreferenceStore.putInt("isBuyTDLT", autoBuyEnabled ? 1 : 0);
        PreferenceStore.putInt("isUseTDLT", autoTrainOn ? 1 : 0);
        PreferenceStore.putInt("isShowSKH", showSKH ? 1 : 0);
        PreferenceStore.putInt("isAutoVutDo", autoUpgradeOn ? 1 : 0);
        if (itemIds.size() > 0) {
            StringBuilder sb = new StringBuilder("");

            // Same format loadSettings reads back: ids 3 and 17 become "3;17".
            for (int i = 0; i < itemIds.size(); ++i) {
                if (i > 0) {
                    sb.append(";");
                }

                sb.append(itemIds.elementAt(i));
            }

            PreferenceStore.putString("listVutDo", sb.toString());
        } else {
            // Loading skips an empty string, so saving an empty list does not empty ids already
            // held in memory.
            PreferenceStore.putString("listVutDo", "");
        }

    }
}
