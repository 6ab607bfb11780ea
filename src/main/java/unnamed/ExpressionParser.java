package unnamed;

public final class ExpressionParser {

    private ExpressionParser() {
    }

    public static Parser parse(final String expression) {
        // parenDepth and bracketDepth track the nesting depth of () and []. An operator counts only
        // where both depths are zero. plusIndex, timesIndex and powerIndex keep the first such index
        // of + * ^; minusIndex and divideIndex keep the last of - and /, so a-b-c is (a-b)-c. A '-'
        // counts only after an operand: not at index 0 and not right after + - * / ^, where it is a
        // sign.
        int i, parenDepth=0, bracketDepth=0, plusIndex=-1, minusIndex=-1, timesIndex=-1,
            divideIndex=-1, powerIndex=-1;
        for (i=0; i < expression.length(); i++) {
            if (expression.charAt(i) == '(') {
                parenDepth++;
            }
            if (expression.charAt(i) == ')') {
                parenDepth--;
            }
            if (expression.charAt(i) == '[') {
                bracketDepth++;
            }
            if (expression.charAt(i) == ']') {
                bracketDepth--;
            }
            if (plusIndex == -1 && expression.charAt(i) == '+' && parenDepth == 0
                    && bracketDepth == 0) {
                plusIndex = i;
            }
            if (expression.charAt(i) == '-' && parenDepth == 0 && bracketDepth == 0 && i > 0
                    && "+-*/^".indexOf(expression.charAt(i-1)) < 0) {
                minusIndex = i;
            }
            if (timesIndex == -1 && expression.charAt(i) == '*' && parenDepth == 0
                    && bracketDepth == 0) {
                timesIndex = i;
            }
            if (expression.charAt(i) == '/' && parenDepth == 0 && bracketDepth == 0) {
                divideIndex = i;
            }
            if (powerIndex == -1 && expression.charAt(i) == '^' && parenDepth == 0
                    && bracketDepth == 0) {
                powerIndex = i;
            }
        }

        // the number passed to each operator node selects its operation
        if (plusIndex > -1) {
            return new BinaryOperator(plusIndex, 1);
        } else if (minusIndex > -1 && plusIndex != minusIndex-1 && timesIndex != minusIndex-1
                && divideIndex != minusIndex-1 && powerIndex != minusIndex-1) {
            return new BinaryOperator(minusIndex, 2);
        } else if (timesIndex > -1) {
            return new BinaryOperator(timesIndex, 3);
        } else if (divideIndex > -1) {
            return new BinaryOperator(divideIndex, 4);
        } else if (powerIndex > -1) {
            return new BinaryOperator(powerIndex, 5);
        } else if (expression.startsWith("LN")) {
            return new UnaryOperator(6);
        } else if (expression.startsWith("EXP")) {
            return new UnaryOperator(7);
        } else if (expression.startsWith("SIN")) {
            return new UnaryOperator(8);
        } else if (expression.startsWith("COS")) {
            return new UnaryOperator(9);
        } else if (expression.startsWith("TAN")) {
            return new UnaryOperator(10);
        } else if (expression.startsWith("LOG")) {
            return new RootLogOperator(15);
        } else if (expression.startsWith("ROOT")) {
            return new RootLogOperator(14);
        } else if (expression.startsWith("ABS")) {
            return new UnaryOperator(16);
        } else if (expression.startsWith("SQRT")) {
            return new UnaryOperator(17);
        }

        // Any other string, including one starting with a digit or a variable, ends here.
        throw new RuntimeException("Не могу разобрать: " +
                                   expression);
    }

}
