/*
 * Wraps a fixed number as a node whose evaluate ignores the parameters and returns that number.
 */
package unnamed;

import java.util.Vector;

/**
 * Положительное или отрицательное число
 */
public final class ConstantExpression implements Evaluable {
  private double value;// Само значение

  public ConstantExpression(double value) {
    this.value = value;
  }

  public final double evaluate(Vector params) {
    return value;
  }
}
