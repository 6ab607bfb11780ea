/*
 * Calls the expression parser and evaluator directly, without the emulator, and compares
 * MathUtils' exp, ln and power with java.lang.Math.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

/** The expression engine as its callers use it, and the series behind exp, ln and ^. */
public class ExpressionTest {

    private static void assertClose(double expected, double actual) {
        // The tolerance is relative, 1E-9 of the expected value, so an expected 0 would have to
        // match exactly.
        assertEquals(expected, actual, Math.abs(expected) * 1E-9);
    }

    @Test
    public void parsesOnceAndEvaluatesForEachValue() {
        // Unary minus binds looser than ^: at X=2, -X^2-1 = -4-1 = -5. The parsed expression is
        // reused for each evaluateAt call.
        MathUtils.setExpression('X', "-X^2-1");
        assertClose(-5, MathUtils.evaluateAt(2));
        assertClose(-10, MathUtils.evaluateAt(-3));
        // Evaluation goes left to right: 10-4-2*4/4/2 = 10-4-1 = 5.
        MathUtils.setExpression('T', "10-T-2*T/4/2");
        assertClose(5, MathUtils.evaluateAt(4));

        ExpressionEvaluator evaluator = new ExpressionEvaluator();
        // The bracket holds the base or degree: log2 8 = 3, and cube root 27 + square root 16 = 7.
        evaluator.parse("LOG(8)[2]");
        assertClose(3, evaluator.evaluate(new Vector()));
        evaluator.parse("ROOT(27)[3]+ROOT(16)[2]");
        assertClose(7, evaluator.evaluate(new Vector()));

        // With an empty variable list, X has no value, so evaluate must throw.
        evaluator.parse("X+1");
        try {
            evaluator.evaluate(new Vector());
            fail("a variable that is not given must not evaluate");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void expLnAndPowerAreExactForOrdinaryArguments() {
        double[] exps = {-30, -20, -1, 0.5, 2, 50, 100};
        for (int i = 0; i < exps.length; i++) {
            assertClose(Math.exp(exps[i]), MathUtils.exp(exps[i]));
        }
        double[] lns = {0.001, 0.01, 0.1, 0.5, 2, 50, 1E10};
        for (int i = 0; i < lns.length; i++) {
            assertClose(Math.log(lns[i]), MathUtils.ln(lns[i]));
        }
        assertClose(1024, MathUtils.power(2, 10));
        assertClose(Math.pow(0.5, 30), MathUtils.power(0.5, 30));
        assertClose(-8, MathUtils.power(-2, 3));
        // The documented limits stay.
        assertEquals(Double.POSITIVE_INFINITY, MathUtils.ln(0), 0);
        assertEquals(Double.POSITIVE_INFINITY, MathUtils.power(2, 101), 0);
    }
}
