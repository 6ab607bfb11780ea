package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws axes and plots onto the given Graphics. One world unit is scale pixels, with the origin at
 * the screen centre.
 */
public final class GraphPlotter {
	/**
	 * Цвет фона по-умолчанию — чёрный
	 */
	public int backgroundColor = 0x000000;
	/**
	 * Цвет осей координат по-умолчанию — синий
	 */
	public int axisColor = 0x0285C5;
	/**
	 * Цвет линий сетки по-умолчанию — белый
	 */
	public int gridColor = 0xFFFFFF;
	/**
	 * Цвет подписей по-умолчанию — белый
	 */
	public int labelColor = 0xFFFFFF;
	/**
	 * Цвет графика по-умолчанию — зелёный
	 */
	public int functionColor = 0x00FF00;
	/**
	 * Длина черты
	 */
	public int tickLength = 3;
	/**
	 * Как часто подписывать значения
	 */
	public int labelInterval = 1;
	/**
	 * Нужно ли отображать линии сетки
	 */
	public boolean showGrid = true;
	/**
	 * Нужно ли отображать оси координат
	 */
	public boolean showAxes = true;
	/**
	 * Текущее значение цены деления
	 */
	public int scale;
	/**
	 * Количество шагов построения текущего графика
	 */
	public int sampleSteps;
	/**
	 * Ширина экрана
	 */
	public int width;
	/**
	 * Высота экрана
	 */
	public int height;
	/**
	 * Координаты начала координат в виде экранных координат
	 */
	public int centerX, centerY;
	/**
	 * Соответствующие экранные координаты очередной точки
	 */
	public int screenX, screenY;
	/**
	 * Количество точек для полярных и параметрических графиков
	 */
	public int sampleCount;
	/**
	 * Экранные координаты предыдущей и текущей точки
	 */
	public int prevScreenX, prevScreenY, curScreenX, curScreenY;
	/**
	 * Шаг вывода точек, текущие значения аргумента и функции
	 */
	public double step, currentX, currentValue, sampleX;
	/**
	 * Выражения для параметрических
	 */
	public String xExpression, yExpression;
	/**
	 * Its length is fixed at construction to sampleCount. plotParametric fills sampleCount
	 * entries, so the two must stay equal.
	 */
	public double samples[];
	/**
	 * Графика мобилки
	 */
	public Graphics graphics;

	public GraphPlotter(Graphics g, int w, int h) {
		width = w;
		height = h;
		graphics = g;
		centerX = width / 2;
		centerY = height / 2;
		// 14 pixels per world unit.
		scale = 14;
		sampleCount = 132;
		samples = new double[sampleCount];
	}

	private boolean isInside(int x, int y) {
		// Bounds are inclusive, so x == width and y == height still count as inside.
		if (0 <= x && x <= width && 0 <= y && y <= height)
			return true;
		else
			return false;
	}

	/**
	 * Преобразование мировых координат в экранные
	 *
	 * @param x - x
	 * @param y - y
	 */
	private void toScreen(double x, double y) {
		// Screen y grows downward, so world y is subtracted. With scale 14 and centre (88, 104),
		// world (1, 2) maps to (102, 76).
		screenX = (int) (centerX + x * scale);
		screenY = (int) (centerY - y * scale);
	}

	/**
	 * Отображение одной линии сетки
	 *
	 * @param x     x
	 * @param y     y
	 * @param surfX x поверхность
	 */
	private void drawGridLine(int x, int y, int surfX) {
		// The grid is dotted: single pixels scale apart, starting at centre mod scale so the dots
		// line up with the ticks.
		graphics.setColor(gridColor);
		// Vertical callers pass xPos twice. Horizontal callers pass x = 0 and surfX = width.
		if (x == surfX) {
			for (int i = centerY % scale; i <= height; i += scale)
				graphics.drawLine(x, i, x, i);
		} else {
			for (int i = centerX % scale; i <= width; i += scale)
				graphics.drawLine(i, y, i, y);
		}
		// Restores the axis colour that the following tick drawing relies on.
		graphics.setColor(axisColor);
	}

