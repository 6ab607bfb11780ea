package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import jalvimex.Main;

/**
 * Runs the MIDlet in MicroEmulator's headless host with the stand-in device, and presses the
 * device's buttons through the host's input method, as a user's key presses arrive.
 */
final class Host {

    private static boolean started;

    private Host() {
    }

    /** Starts jalvimex.Main once per JVM; then shows its main menu and returns it. */
    static MainMenu start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--classpath", new java.io.File("stubs").toURI().toString(),
                "--device", "device132x176/device.xml", "jalvimex.Main"});
        } else {
            Main.instance.showScreen(Main.instance.menu);
        }
        return (MainMenu) waitFor(MainMenu.class);
    }

    /** Moves a list's selection, such as the main menu's, to the item and selects it. */
    static void open(List menu, int item) throws Exception {
        for (int i = menu.getSelectedIndex(); i < item; i++) {
            press("DOWN");
        }
        for (int i = menu.getSelectedIndex(); i > item; i--) {
            press("UP");
        }
        press("SELECT");
    }

    static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Waits until the host shows a screen of the given class, and returns it. */
    static Displayable waitFor(Class screen) throws Exception {
        for (int i = 0; i < 250; i++) {
            settle();
            if (screen.isInstance(current())) {
                return current();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + screen.getName() + ", but " + current());
    }

    /** Presses and releases the device's button of that name: UP, SELECT, SOFT1, 5, POUND... */
    static void press(String name) throws Exception {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        J2SEButton button = null;
        for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
            J2SEButton each = (J2SEButton) e.nextElement();
            if (each.getName().equals(name)) {
                button = each;
            }
        }
        input.buttonPressed(button, '\0');
        input.buttonReleased(button, '\0');
        settle();
    }

    /** Presses the buttons named, separated by spaces. */
    static void keys(String names) throws Exception {
        String[] each = names.trim().split(" +");
        for (int i = 0; i < each.length; i++) {
            press(each[i]);
        }
    }

    /**
     * Chooses a command of the current screen as a user does: on the soft key that shows it, or
     * from the list that the host's "Menu" soft key opens.
     */
    static void command(String label) throws Exception {
        for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
            SoftButton soft = (SoftButton) e.nextElement();
            if (soft.getCommand() != null && soft.getCommand().getLabel().equals(label)) {
                press(soft.getName());
                return;
            }
        }
        press("SOFT1");
        List menu = (List) waitFor(List.class);
        int target = 0;
        while (!menu.getString(target).equals(label)) {
            target++;
        }
        open(menu, target);
    }

    /**
     * Types on the calculator's keypad, tokens separated by spaces: digits on the phone's digit
     * keys, "." and "," on # (pressed once and twice), any other token on the key with that label,
     * reached with the arrows and entered with FIRE.
     */
    static void type(CalcCanvas calc, String tokens) throws Exception {
        String[] each = tokens.trim().split(" +");
        for (int i = 0; i < each.length; i++) {
            String token = each[i];
            if (token.equals(".")) {
                press("POUND");
            } else if (token.equals(",")) {
                keys("POUND POUND");
            } else if (Character.isDigit(token.charAt(0))) {
                for (int j = 0; j < token.length(); j++) {
                    press(token.substring(j, j + 1));
                }
            } else {
                int key = 0;
                while (!calc.keyLabels[key].equals(token)) {
                    key++;
                }
                while (calc.cursorRow < key / calc.cols) {
                    press("DOWN");
                }
                while (calc.cursorRow > key / calc.cols) {
                    press("UP");
                }
                while (calc.cursorCol < key % calc.cols) {
                    press("RIGHT");
                }
                while (calc.cursorCol > key % calc.cols) {
                    press("LEFT");
                }
                press("SELECT");
            }
        }
    }

    /**
     * Waits until the MIDlet's event queue has handled all that was put on it before, and what
     * those events put on it in turn (a key that shows a screen, which then paints).
     */
    static void settle() throws Exception {
        for (int round = 0; round < 3 && Main.instance != null; round++) {
            barrier();
        }
    }

    private static void barrier() throws Exception {
        final boolean[] ran = new boolean[1];
        Display display;
        try {
            display = Display.getDisplay(Main.instance);
        } catch (NullPointerException e) {
            // An exit destroys the MIDlet just before it clears Main.instance; no queue is left.
            return;
        }
        synchronized (ran) {
            display.callSerially(new Runnable() {
                public void run() {
                    synchronized (ran) {
                        ran[0] = true;
                        ran.notifyAll();
                    }
                }
            });
            // An exit stops the queue, so its end is waited for too.
            for (int i = 0; i < 250 && !ran[0] && Main.instance != null; i++) {
                ran.wait(20);
            }
            if (!ran[0] && Main.instance != null) {
                throw new AssertionError("the MIDlet's event queue is stuck");
            }
        }
    }
}
