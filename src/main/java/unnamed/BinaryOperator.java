/*
 * Holds one operation with two operands. compile cuts the expression at splitIndex and parses each
 * side recursively with NodeParser.parse. evaluate computes both operand values and combines them
 * according to the operation code.
 */
package unnamed;

import java.util.Vector;

/**
 * Операция с двумя операндами
 */
public final class BinaryOperator implements Parser {
  public int splitIndex;//         Позиция разделения
  public int operation;//          Тип операции (parser)

  public BinaryOperator(int splitIndex, int operation) {
    this.operation = operation;
    this.splitIndex = splitIndex;
  }

  public final Evaluable[] compile(String expression) {
    Evaluable operands[] = new Evaluable[2];//           Массив с выражениями, разделёнными операцией
    operands[0] = NodeParser.parse(expression.substring(0, splitIndex));
    // The character at splitIndex is the operator, so it belongs to neither operand; for example,
    // "2+3" with splitIndex 1 gives "2" and "3".
    operands[1] = NodeParser.parse(expression.substring(splitIndex + 1));
    return operands;
  }

  public final double evaluate(Evaluable[] operands, Vector params) {
    switch (operation) {
      case 1://  сложение
        return operands[0].evaluate(params) + operands[1].evaluate(params);
      case 4://  деление
        // Division follows double arithmetic, so a zero divisor gives infinity or NaN instead of
        // throwing.
        return operands[0].evaluate(params) / operands[1].evaluate(params);
      case 3://  умножение
        return operands[0].evaluate(params) * operands[1].evaluate(params);
      case 2://  вычитание
        return operands[0].evaluate(params) - operands[1].evaluate(params);
      case 5://  степень
        return MathUtils.power(operands[0].evaluate(params), operands[1].evaluate(params));
      // Any code outside 1 to 5 throws.
      default:
        throw new RuntimeException("Неизвестный тип: " + operation);
    }
  }
}
