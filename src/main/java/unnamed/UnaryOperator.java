/*
 * Evaluates one-argument functions. compile strips the function name and the final character,
 * using a prefix length fixed by the type code, and parses the inner text. evaluate applies the
 * function to the operand's value. The static useRadians flag is shared by all instances and
 * decides whether sin, cos and tan first convert degrees to radians.
 */
package unnamed;

import java.util.Vector;

/**
 * Операция с одним операндом
 */
public final class UnaryOperator implements Parser {
  public int type;//               Тип операции
  public static boolean useRadians = true;// Использовать радианы или градусы

  public UnaryOperator(int type) {
    this.type = type;
  }

  public final Evaluable[] compile(String expression) {
    Evaluable operands[] = new Evaluable[1];//           Массив с выражениями, разделёнными операцией
    switch (type) {
      case 6://   ln
        // Skips a three-character prefix such as "ln(" and the last character, so "ln(x+1)" gives
        // "x+1".
        operands[0] = NodeParser.parse(expression.substring(3, expression.length() - 1));
        break;
      case 7://   exp
      case 8://   sin
      case 9://   cos
      case 10://  tan
      case 16://  abs
        // These codes share a four-character prefix such as "sin(".
        operands[0] = NodeParser.parse(expression.substring(4, expression.length() - 1));
        break;
      case 11:
      case 12:
      case 13:
      case 17://  sqrt
        operands[0] = NodeParser.parse(expression.substring(5, expression.length() - 1));
        break;
    }
    return operands;
  }

  public final double evaluate(Evaluable[] operands, Vector params) {
    switch (type) {
      case 6://   ln
        return MathUtils.ln(operands[0].evaluate(params));
      case 17://  sqrt
        return Math.sqrt(operands[0].evaluate(params));
      case 16://  abs
        return Math.abs(operands[0].evaluate(params));
      case 7://   exp
        return MathUtils.exp(operands[0].evaluate(params));
      case 8://   sin
        if (useRadians) {
          return Math.sin(operands[0].evaluate(params));
        } else {
          // Degree mode scales by pi/180; for example, 90 becomes 1.5708, and sin of that gives 1.
          return Math.sin(operands[0].evaluate(params) * Math.PI / 180);
        }
      case 9://   cos
        if (useRadians) {
          return Math.cos(operands[0].evaluate(params));
        } else {
          return Math.cos(operands[0].evaluate(params) * Math.PI / 180);
        }
      case 10://  tan
        if (useRadians) {
          return Math.tan(operands[0].evaluate(params));
        } else {
          return Math.tan(operands[0].evaluate(params) * Math.PI / 180);
        }
      default:
        throw new RuntimeException("Неизвестный тип: " + type);
    }
  }
}
