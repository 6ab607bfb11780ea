/*
 * Opens menu item 4, which clears Main.instance at once. It then polls up to 100 times, 20 ms
 * apart, until the emulator no longer reports Main as its current MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import jalvimex.Main;

/** Exit, in a JVM of its own since it ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MainMenu menu = Host.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Main);
        Host.open(menu, 4);
        assertNull(Main.instance);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Main; i++) {
            Thread.sleep(20);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Main);
    }
}