	/**
	 * Отображение всего графика, линии сетки, координатных осей, отметок и подписей
	 */
	public final void paint() {
		int i, h;//                              Счётчик, текущее значение
		int step;//                              Шаг вывода значений
		int xPos, yPos;//                        Позиция линий на экране
		graphics.setColor(backgroundColor);
		graphics.fillRect(0, 0, width, height);
		if (showAxes) {
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// Labels are thinned so they land about 40 px apart. Scale 14 gives step 2, which is
			// 28 px. Scale 40 or more labels every unit.
			step = 1;
			if (scale < 40) {
				step = 40 / scale;
			}
			//  Положительные значения x
			xPos = centerX + scale;
			h = 0;
			while (xPos < width) {
				h++;
				if (showGrid && scale >= 10) {
					drawGridLine(xPos, 0, xPos);
				}
				if (h % step == 0) {
					if (h % (step * labelInterval) == 0) {
						graphics.setColor(labelColor);
						graphics.drawString(String.valueOf(h), xPos + 5, centerY + 5, Graphics.TOP | Graphics.LEFT);
						graphics.setColor(axisColor);
					}
					graphics.drawLine(xPos, centerY - tickLength, xPos, centerY + tickLength);
				}
				xPos += scale;
			}
			//  Отрицательные значения x
			xPos = centerX - scale;
			h = 0;
			// Stops 10 px from the left edge.
			while (xPos > 10) {
				h--;
				if (showGrid && scale >= 10) {
					drawGridLine(xPos, 0, xPos);
				}
				// Java % keeps the sign of h, but the zero test still holds for negative h.
				if (h % step == 0) {
					if (h % (step * labelInterval) == 0) {
						graphics.setColor(labelColor);
						graphics.drawString(String.valueOf(h), xPos + 5, centerY + 5, Graphics.TOP | Graphics.LEFT);
						graphics.setColor(axisColor);
					}
					// As on every axis, a tick is drawn at every step multiple, and a label only at
					// step*labelInterval.
					graphics.drawLine(xPos, centerY - tickLength, xPos, centerY + tickLength);
				}
				xPos -= scale;
			}
			//  Положительные значения y
			yPos = centerY - scale;
			h = 0;
			while (yPos > 0) {
				h++;
				if (showGrid && scale >= 10) {
					drawGridLine(0, yPos, width);
				}
				if (h % step == 0) {
					// The tick start is clamped to 0 when the y axis sits within 5 px of the left
					// edge.
					graphics.drawLine(centerX > 5 ? centerX - tickLength : 0, yPos, centerX + tickLength, yPos);
					if (h % (step * labelInterval) == 0) {
						graphics.setColor(labelColor);
						graphics.drawString(String.valueOf(h), centerX + 10, yPos - 5, Graphics.TOP | Graphics.LEFT);
						graphics.setColor(axisColor);
					}
				}
				yPos -= scale;
			}
			//  Отрицательные значения y
			yPos = centerY + scale;
			h = 0;
			while (yPos < height) {
				h--;
				if (showGrid && scale >= 10) {
					drawGridLine(0, yPos, width);
				}
				if (h % step == 0) {
					graphics.drawLine(centerX > 5 ? centerX - tickLength : 0, yPos, centerX + tickLength, yPos);
					if (h % (step * labelInterval) == 0) {
						graphics.setColor(labelColor);
						graphics.drawString(String.valueOf(h), centerX + 10, yPos - 5, Graphics.TOP | Graphics.LEFT);
						graphics.setColor(axisColor);
					}
				}
				yPos += scale;
			}
			//  Подписи
			graphics.setColor(functionColor);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			graphics.drawString("y", centerX + 5, 0, Graphics.TOP | Graphics.LEFT);
			// The "x" label is placed 20 px in from the right edge.
			graphics.drawString("x", width - 20, centerY, Graphics.TOP | Graphics.LEFT);
			//  Линии координатных осей
			graphics.setColor(axisColor);
			graphics.drawLine(0, centerY, width, centerY);
			graphics.drawLine(centerX, 0, centerX, height);
			//  Стрелки
			for (i = -1; i <= 1; i += 2) {
				graphics.drawLine(width - tickLength, centerY + i * tickLength, width,
						centerY);
				graphics.drawLine(centerX + i * tickLength, tickLength, centerX, 0);
			}
		}
	}

	/**
	 * Строит график y = f(x)
	 *
	 * @param expr  выражение
	 * @param begin начало
	 * @param end   конец
	 */
	public final void plotFunction(String expr, double begin, double end) {
		// Every "Y=" is removed after uppercasing, so the variable must be written as X.
		expr = MathUtils.replaceAll(MathUtils.stripSpaces(expr).toUpperCase(), "Y=", "");
		//  Корректируем экстремальные значения аргумента
		if (begin < -centerX / (double) scale) {
			begin = -centerX / (double) scale;
		}
		if (end > (width - centerX) / (double) scale) {
			end = (width - centerX) / (double) scale;
		}
		// One sample per pixel: a range of 12.5 gives 12.5*14 = 175 samples.
		sampleSteps = (int) ((end - begin) * scale);
		if (sampleSteps == 0) {
			return;
		}
		step = (end - begin) / sampleSteps;
		MathUtils.setExpression('X', expr);
		toScreen(begin, MathUtils.evaluateAt(begin));
		prevScreenX = screenX;
		prevScreenY = screenY;
		// The last point plotted is begin + step*(sampleSteps-1), one step short of end.
		for (int b = 1; b < sampleSteps; b++) {
			currentX = begin + step * b;
			toScreen(currentX, MathUtils.evaluateAt(currentX));
			curScreenX = screenX;
			curScreenY = screenY;
			//  Если точки обеих линия на экране видны или одна подходит, и нет разрывов у графика
			if ((isInside(curScreenX, curScreenY) || isInside(prevScreenX, prevScreenY))
					&& Math.abs(curScreenY - prevScreenY) < height / 2) {
				// With height 208, any jump of 104 px or more is left undrawn.
				graphics.drawLine(prevScreenX, prevScreenY, curScreenX, curScreenY);
			}
			// The previous point advances even when the segment was skipped.
			prevScreenX = curScreenX;
			prevScreenY = curScreenY;
		}
	}

