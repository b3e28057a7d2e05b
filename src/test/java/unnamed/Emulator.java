/*
 * Gives the tests one MicroEmulator for the whole JVM, guarded by the static started flag, so
 * later calls reuse it. start() also wipes stored settings through SettingsStore.clearAll() once
 * the emulator is up. keep() leaves them in place for tests that restart and expect saved values
 * back.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets MicroEmulator up headless, as org.microemu.app.Headless does, with records kept in memory;
 * start() also empties the records.
 */
final class Emulator {
    /**
     * Set before the context is built, so any later call returns at once.
     */
    private static boolean started;

    static void start() {
        // The emulator is brought up before clearing, so SettingsStore works on the in-memory
        // records it configures.
        keep();
        SettingsStore.clearAll();
    }

    // Starts it once and keeps the records.
    static void keep() {
        if (!started) {
            started = true;
            // The context supplies a display with no UI plus the J2SE input, display and font
            // parts. Resources come from the test classpath, and platform requests are always
            // refused.
            EmulatorContext context = new EmulatorContext() {
                private final DisplayComponent display = new NoUiDisplayComponent();
                private final InputMethod input = new J2SEInputMethod();
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                private final FontManager fonts = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() {
                    return display;
                }

                public InputMethod getDeviceInputMethod() {
                    return input;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return deviceDisplay;
                }

                public FontManager getDeviceFontManager() {
                    return fonts;
                }

                public InputStream getResourceAsStream(String name) {
                    return Emulator.class.getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    return false;
                }
            };
            // "--rms memory" keeps record stores in memory, so saved settings last only as long as
            // the JVM. The default device descriptor and J2SEDevice define the device the game
            // runs on.
            new Common(context).initParams(new ArrayList<>(Arrays.asList("--rms", "memory")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
        }
    }
}
