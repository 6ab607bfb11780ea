/*
 * Expression node that computes its value from a Vector of Variable objects.
 */
package unnamed;

import java.util.Vector;

public interface Evaluable {
    double evaluate(Vector v);
}
