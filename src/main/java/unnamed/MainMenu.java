/*
 * Implements the application's main menu as an implicit list. Choosing an item builds the matching
 * screen on first use and keeps it in a public field. Each new screen is linked back to this menu,
 * so later choices reuse the same object, and the screen is then shown through
 * Main.instance.showScreen. The last item exits the application.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import jalvimex.Main;

// Главное меню
public final class MainMenu extends List implements CommandListener {
    /**
     * Each cached screen stays null until its menu item is first chosen, then is reused for the
     * rest of the session.
     */
    public GraphCanvas graphScreen = null;
    public CalcCanvas inputScreen = null;
    public ResultForm helpScreen = null;
    public ResultForm aboutScreen = null;

	public MainMenu() {	
		// IMPLICIT makes a selection deliver List.SELECT_COMMAND to commandAction, so the order of
		// MenuLabels.menuItems must match the switch indices 0 to 4.
		super("JalviMex_X65", List.IMPLICIT, MenuLabels.menuItems, null); 
		setCommandListener(this);
	}
	
	public final void commandAction(Command command, Displayable s) {
		if (command == List.SELECT_COMMAND) {
            // В зависимости от выбранного пункта меню:
            int selectedid = this.getSelectedIndex();
                // An index outside 0 to 4 matches no case and does nothing.
                switch (selectedid) {
                    case 0:
                        // "Калькулятор":
                        if (inputScreen == null) {
                            inputScreen = new CalcCanvas();
							inputScreen.menu = this;
                        }
						// The calculator is restarted with start(0, "") on every entry, while the
						// graph screen below is shown as it was left.
						inputScreen.start(0, "");
                        Main.instance.showScreen(inputScreen);
                        break;
                    case 1:
                        // "График":
                        if (graphScreen == null) {
							graphScreen = new GraphCanvas();
							graphScreen.menu = this;
					    }
                        Main.instance.showScreen(graphScreen);
                        break;
                    case 2:
                        // "Помощь":
                        if (helpScreen == null) {
                            String helpText = "КАЛЬКУЛЯТОР:" + "\n"
								+"0-9 и . - числа"+"\n"
								+"джойстик - выбор кнопок"+"\n"
								+"AC - стереть"+"\n"
								+"deg/rad градусы/радианы"+"\n"
								+"Ans - последний x"+"\n"
								+"pt2(1,4,2) - решить кв.ур."+"\n"
								+"hp2(2,1,-1,-4,3,5) - решить с-му 2 лин.ур."+"\n"
								+"dif(x^3+1,2) - производная в точке x=2"+"\n"
								+"int(x/2,0,1) - определенный интеграл от 0 до 1"+"\n"
								+"ГРАФИКА:"+"\n"
								+"джойстик - листать"+"\n"
								+"1,2 - масштаб"+"\n"
								+"3,6 - оси, сетка"+"\n"
								+"y=sin(x)+x/2 - в декартовых"+"\n"
								+"r=sin(3*t)-cos(t) - в полярных";
                            helpScreen = new ResultForm("Помощь", helpText);
							// Building help also creates and links the calculator screen if it
							// does not exist yet.
							if (inputScreen == null) {
								inputScreen = new CalcCanvas(); 
								inputScreen.menu = this;
							}
							// returnTo points the help form back to this menu.
							helpScreen.returnTo = this;
                        }
                        Main.instance.showScreen(helpScreen);
                        break;
                    case 3:
                        // "О программе":
                        if (aboutScreen == null) {
                            String aboutText = "JalviMex 1.0.1" + "\n"
									+"Благодарности за помощь:"+"\n"
									+"парсер - John Smith;"+"\n"
									+"графика - Jane Doe."+"\n"
									+"Версия для Siemens X65/X75: Dev, author@mail.example";
                            aboutScreen = new ResultForm("О программе", aboutText);
							aboutScreen.returnTo = this;
                        }
                        Main.instance.showScreen(aboutScreen);
                        break;
                    // This branch builds no screen; it only calls Main.exitApp.
                    case 4:
                        // "Выйти":
                        Main.exitApp();
            }
        }
	}
}
