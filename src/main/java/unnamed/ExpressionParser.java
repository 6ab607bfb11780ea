package unnamed;

public final class ExpressionParser {

    private ExpressionParser() {
    }

    public static Parser parse(final String expression) {
        // p and p2 track the nesting depth of () and []. An operator counts only where both depths
        // are zero. jj, mm and oo keep the first such index of + * ^; kk and nn keep the last of -
        // and /, so a-b-c is (a-b)-c. A '-' counts only after an operand: not at index 0 and not
        // right after + - * / ^, where it is a sign.
        int i, p=0, p2=0, jj=-1, kk=-1, mm=-1, nn=-1, oo=-1;
        for (i=0; i < expression.length(); i++) {
            if (expression.charAt(i) == '(') {
                p++;
            }
            if (expression.charAt(i) == ')') {
                p--;
            }
            if (expression.charAt(i) == '[') {
                p2++;
            }
            if (expression.charAt(i) == ']') {
                p2--;
            }
            if (jj == -1 && expression.charAt(i) == '+' && p == 0 && p2 == 0) {
                jj = i;
            }
            if (expression.charAt(i) == '-' && p == 0 && p2 == 0 && i > 0
                    && "+-*/^".indexOf(expression.charAt(i-1)) < 0) {
                kk = i;
            }
            if (mm == -1 && expression.charAt(i) == '*' && p == 0 && p2 == 0) {
                mm = i;
            }
            if (expression.charAt(i) == '/' && p == 0 && p2 == 0) {
                nn = i;
            }
            if (oo == -1 && expression.charAt(i) == '^' && p == 0 && p2 == 0) {
                oo = i;
            }
        }

        // the number passed to each operator node selects its operation
        if (jj > -1) {
            return new BinaryOperator(jj, 1);
        } else if (kk > -1 && jj != kk-1 && mm != kk-1 && nn != kk-1 && oo != kk-1) {
            return new BinaryOperator(kk, 2);
        } else if (mm > -1) {
            return new BinaryOperator(mm, 3);
        } else if (nn > -1) {
            return new BinaryOperator(nn, 4);
        } else if (oo > -1) {
            return new BinaryOperator(oo, 5);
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
