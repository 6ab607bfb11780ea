/*
 * Drives the calculator screen as a user would: before each test Host starts the MIDlet (only once
 * per JVM) or shows its main menu again, then opens item 0 and waits for the CalcCanvas. Tests
 * type space-separated tokens, which Host turns into digit-key, # or arrow-and-select presses, and
 * then check the input line, which after "=" holds the result or CANNOT. Within a test the
 * calculator keeps its state, such as Ans, from one line to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

/** The calculator, typed on its keypad as a user does. */
public class CalculatorTest {

    private static final String CANNOT = "Не могу решить!";

    private MainMenu menu;
    private CalcCanvas calc;

    @Before
    public void openCalculator() throws Exception {
        menu = Host.start();
        Host.open(menu, 0);
        calc = (CalcCanvas) Host.waitFor(CalcCanvas.class);
    }

    /** Types the tokens, then "=", and returns what the input line shows. */
    private String result(String tokens) throws Exception {
        Host.type(calc, tokens + " =");
        return calc.input;
    }

    @Test
    public void evaluatesOperatorsBracketsFunctionsPiAndAns() throws Exception {
        assertEquals("1.0", result("5 - 3 - 1"));
        assertEquals("-8.0", result("1 - 2 - 3 - 4"));
        assertEquals("2.0", result("8 / 2 / 2"));
        // Unary minus after an operator: 2*3*-5-1 = -30-1 = -31.
        assertEquals("-31.0", result("2 * 3 * - 5 - 1"));
        assertEquals("1024.0", result("2 ^ 10"));
        assertEquals("0.0", result("0 . 5 ^ 30"));
        // Only the closing ')' is typed after a function key: (1+2)*3^2 - sqrt(16)/abs(-4) = 27 -
        // 4/4 = 26.
        assertEquals("26.0", result("( 1 + 2 ) * 3 ^ 2 - sqrt 16 ) / abs - 4 )"));
        assertEquals("2.718", result("exp 1 ) + ln 1 )"));
        assertEquals("6.284", result("pi * 2"));
        // AC clears the line first; this -8 is then Ans for the next line, so -8-2 = -10.
        assertEquals("-8.0", result("AC - 5 - 3"));
        assertEquals("-10.0", result("Ans - 2"));
        // An empty input can't be computed, and Ans keeps the last result.
        assertEquals(CANNOT, result("AC"));
        assertEquals("-10.0", result("Ans"));
    }

    @Test
    public void degRadKeyChangesTheAngleUnit() throws Exception {
        assertEquals("1.0", result("sin 90 )"));
        assertEquals("0.5", result("cos 60 )"));
        // Before this press, sin 90 and cos 60 were taken in degrees; pressing deg switches to
        // radians and relabels key 4 as rad, and pressing rad switches back.
        Host.type(calc, "deg");
        assertEquals("rad", calc.keyLabels[4]);
        assertEquals("1.0", result("sin pi / 2 )"));
        Host.type(calc, "rad");
        assertEquals("1.0", result("tan 45 )"));
    }

    @Test
    public void pt2GivesTheRealRoots() throws Exception {
        // pt2 a, b, c gives the real roots of x^2-3x+2, which are 2 and 1; a zero discriminant
        // gives one root, and x^2+1 gives CANNOT.
        assertEquals("X=2.0;1.0", result("pt2 1 , - 3 , 2 )"));
        assertEquals("X=-1.0", result("pt2 1 , 2 , 1 )"));
        assertEquals(CANNOT, result("pt2 1 , 0 , 1 )"));
    }

    @Test
    public void hp2SolvesTwoLinearEquations() throws Exception {
        // hp2 reads a1, b1, c1, a2, b2, c2 of a1x+b1y=c1: 2(-0.8)+0.6 = -1 and -4(-0.8)+3(0.6) =
        // 5. The pair below has determinant 1*4-2*2 = 0.
        assertEquals("X=-0.8;Y=0.6", result("hp2 2 , 1 , - 1 , - 4 , 3 , 5 )"));
        assertEquals(CANNOT, result("hp2 1 , 2 , 3 , 2 , 4 , 6 )"));
    }

    @Test
    public void difGivesTheDerivative() throws Exception {
        // The derivative of x^3+1 at 2 is 3*2^2 = 12.
        assertEquals("12.0", result("dif x ^ 3 + 1 , 2 )"));
    }

    @Test
    public void intGivesTheDefiniteIntegral() throws Exception {
        // x/2 over [0, 1] is 1/4, and x^2 over [0, 3] is 27/3 = 9.
        assertEquals("0.25", result("int x / 2 , 0 , 1 )"));
        assertEquals("9.0", result("int x ^ 2 , 0 , 3 )"));
    }

    @Test
    public void editingKeys() throws Exception {
        Host.type(calc, "1 2 AC");
        assertEquals("", calc.input);
        Host.type(calc, "1 2 3");
        Host.press("CLEAR");
        assertEquals("12", calc.input);
        // The token ".," is a keypad label, not Host's "." or ",". One press appends '.', and a
        // second press in a row turns that '.' into ','; # behaves the same way.
        Host.type(calc, ".,");
        assertEquals("12.", calc.input);
        Host.type(calc, ".,");
        assertEquals("12,", calc.input);
        Host.press("POUND");
        assertEquals("12,.", calc.input);
        Host.press("POUND");
        assertEquals("12,,", calc.input);
        // After a result, a digit starts new input and an operator key continues from Ans.
        assertEquals("2.0", result("AC 1 + 1"));
        Host.type(calc, "5");
        assertEquals("5", calc.input);
        assertEquals("6.0", result("+ 1"));
        Host.type(calc, "*");
        assertEquals("Ans*", calc.input);
    }

    @Test
    public void backReturnsToTheMenu() throws Exception {
        Host.command("Назад");
        assertSame(menu, Host.waitFor(MainMenu.class));
    }
}
