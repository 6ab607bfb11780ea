/*
 * Holds five fixed Russian menu captions, from calculator to exit.
 */
package unnamed;

public final class MenuLabels {
  public static final String menuItems[] =
      {"Калькулятор",
       "Графика",
       "Помощь",
       "О программе",
       "Выход"
      };
}
