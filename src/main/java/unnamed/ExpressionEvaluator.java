/*
 * Holds the tree built by parse; parse must run before evaluate, since expression starts null.
 */
package unnamed;

import java.util.Vector;

public final class ExpressionEvaluator {
  private Evaluable expression;

  public ExpressionEvaluator() {
  }

  public final double evaluate(Vector params) {
    return expression.evaluate(params);
  }

  public final void parse(String expression) {
    this.expression = NodeParser.parse(expression);
  }
}