	/**
	 * begin and end are in degrees. r is evaluated at T, with a fixed sampleCount samples and no
	 * jump check.
	 */
	public final void plotPolar(String expr, double begin, double end) {
		expr = MathUtils.replaceAll(MathUtils.stripSpaces(expr).toUpperCase(), "R=", "");
		// 360 degrees becomes 2π.
		begin = begin * Math.PI / 180;
		end = end * Math.PI / 180;
		sampleSteps = sampleCount;
		step = (end - begin) / sampleSteps;
		MathUtils.setExpression('T', expr);
		currentX = begin;
		currentValue = MathUtils.evaluateAt(currentX);
		// Converts polar to Cartesian before mapping to the screen.
		toScreen(currentValue * Math.cos(currentX), currentValue * Math.sin(currentX));
		prevScreenX = screenX;
		prevScreenY = screenY;
		for (int b = 1; b < sampleSteps; b++) {
			currentX = begin + step * b;
			currentValue = MathUtils.evaluateAt(currentX);
			toScreen(currentValue * Math.cos(currentX), currentValue * Math.sin(currentX));
			curScreenX = screenX;
			curScreenY = screenY;
			//  Если точки обеих линия на экране видны или одна подходит
			if (isInside(curScreenX, curScreenY) || isInside(prevScreenX, prevScreenY)) {
				graphics.drawLine(prevScreenX, prevScreenY, curScreenX, curScreenY);
			}
			prevScreenX = curScreenX;
			prevScreenY = curScreenY;
		}
	}

	/**
	 * Plots x = f(y). begin and end are y values, clamped to the screen's vertical bounds.
	 */
	public final void plotInverse(String expr, double begin, double end) {
		expr = MathUtils.replaceAll(MathUtils.stripSpaces(expr).toUpperCase(), "X=", "");
		//  Корректируем экстремальные значения аргумента					
		if (begin < -(height - centerY) / (double) scale) {
			begin = -(height - centerY) / (double) scale;
		}
		if (end > centerY / (double) scale) {
			end = centerY / (double) scale;
		}
		sampleSteps = (int) ((end - begin) * scale);
		if (sampleSteps == 0) {
			return;
		}
		step = (end - begin) / sampleSteps;
		MathUtils.setExpression('Y', expr);
		// The function value goes to screen x and the argument to screen y.
		toScreen(MathUtils.evaluateAt(begin), begin);
		prevScreenX = screenX;
		prevScreenY = screenY;
		for (int b = 1; b < sampleSteps; b++) {
			currentValue = begin + step * b;
			toScreen(MathUtils.evaluateAt(currentValue), currentValue);
			curScreenX = screenX;
			curScreenY = screenY;
			//  Если точки обеих линия на экране видны или одна подходит, и нет разрывов у графика
			if ((isInside(curScreenX, curScreenY) || isInside(prevScreenX, prevScreenY))
					&& Math.abs(curScreenX - prevScreenX) < width / 2) {
				graphics.drawLine(prevScreenX, prevScreenY, curScreenX, curScreenY);
			}
			prevScreenX = curScreenX;
			prevScreenY = curScreenY;
		}
	}

	/**
	 * Expects "XT=..._YT=...". An input without '_' makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public final void plotParametric(String expr, double begin, double end) {
		//  Выделяем из выражений x и y
		expr = MathUtils.stripSpaces(expr).toUpperCase();
		int a = expr.indexOf("_");
		xExpression = expr.substring(0, a);
		yExpression = expr.substring(a + 1, expr.length());
		xExpression = MathUtils.replaceAll(xExpression, "XT=", "");
		yExpression = MathUtils.replaceAll(yExpression, "YT=", "");
		//  Выполняем вычисления		
		sampleSteps = sampleCount;
		step = (end - begin) / sampleSteps;
		// All x values are computed first because MathUtils holds only one expression at a time.
		MathUtils.setExpression('T', xExpression);
		for (int b = 0; b < sampleSteps; b++) {
			sampleX = begin + step * b;
			samples[b] = MathUtils.evaluateAt(sampleX);
		}
		MathUtils.setExpression('T', yExpression);
		sampleX = begin;
		// samples[b] pairs with y at the same t.
		toScreen(samples[0], MathUtils.evaluateAt(sampleX));
		prevScreenX = screenX;
		prevScreenY = screenY;
		for (int b = 1; b < sampleSteps; b++) {
			sampleX = begin + step * b;
			toScreen(samples[b], MathUtils.evaluateAt(sampleX));
			curScreenX = screenX;
			curScreenY = screenY;
			//  Если точки обеих линия на экране видны или одна подходит, и нет разрывов у графика
			if ((isInside(curScreenX, curScreenY) || isInside(prevScreenX, prevScreenY))
					&& Math.abs(curScreenY - prevScreenY) < height / 2) {
				graphics.drawLine(prevScreenX, prevScreenY, curScreenX, curScreenY);
			}
			prevScreenX = curScreenX;
			prevScreenY = curScreenY;
		}
	}
}
