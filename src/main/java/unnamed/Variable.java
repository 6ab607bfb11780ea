package unnamed;

/**
 * Класс переменной, как независимой, так и зависимой
 */
public final class Variable {
  /**
   * Public and mutable: MathUtils renames and reassigns one shared instance.
   */
  public char name;//            Название переменной
  public double value;//              Значение переменной

  public Variable(char name) {
    this.name = name;
  }
}
