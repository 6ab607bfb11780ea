/*
 * Runs a 5x5 on-screen keypad calculator. It draws into an off-screen 132x176 image, and paint
 * copies that image to the screen. start picks mode 0 (calculator) or another mode (editing graph
 * terms for GraphCanvas), relabels the last keys and redraws everything. keyPressed moves the
 * highlighted cell, appends digits or key values to input, and redraws only the cells it changed
 * plus the input line. evaluate handles the pt2, hp2, dif and int forms itself and passes anything
 * else to ExpressionEvaluator, leaving the result or an error message in input.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jalvimex.Main;

public final class CalcCanvas extends Canvas implements CommandListener {

    /**
     * Must be set before commandAction runs, because it reads menu.graphScreen and shows menu.
     */
    public MainMenu menu;

    /**
     * All drawing goes into this image and paint only copies it, so keys that are not redrawn keep
     * their last look.
     */
    public Image buffer;
    public Graphics g;
    public ExpressionEvaluator evaluator = new ExpressionEvaluator();
    public Font font = Font.getDefaultFont();
    /**
     * Scratch string shared by drawKey, drawInput, keyPressed and evaluate; its value is not
     * meaningful across those calls.
     */
    public String token;
    /**
     * Set by evaluate; the next non-arrow key press first clears input or replaces it with Ans.
     */
    public boolean justEvaluated = false;
    /**
     * Highlighted cell within 0..rows-1 and 0..cols-1; its label index is
     * cursorRow*cols+cursorCol, e.g. row 2, col 4 gives 14, the = key.
     */
    public int cursorRow;
    public int cursorCol;
    public int labelOff;
    /**
     * Cell (row, col) starts at x=originX+col*cellWidth, y=originY+row*cellHeight and is 24 pixels
     * square after the gap, so column 4 spans x 106..129 and row 4 spans y 136..159.
     */
    public int originX = 2, originY = 32;
    public int cellWidth = 26, cellHeight = 26, cellGap = 2;
    public int inputX = 2, inputY = 2, inputWidth = 128, inputHeight = 26;
    public int textColor = 0;
    public int keyLabelColor = 0xFFFFFF;
    public int keyColor = 0x0050FF;
    public int selectedKeyColor = 0xFF8000;
    public int rows = 5;
    public int cols = 5;
    /**
     * Row-major labels for the 25 keys; keyValues at the same index is the text FIRE appends, e.g.
     * sin appends sin(. Index 4 toggles between deg and rad, and start rewrites indexes 19..24.
     */
    public String[] keyLabels = { "AC", "(", ")", ".,", "deg", "+", "-", "*",
    "/", "^", "sin", "cos", "tan", "pi", "=", "exp", "ln", "sqrt", "abs", "Ans",
    "pt2", "hp2", "dif", "int", "x" };
    public String[] keyValues = { "AC", "(", ")", ".", "deg", "+", "-", "*",
    "/", "^", "sin(", "cos(", "tan(", "pi", "=", "exp(", "ln(", "sqrt(", "abs(",
    "Ans", "pt2(", "hp2(", "dif(", "int(", "x" };

    /**
     * Text being edited; evaluate also writes its result or error message here.
     */
    public String input = "";
    /**
     * Substituted for ANS in the next evaluation; only the plain-expression and dif paths update
     * it.
     */
    public String lastResult = "0";
    /**
     * 0 is calculator mode; any other value edits graph terms and hands them back to
     * menu.graphScreen.
     */
    public int mode;

    public CalcCanvas() {
        // A failure here is printed and swallowed, leaving buffer or g unset for later drawing.
        try {
            initCommands();

            buffer = Image.createImage(132, 176);
            g = buffer.getGraphics();
            g.drawImage(buffer, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCommands() throws Exception {
        this.setCommandListener(this);

        this.addCommand(new Command("ОК",
            Command.OK, 1));
        this.addCommand(new Command("Назад",
            Command.EXIT, 1));
    }

    /**
     * In mode 0, OK evaluates. Otherwise OK passes the edited text to the graph screen,
     * upper-cased and with PI replaced by 3.142, and shows that screen even if parsing throws.
     * EXIT returns to whichever screen opened this one.
     */
    public final void commandAction(Command c, Displayable s) {
        if (c.getCommandType() == Command.OK) {
            if (mode == 0) {
                evaluate();
            } else {
                try {
                    input = MathUtils.replaceAll(input.toUpperCase(), "PI", "3.142");
                    menu.graphScreen.expression = input;
                    menu.graphScreen.parseExpression();
                } catch (Exception e) {
                }
                Main.instance.showScreen(menu.graphScreen);
            }
        } else if (c.getCommandType() == Command.EXIT) {
            if (mode == 0) {
                Main.instance.showScreen(menu);
            } else {
                Main.instance.showScreen(menu.graphScreen);
            }
        }
    }

    /**
     * Must run before the canvas is shown, since it draws every key and the input line into the
     * buffer; keyPressed redraws only the cells it changes.
     */
    public final void start(int mode, String input) {
        this.mode = mode;
        if (mode == 0) {
            keyLabels[20] = "pt2";
            keyLabels[21] = "hp2";
            keyLabels[22] = "dif";
            keyLabels[23] = "int";
            keyLabels[24] = "x";
            keyLabels[19] = "Ans";
            // Keys 20..23 append their label plus an opening parenthesis, e.g. pt2 appends pt2(,
            // while Ans and x append just their labels.
            for (int i=20; i < 24; i++) {
                keyValues[i] = keyLabels[i] + '(';
            }
            keyValues[19] = "Ans";
            keyValues[24] = "x";
        } else {
            // In graph mode the last six keys append their labels unchanged (_, ;, t, r, y, x), so
            // ; separates the terms GraphCanvas splits.
            keyLabels[20] = "_";
            keyLabels[21] = ";";
            keyLabels[22] = "t";
            keyLabels[23] = "r";
            keyLabels[24] = "y";
            keyLabels[19] = "x";
            for (int i=19; i < 25; i++) {
                keyValues[i] = keyLabels[i];
            }
        }
        // The loop uses cursorRow and cursorCol as its counters, so both are reset to the top-left
        // key afterwards.
        for (cursorRow=0; cursorRow<rows; cursorRow++) {
            for (cursorCol=0; cursorCol<cols; cursorCol++) {
                drawKey(cursorRow, cursorCol, false);
            }
        }
        cursorRow = 0;
        cursorCol = 0;
        this.input = input;
        drawKey(cursorRow, cursorCol, true);
        drawInput();
        repaint();
    }

    /**
     * Fills the cell in the highlight or normal colour and centres the label horizontally;
     * labelOff goes negative when a label is wider than the 24-pixel cell.
     */
    private void drawKey(int row, int col, boolean hl) {
        if (hl) {
            g.setColor(selectedKeyColor);
        } else {
            g.setColor(keyColor);
        }
        g.fillRect(originX+col*cellWidth, originY+row*cellHeight, cellWidth-cellGap,
                   cellHeight-cellGap);
        g.setFont(font);
        g.setColor(keyLabelColor);
        token = keyLabels[row*cols+col];
        labelOff = (cellWidth-cellGap-font.stringWidth(token))/2;
        g.drawString(token, originX+col*cellWidth+labelOff,
                     originY+row*cellHeight, Graphics.LEFT|Graphics.TOP);
    }

    /**
     * Clears the input box and draws input followed by a _ cursor. Leading characters are dropped
     * until the text fits inputWidth-6 pixels, so the end of a long input stays visible.
     */
    private void drawInput() {
        g.setColor(keyLabelColor);
        g.fillRect(inputX, inputY, inputWidth, inputHeight);
        g.setColor(textColor);
        token = input+"_";
        while (font.stringWidth(token) > inputWidth-6) {
            token = token.substring(1);
        }
        g.drawString(token, inputX+5, inputY+2, 0);
    }

    /**
     * Digits, CLEAR and POUND are recognised by the key name from getKeyName; any other key falls
     * through to its game action.
     */
    public final void keyPressed(int keyCode) {
        token = getKeyName(keyCode);
        // After a result, arrow keys keep it. A digit, CLEAR, POUND, or a highlighted key other
        // than + - * / ^ starts fresh. An operator key continues from Ans, e.g. + then yields
        // Ans+.
        if (justEvaluated && "UPDOWNLEFTRIGHT".indexOf(token) < 0) {
            if ("01234567890CLEARPOUND".indexOf(token) >= 0 ||
                "+-*/^".indexOf(keyLabels[cursorRow*cols+cursorCol]) < 0) {
                input = "";
            } else {
                input = "Ans";
            }
            justEvaluated = false;
        }
        // CLEAR deletes the last character and does nothing on empty input.
        if (token.compareTo("CLEAR") == 0) {
            if (input.length() > 0) {
                input = input.substring(0, input.length()-1);
            }
        } else if (token.compareTo("POUND") == 0) {
            // A second POUND press right after a point turns it into a comma, the separator that
            // the pt2, hp2, dif and int argument lists are split on.
            if (input.length() > 0 && input.endsWith(".")) {
                input = input.substring(0, input.length()-1) + ",";
            } else {
                input += ".";
            }
        } else if ("0123456789".indexOf(token) >= 0) {
            input += getKeyName(keyCode);
        } else {
            // The old cell is unhighlighted before moving; the highlight is redrawn at the new
            // position after the switch.
            drawKey(cursorRow, cursorCol, false);

            switch (getGameAction(keyCode)) {
                case UP:
                    // Movement wraps at the edges, e.g. UP from row 0 goes to row 4.
                    if (cursorRow > 0) {
                        cursorRow--;
                    } else {
                        cursorRow = rows-1;
                    }
                    break;

                case DOWN:
                    if (cursorRow < rows-1) {
                        cursorRow++;
                    } else {
                        cursorRow = 0;
                    }
                    break;

                case LEFT:
                    if (cursorCol > 0) {
                        cursorCol--;
                    } else {
                        cursorCol = cols-1;
                    }
                    break;

                case RIGHT:
                    if (cursorCol < cols-1) {
                        cursorCol++;
                    } else {
                        cursorCol = 0;
                    }
                    break;

                case FIRE:
                    token = keyLabels[cursorRow*cols+cursorCol];
                    if (token.compareTo("AC") == 0) {
                        input = "";
                    } else if (token.compareTo("=") == 0) {
                        // In mode 0, = evaluates at once and returns, since evaluate redraws the
                        // input itself; in graph mode it just types =.
                        if (mode == 0) {
                            drawKey(cursorRow, cursorCol, true);
                            evaluate();
                            return;
                        } else {
                            input += keyValues[cursorRow*cols+cursorCol];
                        }
                    } else if (token.compareTo("deg") == 0) {
                        // toggle current angle type
                        keyLabels[4] = "rad";
                        // Only the label changes, and evaluate reads keyLabels[4] to choose
                        // degrees or radians. The cursor is on this cell, so the highlighted
                        // redraw after the switch shows the new label.
                        drawKey(0, 4, false);
                    } else if (token.compareTo("rad") == 0) {
                        // toggle current angle type
                        keyLabels[4] = "deg";
                        drawKey(0, 4, false);
                    } else if (cursorRow == 0 && cursorCol == 3 &&
                               input.length() > 0 && input.endsWith(".")) {
                        // The ., key works like POUND: pressed right after a point, it replaces
                        // the point with a comma.
                        input = input.substring(0, input.length()-1) + ",";
                    } else {
                        input += keyValues[cursorRow*cols+cursorCol];
                    }
                    break;
            }
            drawKey(cursorRow, cursorCol, true);
        }
        drawInput();
        repaint();
    }

    /**
     * Only copies the off-screen buffer; start, keyPressed and evaluate do all the drawing.
     */
    public final void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, 0);
    }

    private void evaluate() {
        // Set first, so the next key press starts fresh even after an error. The finally block
        // also runs on each early return below, restoring useRadians.
        justEvaluated = true;
        try {
            token = input.toUpperCase();
            // Substitutions happen before the three-letter prefix chooses the form, so ANS inside
            // pt2 arguments receives lastResult.
            token = MathUtils.replaceAll(token, "PI", "3.142");
            token = MathUtils.replaceAll(token, "ANS", lastResult);
            // PT2(a,b,c) solves a*x^2+b*x+c=0. substring(4) skips PT2(, and the text up to the
            // first ) holds the comma-separated coefficients. E.g. PT2(1,-3,2): discriminant
            // 9-8=1, roots (3+1)/2=2 and (3-1)/2=1. A zero discriminant gives one unrounded root.
            if (token.length() > 2 && token.substring(0, 3).compareTo("PT2") == 0) {
                token = token.substring(4);
                int p = token.indexOf(")");
                token = token.substring(0, p);
                MathUtils.split(token, ',');
                double a = Float.parseFloat(MathUtils.tokens[0]);
                double b = Float.parseFloat(MathUtils.tokens[1]);
                double c = Float.parseFloat(MathUtils.tokens[2]);
                double dis = b*b-4*a*c;
                if (dis == 0) {
                    input = "X=" + String.valueOf(-b/2/a);
                } else if (dis > 0) {
                    double sqrt = Math.sqrt(dis);
                    input = "X=" + String.valueOf(MathUtils.roundToThousandth((-b+sqrt)/2/a))
                          + ";" + String.valueOf(MathUtils.roundToThousandth((-b-sqrt)/2/a));
                } else {
                    input = "Не могу решить!";
                }
                drawInput();
                repaint();
                return;
            } else if (token.length() > 2 && token.substring(0, 3).compareTo("HP2") == 0) {
                token = token.substring(4);
                int p = token.indexOf(")");
                token = token.substring(0, p);
                MathUtils.split(token, ',');
                double a = Float.parseFloat(MathUtils.tokens[0]);
                double b = Float.parseFloat(MathUtils.tokens[1]);
                double c = Float.parseFloat(MathUtils.tokens[2]);
                double d = Float.parseFloat(MathUtils.tokens[3]);
                double e = Float.parseFloat(MathUtils.tokens[4]);
                double f = Float.parseFloat(MathUtils.tokens[5]);
                double de = a*e-d*b;
                if (de == 0) {
                    if (c*e-f*b == 0 && a*f-d*c == 0) {
                        input = "Не могу решить!";
                    } else {
                        input = "Не могу решить!";
                    }
                } else {
                    input = "X=" + MathUtils.roundToThousandth((c*e-f*b)/de) +
                            ";Y=" + MathUtils.roundToThousandth((a*f-d*c)/de);
                }
                drawInput();
                repaint();
                return;
            } else if (token.length() > 2 && token.substring(0, 3).compareTo("DIF") == 0) {
                token = token.substring(4);
                int p = token.indexOf(")");
                token = token.substring(0, p);
                MathUtils.split(token, ',');
                token = MathUtils.tokens[0];
                double x = Float.parseFloat(MathUtils.tokens[1]);
                MathUtils.setExpression('X', token);
                input = String.valueOf(MathUtils.round((MathUtils.evaluateAt(x+0.001) -
                        MathUtils.evaluateAt(x-0.001))*50000)/100.0);
                lastResult = input;
                drawInput();
                repaint();
                return;
            } else if (token.length() > 2 && token.substring(0, 3).compareTo("INT") == 0) {
                token = token.substring(4);
                int p = token.indexOf(")");
                token = token.substring(0, p);
                MathUtils.split(token, ',');
                token = MathUtils.tokens[0];
                double a = Float.parseFloat(MathUtils.tokens[1]);
                double b = Float.parseFloat(MathUtils.tokens[2]);
                MathUtils.setExpression('X', token);
                double h = (b-a)/100;
                double res = 0;
                for (int i=0; i < 100; i++) {
                    res += MathUtils.evaluateAt(a+h*i+h/2);
                }
                input = String.valueOf(MathUtils.round(res*h*1000)/1000.0);
                drawInput();
                repaint();
                return;
            } else {
                // The static flag is cleared only for this evaluation while the key reads deg;
                // finally sets it back to true.
                if (keyLabels[4].compareTo("deg") == 0) {
                    UnaryOperator.useRadians = false;
                }
                // No variable list is passed to evaluate; the rounded result becomes lastResult
                // for the next ANS.
                evaluator.parse(token);
                input = String.valueOf(MathUtils.roundToThousandth(
                        evaluator.evaluate(null)));
                lastResult = input;
            }
        } catch (Exception e) {
            // Any exception, such as a missing argument or an unparsable number, replaces input
            // with the error message and keeps lastResult.
            input = "Не могу решить!";
        } finally {
            UnaryOperator.useRadians = true;
            drawInput();
            repaint();
        }
    }

}
