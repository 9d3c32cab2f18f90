/*
 * Checks single rules on the game's classes, built directly without a window. The rules cover the
 * grid reset that keeps wall cells, block placement against earlier blocks, counting a puntenblok
 * once, carrying one puntenblok at a time, and an enemy's step on the distance field. Each test
 * gets a fresh grid of 100 by 100 cells over 800 by 800 px, so a cell is 8 px.
 */
package dranerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The rules under the jobs, on the game's classes by themselves.
 */
class RulesTest {
	Grid grid = new Grid(100, 100, 800, 800);

	@Test
	void wallsSurviveTheResetThatClearsTheDistances() {
		grid.setRectToVal(80, 80, 100, 100, -1, true);// a block's cells, kept
		grid.setValToDistWithVal(400, 400, false);// a frame's distance field
		// The distance field has given the cell at (60, 60) a positive value.
		assertTrue(grid.get(60, 60) > 0);
		grid.reset();
		// After reset, a cell inside the kept rectangle is still -1, while the distance cell is
		// back to 0.
		assertEquals(-1, grid.get(15, 15));
		assertEquals(0, grid.get(60, 60));
	}

	@Test
	void aBlockThatOverlapsAnEarlierOneIsDrawnAgain() {
		ArrayList<Block> earlier = new ArrayList<Block>();
		earlier.add(new Block(0, 0, 90, 90, 90, 90, 1, 1));// fills 0..90 by 0..90
		// If placement keeps redrawing forever, the preemptive timeout fails the test instead of
		// hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			for (int i = 0; i < 5; i++) {
				Block block = new Block(earlier, 0, 0, 100, 100, 10, 10, 1, 1);
				// Each new block placed against the earlier list must not start inside the earlier
				// block.
				assertFalse(earlier.get(0).inBox(block.x, block.y));
			}
		});
	}

	@Test
	void aPuntenblokCountsOnce() {
		Verzamelpunt verzamelpunt = new Verzamelpunt(400, 400, 50);
		ArrayList<PuntenBlok> puntenblokken = puntenblokkenAt(400, 400, 1);
		assertTrue(verzamelpunt.puntenblokInVerzamelpunt(puntenblokken));
		// A second check of the same puntenblok returns false, and the score stays 1.
		assertFalse(verzamelpunt.puntenblokInVerzamelpunt(puntenblokken));
		assertEquals(1, verzamelpunt.score);
	}

	@Test
	void thePlayerCarriesOnePuntenblokAtATimeAndNoneTwice() {
		Speler speler = new Speler(400, 400, 20, 0.1f);
		ArrayList<PuntenBlok> puntenblokken = puntenblokkenAt(400, 400, 2);
		speler.raaktSpelerPuntenblok(puntenblokken);
		assertTrue(puntenblokken.get(0).follow);
		// Both puntenblokken lie under the player, but only the first one is taken.
		assertFalse(puntenblokken.get(1).follow);
		speler.hasPuntenblok = false;// the first one delivered
		speler.raaktSpelerPuntenblok(puntenblokken);
		// With the player free again, the next touch takes index 1 and not the puntenblok already
		// taken.
		assertEquals(1, speler.IPuntenblok);
		assertTrue(puntenblokken.get(1).follow);
	}

	@Test
	void anEnemyStepsToTheNearestFreeCellAndNotOntoTheCollectingPoint() {
		Vijand vijand = new Vijand(20, grid, 0, 0, 800, 800);
		grid.reset();
		grid.setValToDist(600, 400, false);// the player to the right
		// Cell (49, 49), marked -2, lies diagonally up-left of the enemy's cell (50, 50).
		grid.set(49, 49, -2, false);// the collecting point above left
		vijand.x = 404;// centre of cell (50, 50)
		vijand.y = 404;
		vijand.followTarget(new Speler(600, 400, 20, 0.1f), 1f);
		// The enemy steps right toward the player along the field, not onto the marked cell.
		assertTrue(vijand.vx > 0);
		assertEquals(0, vijand.vy);
	}

	ArrayList<PuntenBlok> puntenblokkenAt(float x, float y, int number) {
		ArrayList<PuntenBlok> puntenblokken = new ArrayList<PuntenBlok>();
		for (int i = 0; i < number; i++) {
			PuntenBlok puntenblok = new PuntenBlok(grid, 5);
			puntenblok.x = x;
			puntenblok.y = y;
			puntenblokken.add(puntenblok);
		}
		return puntenblokken;
	}
}
