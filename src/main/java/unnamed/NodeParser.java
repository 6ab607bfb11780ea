package unnamed;

/**
 * Интерфейс к парсерам
 */
public final class NodeParser {
  private NodeParser() {
  }

  /**
   * Создаёт объект-парсер
   *
   * @param expression выражение
   * @return выражение
   */
  public static Evaluable parse(String expression) {
    // Order: spaces, then outer parentheses, then a number, then a single-character variable, else
    // a composite.
    expression = removeWhitespace(expression);
    String str = stripOuterParentheses(expression);
    double number;
    try {
      number = Double.valueOf(str).doubleValue();
      return new ConstantExpression(number);
    } catch (NumberFormatException e) {
      // Any single non-numeric character becomes a variable node, such as X or T.
      if (str.length() == 1) {
        return new VariableNode(str.charAt(0));
      }
      else {
        str = expandLeadingMinus(str);
        return new CompositeExpression(str);
      }
    }
  }

  /**
   * Заменить <code>"-var"</code> на <code>"-1*var"</code>
   *
   * @param expression исходное выражение
   * @return выражение для вставки
   */
  private static String expandLeadingMinus(String expression) {
    if (expression.length() < 2) {
      return expression;
    }
    char firstChar = expression.charAt(0);
    char secondChar = expression.charAt(1);
    // "-X" becomes "-1*X" and "-(X)" becomes "-1*(X)". "-5" is left for number parsing.
    if (firstChar == '-' && !Character.isDigit(secondChar)) {
      return "-1*" + expression.substring(1);
    }
    return expression;
  }

  /**
   * Убрать скобки, если они не нужны
   *
   * @param expression исходное выражение
   * @return выражение без лишних скобок
   */
  private static String stripOuterParentheses(String expression) {
    // A top-level operator, including a leading '-', returns the input unchanged, so "(A)+(B)"
    // keeps its parentheses. Otherwise "((X))" becomes "X", while "SIN(X)" is unchanged.
    int level1 = 0;//      Уровень вложенности для ()
    int level2 = 0;//      Уровень вложенности для []
    int i;//			Счётчик
    boolean hasOperator = false;
    //  Проверяем, есть ли в выражении операций на нулевом уровне вложенности
    for (i = 0; i < expression.length(); i++) {
      if (expression.charAt(i) == '(') {
        level1++;
      }
      if (expression.charAt(i) == ')') {
        level1--;
      }
      if (expression.charAt(i) == '[') {
        level2++;
      }
      if (expression.charAt(i) == ']') {
        level2--;
      }
      if (expression.charAt(i) == '+' && (level1 == 0) && (level2 == 0)) {
        hasOperator = true;
        break;
      } else if (expression.charAt(i) == '-' && (level1 == 0) && (level2 == 0)) {
        hasOperator = true;
        break;
      } else if (expression.charAt(i) == '*' && (level1 == 0) && (level2 == 0)) {
        hasOperator = true;
        break;
      } else if (expression.charAt(i) == '/' && (level1 == 0) && (level2 == 0)) {
        hasOperator = true;
        break;
      } else if (expression.charAt(i) == '^' && (level1 == 0) && (level2 == 0)) {
        hasOperator = true;
        break;
      }
    }
    if (hasOperator) {
      return expression;
    }
    //  Проверяем, сколько есть скобок вокруг выражения
    int open = 0, close = 0;
    for (i = 0; i < expression.length(); i++) {
      if (expression.charAt(i) == '(') {
        open++;
      } else {
        break;
      }
    }
    for (i = expression.length() - 1; i >= 0; i--) {
      if (expression.charAt(i) == ')') {
        close++;
      } else {
        break;
      }
    }
    int count = Math.min(open, close);
    //  Убираем лишние скобки
    if (count > 0) {
      expression = expression.substring(0, expression.length() - count);
      expression = expression.substring(count);
    }
    return expression;
  }

  /**
   * Уберает пробелы из строки
   *
   * @param expression исходное выражение
   * @return выражение без пробелов
   */
  private static String removeWhitespace(String expression) {
    int i;//     Счётчик
// Если нет пробелов и табуляций, ничего не делаем
    if (expression.indexOf(' ') == -1 && expression.indexOf('\t') == -1) {
      return expression;
    }
    StringBuffer buf = new StringBuffer(expression.length());
    for (i = 0; i < expression.length(); i++) {
      char ch = expression.charAt(i);
      if (ch != ' ' && ch != '\t') {
// Если не пробел и не табуляция, вставляем в буфер
        buf.append(ch);
      }
    }
    return buf.toString();
  }
}
