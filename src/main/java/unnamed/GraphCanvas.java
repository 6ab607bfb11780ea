/*
 * Plots the semicolon-separated terms of expression, each drawn by GraphPlotter in a colour from a
 * seven-entry cycle. A term's prefix selects the plot: Y= function, R= polar over -180..180, X=
 * inverse, XT= parametric. OK opens the shared CalcCanvas in graph mode with the current text, and
 * that canvas writes back expression and calls parseExpression. Keys 1, 2, 3 and 6 mirror the
 * zoom, axes and grid commands, and arrow keys move plotter.centerX or centerY by 15.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jalvimex.Main;

public final class GraphCanvas extends Canvas implements CommandListener {

    public MainMenu menu;

    public Image buffer;
    public Graphics g;
    public Command zoomInCommand;
    public Command zoomOutCommand;
    public Command axesCommand;
    public Command gridCommand;
    public GraphPlotter plotter;

    /**
     * Filled by parseExpression from MathUtils.tokens; paint iterates over it.
     */
    public String[] terms;
    public int[] colors = {0x00FF00, 0xFFFFFF, 0xFFFF00, 0x00FFFF,
                            0x0000FF, 0xFF00FF, 0xFF0000};
    public String expression = "R=5*SIN(4*T)";

    public GraphCanvas() {
        try {
            setupCommands();
            parseExpression();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCommands() throws Exception {
        this.setCommandListener(this);

        this.addCommand(new Command("Ввод функции",
            Command.OK, 0));
        this.addCommand(new Command("Назад",
            Command.EXIT, 1));
        zoomInCommand = new Command("Больше [1]",
            Command.ITEM, 2);
        this.addCommand(zoomInCommand);
        zoomOutCommand = new Command("Меньше [2]",
            Command.ITEM, 2);
        this.addCommand(zoomOutCommand);
        axesCommand = new Command("Оси [3]",
            Command.ITEM, 2);
        this.addCommand(axesCommand);
        gridCommand = new Command("Сетка [6]",
            Command.ITEM, 2);
        this.addCommand(gridCommand);
    }

    // Handle commands
    public final void commandAction(Command c, Displayable s) {
        if (c.getCommandType() == Command.OK) {
            // The input canvas is created on first use and kept in menu, so later edits reuse it;
            // menu must be set before any command arrives.
            if (menu.inputScreen == null) {
                menu.inputScreen = new CalcCanvas();
                menu.inputScreen.menu = menu;
            }
            // Mode 1 turns the last keypad keys into variables and separators, and = into a plain
            // character.
            menu.inputScreen.start(1, expression);
            Main.instance.showScreen(menu.inputScreen);
        } else if (c.getCommandType() == Command.EXIT) {
            Main.instance.showScreen(menu);
        } else if (c == zoomInCommand) {
            zoomIn();
        } else if (c == zoomOutCommand) {
            zoomOut();
        } else if (c == axesCommand) {
            toggleAxes();
        } else if (c == gridCommand) {
            toggleGrid();
        }
    }

    public final void parseExpression() {
        // Upper-casing lets the Y=, R=, X= and XT= prefixes match whatever case was typed.
        MathUtils.split(expression.toUpperCase(), ';');
        terms = MathUtils.tokens;
    }

    public final void paint(Graphics screen) {
        // The buffer and plotter are created on the first paint; keyPressed and the command
        // handlers use plotter directly.
        if (plotter == null) {
            buffer = Image.createImage(132, 176);
            g = buffer.getGraphics();
            plotter = new GraphPlotter(g, buffer.getWidth(), buffer.getHeight());
        }
        plotter.paint();

        // An exception in any term stops the remaining terms, but the buffer is still copied to
        // the screen.
        try {
            // A term that starts with none of the prefixes, an empty one included, is skipped.
            for (int i=0; i < terms.length; i++) {
                // The modulo wraps colours, so the eighth term reuses the first.
                g.setColor(colors[i % colors.length]);
                if (terms[i].startsWith("Y=")) {
                    plotter.plotFunction(terms[i], -10, 10);
                } else if (terms[i].startsWith("R=")) {
                    plotter.plotPolar(terms[i], -180, 180);
                } else if (terms[i].startsWith("X=")) {
                    plotter.plotInverse(terms[i], -10, 10);
                } else if (terms[i].startsWith("XT=")) {
                    plotter.plotParametric(terms[i], -10, 10);
                }
            }
        } catch (Exception e) {
        }

        screen.drawImage(buffer, 0, 0, 0);
    }

    private void zoomIn() {
        // scale changes by one per press, and no bound is checked here.
        plotter.scale++;
        repaint();
    }

    private void zoomOut() {
        plotter.scale--;
        repaint();
    }

    private void toggleAxes() {
        plotter.showAxes = !plotter.showAxes;
        repaint();
    }

    private void toggleGrid() {
        plotter.showGrid = !plotter.showGrid;
        repaint();
    }

    public final void keyPressed(int keyCode) {
        // Number keys are matched by raw code and return early, so 2 and 6 zoom out and toggle the
        // grid rather than acting as the UP and RIGHT game actions MIDP devices commonly map them
        // to.
        switch (keyCode) {
            case Canvas.KEY_NUM1: {
                zoomIn();
                return;
            }
            case Canvas.KEY_NUM2: {
                zoomOut();
                return;
            }
            case Canvas.KEY_NUM3: {
                toggleAxes();
                return;
            }
            case Canvas.KEY_NUM6: {
                toggleGrid();
                return;
            }
        }
        int gameAction = getGameAction(keyCode);
        switch (gameAction) {
            // Keys with no matching game action just repaint.
            case Canvas.UP: plotter.centerY -= 15; break;
            case Canvas.DOWN: plotter.centerY += 15; break;
            case Canvas.LEFT: plotter.centerX -= 15; break;
            case Canvas.RIGHT: plotter.centerX += 15; break;
        }
        repaint();
    }

}
