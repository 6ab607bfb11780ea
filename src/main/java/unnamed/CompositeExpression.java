package unnamed;

import java.util.Vector;

/**
 * Делит выражение на части по операциям
 */
public final class CompositeExpression implements Evaluable {
  private Evaluable operands[];//              Массив с выражениями, разделёнными операцией
  private Parser operator;//                Операции (parser)

  /**
   * compile builds the operand trees once, here, so evaluate only walks them.
   */
  public CompositeExpression(String expression) {
    operator = ExpressionParser.parse(expression);
    operands = operator.compile(expression);
  }

  public final double evaluate(Vector params) {
    return operator.evaluate(operands, params);
  }
}
