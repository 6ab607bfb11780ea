/*
 * Starts the MIDlet or shows the main menu again, then checks the menu items in order. These are
 * the indices Host.open uses elsewhere: 0 calculator, 1 graph, 2 help, 3 about, 4 exit. Help and
 * About each show a ResultForm whose first item holds the text, and the Назад command returns to
 * the same menu instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** The main menu, Help and About. */
public class MenuTest {

    @Test
    public void startShowsTheFiveMenuItems() throws Exception {
        MainMenu menu = Host.start();
        String[] items = {"Калькулятор", "Графика", "Помощь", "О программе", "Выход"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
    }

    @Test
    public void helpShowsItsTextAndBackReturnsToTheMenu() throws Exception {
        MainMenu menu = Host.start();
        Host.open(menu, 2);
        ResultForm help = (ResultForm) Host.waitFor(ResultForm.class);
        assertEquals("Помощь", help.getTitle());
        String text = ((StringItem) help.get(0)).getText();
        // The text itself is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(text, text.startsWith("КАЛЬКУЛЯТОР:") && text.indexOf("r=sin(3*t)-cos(t)") > 0);
        Host.command("Назад");
        assertSame(menu, Host.waitFor(MainMenu.class));
    }

    @Test
    public void aboutShowsItsTextAndBackReturnsToTheMenu() throws Exception {
        MainMenu menu = Host.start();
        Host.open(menu, 3);
        ResultForm about = (ResultForm) Host.waitFor(ResultForm.class);
        assertEquals("О программе", about.getTitle());
        assertTrue(((StringItem) about.get(0)).getText().indexOf("1.0.1") > 0);
        Host.command("Назад");
        assertSame(menu, Host.waitFor(MainMenu.class));
    }
}
