package unnamed;

import java.util.Vector;

/**
 * All state is static: one shared Variable and one parsed expression. Call setExpression before
 * evaluateAt, and parse only one expression at a time.
 */
public final class MathUtils {
  private static Variable variable;//                   Переменная
  private static ExpressionEvaluator evaluator;//               Выражение
  private static Vector variables;//            Параметры
  public static String tokens[];

  static {
    // The initial name is replaced by the first setExpression call.
    variable = new Variable('Y');
    evaluator = new ExpressionEvaluator();
    variables = new Vector();
  }

  /**
   * Удаление пробелов из строки
   *
   * @param str исходная строка
   * @return строка без пробелов
   */
  public static String stripSpaces(String str) {
    String result = "";//      Исходная строка без пробелов
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) != ' ') {
        result = result + str.charAt(i);
      }
    }
    return result;
  }

  /**
   * Разбивает строку по разделителю, части кладутся в tokens
   *
   * @param str      исходная строка
   * @param splitter разделитель
   */
  public static void split(String str, char splitter) {
    // An empty input gives zero tokens. Any other input gives one token per splitter.
    if (str.length() == 0) {
      tokens = new String[0];
      return;
    }
    // A splitter is appended so the last part is also captured. "a,b" becomes "a,b,", giving
    // tokens "a" and "b". "a,,b" gives three tokens, the middle one empty.
    if (str.charAt(str.length() - 1) != splitter) {
      str = str + splitter;
    }
    int n = 0;
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) == splitter) {
        n++;
      }
    }
    String spl = String.valueOf(splitter);
    tokens = new String[n];
    int k = 0;
    int pos = str.indexOf(spl);
    while (pos >= 0) {
      tokens[k] = str.substring(0, pos);
      str = str.substring(pos+1);
      pos = str.indexOf(spl);
      k++;
    }
  }
  /**
   * Замена всех слов или букв в строке
   *
   * @param str исходная строка
   * @param sub подстрока для поиска
   * @param by  строка для замены
   * @return итоговая строка
   */
  public static String replaceAll(String str, String sub, String by) {
    String newString = str;
    int i = newString.indexOf(sub);
    while (i >= 0) {
      // The search restarts from the beginning after each replacement, so text inserted from by is
      // searched again.
      newString = (i > 0 ? newString.substring(0, i) : "") + by + newString.substring(i + sub.length());
      i = newString.indexOf(sub);
    }
    return newString;
  }

  /**
   * Округление числа до ближайшего целого
   *
   * @param value исходное число
   * @return результат
   */
  public static double round(double value) {
    // Ties round up: 2.5 gives 3 and -2.5 gives -2.
    if (value - Math.floor(value) < Math.ceil(value) - value) {
      return Math.floor(value);
    } else {
      return Math.ceil(value);
    }
  }

  /**
   * Вычисляет e(основание натурального логарифма) в заданной степени, используя ряд Маклорена
   *
   * @param a степень
   * @return еa
   */
  public static double exp(double a) {
    double res = 1;//     Значение
    double m;//           Значение переменной, возводимой в степень
    double s = 1;//       Значение знаменателя в данной итерации
    int halvings = 0;//   Сколько раз аргумент делился пополам
    // Above 706 the result is positive infinity; below -706 the 1/exp(-a) that follows gives 0.
    if (a > 706) {
      return Double.POSITIVE_INFINITY;
    }
    // A negative argument is 1 over exp of its opposite, so the terms never cancel.
    if (a < 0) {
      return 1 / exp(-a);
    }
    // An argument above 1 is halved until it is at most 1, and the sum is squared back as many
    // times: exp(a) = exp(a/2)^2.
    while (a > 1) {
      a = a / 2;
      halvings++;
    }
    m = a;
    // There are 50 terms, where m is a^n and s is n!, exact to double precision for a in [0, 1].
    // For a = 1 the sum is 1 + 1 + 1/2 + 1/6 + ..., about 2.718.
    for (int n = 1; n < 51; n++) {
      res = res + m / s;
      m = m * a;
      s = s * (n + 1);
    }
    for (; halvings > 0; halvings--) {
      res = res * res;
    }
    return res;
  }

  /**
   * Вычисляет натуральный логарифм числа, раскладывая его в ряд Тейлора
   *
   * @param a число
   * @return логарифм
   */
  public static double ln(double a) {
    // Zero and negative inputs return positive infinity, not NaN.
    if (a <= 0) {
      return Double.POSITIVE_INFINITY;
    }
    double base = a;// Основание в виде a\10^tens
    double tens = 0;
    // Dividing by 10 until the value is at most 1, or multiplying by 10 until it is above 0.1, gives
    // ln(a) = ln(base) + tens*ln(10) with base in (0.1, 1]. For a = 50, base = 0.5 and tens = 2;
    // for a = 0.002, base = 0.2 and tens = -2.
    while (base > 1) {
      base = base / 10;
      tens++;
    }
    while (base <= 0.1) {
      base = base * 10;
      tens--;
    }
    double res = 0;//     Значение
    double m = base - 1;// Значение переменной, возводимой в степень
    double z = base - 1;
    double s = 1;//       Значение знаменателя в данной итерации
    int znak = 1;//       Знак в данной итерации
    // This is the alternating series z - z^2/2 + z^3/3 - ... with z = base - 1 in (-0.9, 0]. Here
    // s is the plain divisor n, not a factorial. Near z = -0.9 the terms shrink as 0.9^n/n, so 400
    // terms are needed for double precision.
    for (int n = 1; n < 401; n++) {
      res = res + znak * m / s;
      znak = -znak;
      m = m * z;
      s = n + 1;
    }
    return res + tens * 2.302585092994046;//  ln(10)
  }

  /**
   * Возведение числа в степень
   *
   * @param base число
   * @param exponent степень
   * @return результат
   */
  public static double power(double base, double exponent) {
    double res;//  Значение
    // Order matters. A base near zero is tested before an exponent near zero, so power(0, 0)
    // returns 0. Values below 1e-9 count as zero.
    if (Math.abs(exponent) > 100) {
      return Double.POSITIVE_INFINITY;
    } else if (Math.abs(base) < 0.000000001) {
      return 0;
    } else if (Math.abs(exponent) < 0.000000001) {
      return 1;
    } else if (Math.abs(exponent - 1) < 0.000000001) {
      return base;
    }
    if (base > 0) {
      res = exp(exponent * ln(base));
    } else {
      // A negative base works only for an integer exponent, and the sign flips when it is odd.
      // (-2)^3 gives exp(3*ln 2) = 8, then -8. A non-integer exponent returns infinity.
      if (Math.abs(round(exponent) - exponent) < 0.000000001) {
        res = exp((int) round(exponent) * ln(Math.abs(base)));
        if ((int) round(exponent) % 2 != 0) {
          res = -res;
        }
      } else {
        return Double.POSITIVE_INFINITY;
      }
    }
    return res;
  }

  /**
   * <p/>
   * увеличение точности до трёх знаков после запятой
   * </P>
   *
   * @param value исходное значение
   * @return значение с точностью до трёх знаков
   */
  public static double roundToThousandth(double value) {
    // 1.23456 becomes 1234.56, which rounds to 1235, giving 1.235.
    return round(value * 1000) / 1000;
  }

  /**
   * Заменяет текущее выражение на данное
   *
   * @param var        символ переменной
   * @param expression выражение
   */
  public static void setExpression(char var, String expression) {
    // The single Variable is renamed and stays the only entry in variables. Parsing comes after,
    // so the tree sees the new name.
    variable.name = var;
    variables.removeAllElements();
    variables.addElement(variable);
    evaluator.parse(expression);
  }

  /**
   * Считает значение текущего выражения с присвоенным значение
   *
   * @param value значение
   * @return результат
   */
  public static double evaluateAt(double value) {
    // This writes the shared Variable that the parsed tree receives through variables.
    variable.value = value;
    return evaluator.evaluate(variables);
  }
}
