/*
 * Leaf node for a single-letter variable. evaluate scans the given Vector of Variable entries in
 * order and returns the value of the first whose name matches, throwing RuntimeException if none
 * does.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

// variable
public final class VariableNode implements Evaluable {
    private char variable;
    public VariableNode(char variable) {
        this.variable = variable;
    }
    public final double evaluate(Vector v) {
        Enumeration enumeration = v.elements();
        while (enumeration.hasMoreElements()) {
            Variable var = (Variable)enumeration.nextElement();
            if (var.name == variable) {
                return var.value;
            }
        }
        throw new RuntimeException("Переменная не задана: " +
            variable);
    }
}
