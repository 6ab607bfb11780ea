/*
 * Evaluates root and logarithm forms with two operands, one in round and one in square brackets.
 * compile uses extractGroup to pull out the top-level (...) and [...] groups and parses each with
 * NodeParser.parse. evaluate then takes either the root of the first operand with the second as
 * its degree, or the logarithm of the first to the base of the second.
 */
package unnamed;

import java.util.Vector;

/**
 * Операция с двумя операндами
 */
public final class RootLogOperator implements Parser {
  public int type;//               Тип операции

  public RootLogOperator(int type) {
    this.type = type;
  }

  public final Evaluable[] compile(String expression) {
    Evaluable operands[] = new Evaluable[2];
    operands[0] = NodeParser.parse(extractGroup(expression, '('));
    operands[1] = NodeParser.parse(extractGroup(expression, '['));
    return operands;
  }

  public final double evaluate(Evaluable[] operands, Vector params) {
    switch (type) {
      case 14://  корень
        // A degree of exactly 2 uses Math.sqrt; any other degree n uses power(x, 1/n). For
        // example, degree 3 of 8 is power(8, 0.333...), about 2.
        if (operands[1].evaluate(params) == 2)
          return Math.sqrt(operands[0].evaluate(params));
        else
          return MathUtils.power(operands[0].evaluate(params), 1 / operands[1].evaluate(params));
      case 15://  логарифм
        // Changes the base through natural logs; for 8 and 2 this gives 2.079 / 0.693 = 3.
        return MathUtils.ln(operands[0].evaluate(params)) / MathUtils.ln(operands[1].evaluate(params));
      default:
        throw new RuntimeException("Неизвестный тип: " + type);
    }
  }

  /**
   * Scans the string once and counts each bracket kind only while the other kind is at level zero,
   * so a "(" inside [...] leaves parenStart alone. Start is just after a top-level opening
   * bracket, and end is at the bracket that brings the level back to zero.
   */
  private static String extractGroup(String expression, char bra) {
    int i;//		Счётчик
    int parenStart = 0, parenEnd = 0;
    int bracketStart = 0, bracketEnd = 0;
    int parenLevel = 0//  Уровень вложенности скобок ()
        , bracketLevel = 0;//  Уровень вложенности скобок []
    for (i = 0; i < expression.length(); i++) {
      if (expression.charAt(i) == '(' && bracketLevel == 0) {
        if (parenLevel == 0) {
          parenStart = i + 1;
        }
        parenLevel++;
      } else if (expression.charAt(i) == ')' && bracketLevel == 0) {
        parenLevel--;
        if (parenLevel == 0) {
          parenEnd = i;
        }
      } else if (expression.charAt(i) == '[' && parenLevel == 0) {
        if (bracketLevel == 0) {
          bracketStart = i + 1;
        }
        bracketLevel++;
      } else if (expression.charAt(i) == ']' && parenLevel == 0) {
        bracketLevel--;
        if (bracketLevel == 0) {
          bracketEnd = i;
        }
      }
    }
    // If no group of the requested kind exists, both indices stay 0 and an empty string is
    // returned.
    if (bra == '(') {
      return expression.substring(parenStart, parenEnd);
    } else if (bra == '[') {
      return expression.substring(bracketStart, bracketEnd);
    } else {
      throw new RuntimeException("Лексема непонятна: " + bra);
    }
  }

}
