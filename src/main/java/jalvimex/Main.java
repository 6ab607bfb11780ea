/*
 * MIDlet entry point: the constructor stores the running instance in a static field and shows the
 * main menu. Other screens switch views through showScreen, and exitApp ends the MIDlet and clears
 * that field.
 */
package jalvimex;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMenu;

public class Main extends MIDlet {
    public static Main instance;
    public MainMenu menu = new MainMenu();
    public Main() {
        instance = this;
        Display.getDisplay(this).setCurrent(menu);
    }
    public void startApp() {
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
    }
    public static void exitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
    public final void showScreen(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }
}
