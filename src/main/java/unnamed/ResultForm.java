/*
 * Shows a result text on a titled form with one back command. Any command returns to the screen in
 * returnTo through Main.instance.showScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import jalvimex.Main;

public final class ResultForm extends Form implements CommandListener {

  /**
   * Not set by the constructor; the caller assigns it before any command arrives.
   */
  public MainMenu returnTo;


  public ResultForm(String title, String result) {
    super(title);
    this.append(new StringItem(null, result));
    setCommandListener(this);
    addCommand(new Command("Назад", Command.EXIT, 2));
  }

  public final void commandAction(Command command, Displayable displayable) {
    Main.instance.showScreen(returnTo);
  }

}
