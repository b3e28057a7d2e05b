/*
 * Persists small values in the MIDP record management system, one record store per key, and can
 * size a slot array by type. Strings are stored as UTF-8 bytes and ints as four big-endian bytes,
 * and both go through the byte-array save. Reads go through loadRecord, which returns null when
 * the store cannot be opened or read; loadInt turns that null into -1.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class SettingsStore {

    public Slot[] slots;

    /**
     * Types 0 to 3 give arrays of 3, 17, 14 and 2 slots; any other type leaves slots null.
     */
    public SettingsStore(int type) {
        if (type == 0) {
            slots = new Slot[1 + 2];
        }
        if (type == 1) {
            slots = new Slot[1 + 16];
        }
        if (type == 2) {
            slots = new Slot[1 + 13];
        }
        if (type == 3) {
            slots = new Slot[1 + 1];
        }
    }

    public SettingsStore() {
    }

    // Each value lives as record 1 of its own "gamedata_" + id record store
    public static void saveRecord(String id, byte[] data) {
        RecordStore s = null;
        try {
            s = RecordStore.openRecordStore("gamedata_" + id, true);
            // Overwriting record 1 means repeated saves add no records, and loadRecord finds the
            // latest value at id 1.
            if (s.getNumRecords() > 0) {
                s.setRecord(1, data, 0, data.length);
            } else {
                s.addRecord(data, 0, data.length);
            }
            s.closeRecordStore();
        } catch (Exception e1) {
            DebugLog.log("Error while saving RMS -------------------------" + id);
            close(s);
        }
    }

    public static void deleteRecord(String id) {
        try {
            String[] recordStoreNames = RecordStore.listRecordStores();
            if (recordStoreNames != null) {
                for (String name : recordStoreNames) {
                    // Only the store whose name matches this key is deleted; if no store matches,
                    // nothing happens.
                    if (name.equals("gamedata_" + id)) {
                        try {
                            RecordStore.deleteRecordStore(name);
                            DebugLog.log("Deleted RecordStore: " + name);
                        } catch (RecordStoreNotFoundException e) {
                            e.printStackTrace();
                        } catch (RecordStoreException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll() { 
        DebugLog.log("CLEAR ALL");
        try {
            String[] ss;
            if ((ss = RecordStore.listRecordStores()) != null) {
                for (int i = 0; i < ss.length; ++i) {
                    if (ss[i] != null) { 
                        DebugLog.log("name = " + ss[i]);
                        // Each listed store is deleted in turn; an exception, such as one from a
                        // store still open, ends the loop and leaves the remaining stores.
                        RecordStore.deleteRecordStore(ss[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] loadRecord(String id) {
        RecordStore s = null;
        try {
            // Opening without create makes a missing key throw, which is caught and turned into a
            // null return.
            s = RecordStore.openRecordStore("gamedata_" + id, false);
            final byte[] res = s.getRecord(1);
            s.closeRecordStore();
            return res;
        } catch (Exception e1) {
            close(s);
        }
        return null;
    }

    /**
     * Errors from closing are swallowed so cleanup does not replace the original failure.
     */
    private static void close(RecordStore s) {
        try {
            if (s != null) {
                s.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static void saveRecord(String id, int data) {
        try {
            // Four bytes, high byte first, so 300 and -1 come back whole.
            saveRecord(id, new byte[]{(byte) (data >> 24), (byte) (data >> 16), (byte) (data >> 8), (byte) data});
        } catch (Exception e) {
        }
    }

    public static void saveRecord(String id, String data) {
        try {
            SettingsStore.saveRecord(id, data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String id) {
        final byte[] b = loadRecord(id);
        if (b == null) {
            return null;
        }
        try {
            // If UTF-8 decoding throws, the bytes are decoded with the platform default encoding
            // instead.
            return new String(b, "UTF-8");
        } catch (Exception e) {
        }
        return new String(b);
    }

    public static int loadInt(String id) {
        final byte[] b = loadRecord(id);
        // The four bytes saveRecord(String, int) writes; a missing record reads as -1.
        return (b == null) ? -1 : (b[0] << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255);
    }
}
