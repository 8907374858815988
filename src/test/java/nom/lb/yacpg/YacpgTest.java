package nom.lb.yacpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Yacpg played through the touches of its sketch's View. */
@RunWith(RobolectricTestRunner.class)
public class YacpgTest {

	private ActivityController<Yacpg> controller;

	private Yacpg start(String tablero) {
		Intent intent = new Intent();
		if (tablero != null) {
			intent.putExtra("TABLERO", tablero);
		}
		controller = Robolectric.buildActivity(Yacpg.class, intent).setup();
		return controller.get();
	}

	@After
	public void leave() {
		controller.get().finish();
		controller.pause().stop().destroy();
	}

	private static View sketch(Yacpg game) {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void touch(Yacpg game, int action, float x, float y) {
		sketch(game).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The screen point of a board position given in cells (column, row). */
	private static float screenX(float column) {
		return Yacpg.cr * (Yacpg.xIni + Yacpg.block * column) + Yacpg.xOffset;
	}

	private static float screenY(float row) {
		return Yacpg.cr * (Yacpg.yIni + Yacpg.block * row) + Yacpg.yOffset;
	}

	/** Drags from the middle of one cell to the middle of another. */
	private static void drag(Yacpg game, int column, int row, int toColumn, int toRow) {
		touch(game, MotionEvent.ACTION_DOWN, screenX(column + 0.5f), screenY(row + 0.5f));
		touch(game, MotionEvent.ACTION_MOVE, screenX(toColumn + 0.5f), screenY(toRow + 0.5f));
		touch(game, MotionEvent.ACTION_UP, screenX(toColumn + 0.5f), screenY(toRow + 0.5f));
	}

	private static void frame(Yacpg game) {
		sketch(game).draw(new Canvas(Bitmap.createBitmap(game.width, game.height, Bitmap.Config.ARGB_8888)));
	}

	private static Yacpg.Car carAt(int column, int row) {
		for (Yacpg.Car car : Yacpg.carros) {
			if (car.xDiscr == column && car.yDiscr == row) {
				return car;
			}
		}
		throw new AssertionError("no car at " + column + "," + row);
	}

	// Board 1: the red car at (0,2); a vertical car at (4,1) blocks it, held by a horizontal car at
	// (3,0) above and a vertical car at (4,4) below.
	@Test
	public void boardOneIsWonAndTheTapLoadsBoardTwo() {
		Yacpg game = start("1");
		assertEquals("Beginner", game.sCategoria);
		assertEquals(4, Yacpg.carros.size());
		frame(game);
		assertEquals(2, Yacpg.fade, 0);

		Yacpg.Car red = carAt(0, 2);
		Yacpg.Car blocker = carAt(4, 1);
		drag(game, 4, 1, 4, 5); // stops at the car below
		assertEquals(2, blocker.yDiscr);
		assertEquals((int) screenY(2), blocker.y, 1);
		drag(game, 0, 2, 5, 2); // stops at the blocker
		assertEquals(2, red.xDiscr);
		assertEquals(2, Yacpg.fasePantalla);

		drag(game, 3, 0, 0, 0);
		drag(game, 4, 2, 4, 0);
		drag(game, 2, 2, 6, 2);
		assertEquals(5, red.xDiscr);
		assertEquals(3, Yacpg.fasePantalla);
		frame(game);
		assertTrue(game.txt2, game.txt2.matches("Time: (\\d+m )?\\d+\\.\\d{3}s"));

		touch(game, MotionEvent.ACTION_DOWN, 10, 10);
		touch(game, MotionEvent.ACTION_UP, 10, 10);
		assertEquals("2", Yacpg.sTbl);
		assertEquals(2, Yacpg.fasePantalla);
		assertNull(Yacpg.tiempoInicio);
		assertEquals(carsOf(game, "2"), cars());
	}

	/** Each car's image, row and column, as the properties file gives them for a fresh board. */
	private static List<String> carsOf(Yacpg game, String tablero) {
		Properties boards = new Properties();
		try {
			boards.load(game.getAssets().open("tableros.properties"));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		List<String> cars = new ArrayList<String>();
		for (int i = 0; i < Integer.parseInt(boards.getProperty(tablero + "num")); i++) {
			String car = tablero + "carro" + i;
			cars.add(boards.getProperty(car + "nombre") + boards.getProperty(car + "ydini") + boards.getProperty(car + "xdini"));
		}
		return cars;
	}

	/** Each car's image, row and column, as the game has them now. */
	private static List<String> cars() {
		List<String> cars = new ArrayList<String>();
		for (Yacpg.Car car : Yacpg.carros) {
			cars.add(car.fileName + car.yDiscr + car.xDiscr);
		}
		return cars;
	}

	@Test
	public void aTapOnTheBoardMenuPlaysThatBoard() {
		start(null);
		assertEquals(1, Yacpg.fasePantalla);
		assertEquals(5, Yacpg.cuadrosX);
		// board 12: second column, third row of the 5x8 grid, tapped on its label
		float x = Yacpg.prnXini + Yacpg.stepX + Yacpg.fontWidth / 2f;
		float y = Yacpg.prnYini + Yacpg.stepY * 2 - Yacpg.fontHeight / 2f;
		touch(controller.get(), MotionEvent.ACTION_DOWN, x, y);
		assertEquals("12", Yacpg.sTbl);
		assertEquals(2, Yacpg.fasePantalla);
		assertEquals("Basic", controller.get().sCategoria);
	}

	@Test
	public void rotationKeepsTheGameAndAnotherBoardIsPlayedAfterLeaving() {
		Yacpg game = start("1");
		drag(game, 0, 2, 5, 2);
		float portrait = Yacpg.cr;
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		game = controller.get();
		assertNotEquals(portrait, Yacpg.cr, 0.001f);
		Yacpg.Car red = carAt(2, 2);
		assertEquals((int) screenX(2), red.x, 1);
		assertEquals(Yacpg.floor(Yacpg.cr * 190), red.img.width);

		leave();
		game = start("9");
		assertEquals("9", Yacpg.sTbl);
		assertEquals(carsOf(game, "9"), cars());
	}

	/**
	 * Each board loads in the game, its cars on the grid without overlap and one red car in row 2;
	 * a breadth-first search wins it, in fewest moves that rise with the category.
	 */
	@Test
	public void everyBoardLoadsAndIsWonInMovesRisingByCategory() {
		Yacpg game = start("1");
		int hardestBefore = 0; // of the categories before this one
		int hardest = 0;
		for (int n = 1; n <= 40; n++) {
			Yacpg.sTbl = Integer.toString(n);
			game.reiniciarJuego(2);
			int[][] grid = new int[6][7];
			int reds = 0;
			for (Yacpg.Car car : Yacpg.carros) {
				for (int k = 0; k < car.len; k++) {
					assertEquals("board " + n + " overlaps", 0, grid[car.yDiscr + car.ori * k][car.xDiscr + (1 - car.ori) * k]++);
				}
				assertTrue("board " + n, car.ori == Yacpg.VERTICAL ? car.yDiscr + car.len <= 6 : car.xDiscr + car.len <= 6);
				if (car.ori == Yacpg.HORIZONTAL && car.yDiscr == 2) {
					reds++;
					assertEquals("red.png", car.fileName);
				}
			}
			assertEquals(1, reds);
			int moves = fewestMoves(Yacpg.carros);
			if (n % 8 == 1) {
				hardestBefore = hardest;
			}
			assertTrue("board " + n + " needs " + moves, moves >= hardestBefore && moves > 0);
			hardest = Math.max(hardest, moves);
		}
	}

	/** The fewest slides of one car, any distance, that take a horizontal car of row 2 out. */
	private static int fewestMoves(List<Yacpg.Car> cars) {
		int n = cars.size();
		long start = 0;
		for (int i = 0; i < n; i++) {
			Yacpg.Car car = cars.get(i);
			start |= (long) (car.ori == Yacpg.HORIZONTAL ? car.xDiscr : car.yDiscr) << (3 * i);
		}
		Set<Long> seen = new HashSet<Long>(Arrays.asList(start));
		List<Long> level = Arrays.asList(start);
		for (int moves = 1; !level.isEmpty(); moves++) {
			List<Long> next = new ArrayList<Long>();
			for (long state : level) {
				boolean[][] taken = new boolean[6][7];
				for (int i = 0; i < n; i++) {
					Yacpg.Car car = cars.get(i);
					int p = (int) (state >> (3 * i) & 7);
					for (int k = 0; k < car.len; k++) {
						taken[car.ori == Yacpg.VERTICAL ? p + k : car.yDiscr][car.ori == Yacpg.VERTICAL ? car.xDiscr : p + k] = true;
					}
				}
				for (int i = 0; i < n; i++) {
					Yacpg.Car car = cars.get(i);
					boolean vertical = car.ori == Yacpg.VERTICAL;
					boolean exitRow = !vertical && car.yDiscr == 2;
					int p = (int) (state >> (3 * i) & 7);
					for (int step = -1; step <= 1; step += 2) {
						for (int q = p + step; q >= 0 && q + car.len <= (exitRow ? 7 : 6); q += step) {
							int cell = step < 0 ? q : q + car.len - 1;
							if (vertical ? taken[cell][car.xDiscr] : taken[car.yDiscr][cell]) {
								break;
							}
							if (exitRow && q + car.len == 7) {
								return moves;
							}
							long moved = state & ~(7L << (3 * i)) | (long) q << (3 * i);
							if (seen.add(moved)) {
								next.add(moved);
							}
						}
					}
				}
			}
			level = next;
		}
		return -1;
	}
}
