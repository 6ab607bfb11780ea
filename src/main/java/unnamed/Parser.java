/*
 * Operator node contract used by ExpressionParser: compile, then evaluate with variables.
 */
package unnamed;

import java.util.Vector;

public interface Parser {

    Evaluable[] compile(String expression);

    double evaluate(Evaluable[] functions, Vector variables);

}
