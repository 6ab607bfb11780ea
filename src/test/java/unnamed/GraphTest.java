/*
 * Opens menu item 1 before each test and checks the GraphCanvas by reading pixels back from its
 * off-screen buffer. A new expression is entered through the function-entry CalcCanvas and OK, and
 * each ';'-separated term must appear in its own entry of graph.colors. Other tests press the
 * zoom, toggle and pan keys and then read plotter.scale, centerX and centerY.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The graph, its function entry and its view keys. */
public class GraphTest {

    /**
     * These are the RGB values read at an axis pixel and at a grid pixel; 0 is read where nothing
     * is painted.
     */
    private static final int AXIS = 0x0285C5;
    private static final int GRID = 0xFFFFFF;

    private MainMenu menu;
    private GraphCanvas graph;

    @Before
    public void openGraph() throws Exception {
        menu = Host.start();
        Host.open(menu, 1);
        graph = (GraphCanvas) Host.waitFor(GraphCanvas.class);
    }

    /** Enters a new expression through "Ввод функции" and OK, and waits for the graph. */
    private void draw(String tokens) throws Exception {
        Host.command("Ввод функции");
        CalcCanvas entry = (CalcCanvas) Host.waitFor(CalcCanvas.class);
        Host.type(entry, "AC " + tokens);
        Host.command("ОК");
        assertSame(graph, Host.waitFor(GraphCanvas.class));
    }

    /** The painted pixel at screen (x, y), without alpha. */
    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        graph.buffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so the value compares with the RGB constants.
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether the colour is painted within a pixel of the world point (x, y). */
    private boolean paintedNear(int color, double x, double y) {
        // World to screen: x grows right from centerX and y grows up from centerY, at scale pixels
        // per unit. Checking the 3x3 neighbourhood absorbs rounding from the cast.
        int sx = (int) (graph.plotter.centerX + x * graph.plotter.scale);
        int sy = (int) (graph.plotter.centerY - y * graph.plotter.scale);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (pixel(sx + dx, sy + dy) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachTermIsDrawnInItsOwnColour() throws Exception {
        // There are two terms: the line y=x in colour 0 and the circle r=2 in colour 1. The circle
        // passes through (sqrt 2, sqrt 2) but not through (2.5, 2.5).
        draw("y = x ; r = 2");
        assertEquals("Y=X;R=2", graph.expression);
        assertTrue(paintedNear(graph.colors[0], 2.5, 2.5));
        assertTrue(paintedNear(graph.colors[0], 4.5, 4.5));
        assertTrue(paintedNear(graph.colors[1], Math.sqrt(2), Math.sqrt(2)));
        assertFalse(paintedNear(graph.colors[1], 2.5, 2.5));
    }

    @Test
    public void drawsInverseAndParametricTerms() throws Exception {
        draw("x = y ^ 2 ; x t = t _ y t = 3");
        // x = y^2 at y = -1.5 gives x = 2.25.
        assertTrue(paintedNear(graph.colors[0], 2.25, -1.5));
        assertTrue(paintedNear(graph.colors[1], -2.5, 3));
        // x jumps from about -70 to 4.5 between two samples of y: no line joins them.
        draw("x = 0 . 3 / ( y - 0 . 2 9 )");
        // At y = 0.14, x = 0.3/(0.14-0.29) = -2; near y = 0.29 the curve must leave no pixel at x
        // = -2.
        assertTrue(paintedNear(graph.colors[0], -2, 0.14));
        assertFalse(paintedNear(graph.colors[0], -2, 0.29));
    }

    @Test
    public void functionEntryShowsTheExpressionAndBackKeepsIt() throws Exception {
        Host.command("Ввод функции");
        CalcCanvas entry = (CalcCanvas) Host.waitFor(CalcCanvas.class);
        // The entry screen starts with the current expression, and key 24 of its keypad is
        // labelled y.
        assertEquals(graph.expression, entry.input);
        assertEquals("y", entry.keyLabels[24]);
        Host.type(entry, "AC y = x");
        assertEquals("y=x", entry.input);
        Host.command("ОК");
        assertSame(graph, Host.waitFor(GraphCanvas.class));
        // The typed input stays lowercase, while the stored expression reads Y=X.
        assertEquals("Y=X", graph.expression);
        assertTrue(paintedNear(graph.colors[0], -2.5, -2.5));

        Host.command("Ввод функции");
        Host.type((CalcCanvas) Host.waitFor(CalcCanvas.class), "AC r = 1");
        // Back leaves the stored expression as it was and drops the typed r=1.
        Host.command("Назад");
        assertSame(graph, Host.waitFor(GraphCanvas.class));
        assertEquals("Y=X", graph.expression);
    }

    @Test
    public void viewKeysZoomToggleAndPan() throws Exception {
        int scale = graph.plotter.scale;
        // Keys 1 and 2, like the two zoom commands, each change scale by one step.
        Host.press("1");
        assertEquals(scale + 1, graph.plotter.scale);
        Host.press("2");
        assertEquals(scale, graph.plotter.scale);
        Host.command("Больше [1]");
        assertEquals(scale + 1, graph.plotter.scale);
        Host.command("Меньше [2]");
        assertEquals(scale, graph.plotter.scale);

        int axisX = graph.plotter.centerX;
        // This grid pixel lies 3 units left of and 5 units above the origin; screen row 160 in the
        // axis column shows the y axis.
        int gridX = axisX - 3 * scale;
        int gridY = graph.plotter.centerY - 5 * scale;
        assertEquals(AXIS, pixel(axisX, 160));
        assertEquals(GRID, pixel(gridX, gridY));
        // Keys 3 and 6 toggle the axes and the grid off and back on, leaving 0 where each was
        // drawn.
        Host.press("3");
        assertEquals(0, pixel(axisX, 160));
        Host.press("3");
        assertEquals(AXIS, pixel(axisX, 160));
        Host.press("6");
        assertEquals(0, pixel(gridX, gridY));
        Host.press("6");
        assertEquals(GRID, pixel(gridX, gridY));

        // Arrows pan by 15 pixels. UP lowers centerY by 15, since gridY + 5*scale is the old
        // centerY.
        Host.press("RIGHT");
        assertEquals(axisX + 15, graph.plotter.centerX);
        Host.press("LEFT");
        assertEquals(axisX, graph.plotter.centerX);
        Host.press("UP");
        assertEquals(gridY + 5 * scale - 15, graph.plotter.centerY);
        Host.press("DOWN");
    }

    @Test
    public void backReturnsToTheMenu() throws Exception {
        Host.command("Назад");
        assertSame(menu, Host.waitFor(MainMenu.class));
    }
}
