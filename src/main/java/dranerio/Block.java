/*
 * Random axis-aligned rectangles placed inside a pixel region, optionally kept off earlier
 * rectangles, which can then mark their area in a Grid and answer point-in-box tests. The code
 * here recomputes rightX and bottomY as x+w and y+h each time it changes x, y, w or h.
 */
package dranerio;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Random;

public class Block {
	public int w, h;
	public int x, y;
	public int rightX, bottomY;
	public Color color = new Color(0,0,0,128);
	/**
	 * Each of x, y, w and h is drawn from [min, min+max), and the whole draw is repeated until the
	 * block fits in the region: with minX 100 and maxX 300, x lies in 100..399 and is kept only if
	 * x+w is at most 300.
	 */
	public Block(int minX, int minY, int maxX, int maxY, 
			int minW, int minH, int maxW, int maxH) {
		Random rng = new Random();
		do {
			x = rng.nextInt(maxX)+minX;
			y = rng.nextInt(maxY)+minY;
			w = rng.nextInt(maxW)+minW;
			h = rng.nextInt(maxH)+minH;
			rightX = x+w;
			bottomY = y+h;
		} while (x < minX || y < minY || rightX > maxX || bottomY > maxY);
	}
	public Block(ArrayList<Block> prevBlocks, int minX, int minY, int maxX, int maxY,
			int minW, int minH, int maxW, int maxH) {
		Random rng = new Random();
		// Cleared for every draw and set when a corner of that draw lies inside an earlier block.
		boolean Overlap = false;
		// Overlap is found only by testing the four corners of the new block against the strict
		// inBox of each earlier block.
		do {
			Overlap = false;
			x = rng.nextInt(maxX)+minX;
			y = rng.nextInt(maxY)+minY;
			w = rng.nextInt(maxW)+minW;
			h = rng.nextInt(maxH)+minH;
			rightX = x+w;
			bottomY = y+h;
			for (int i = 0; i < prevBlocks.size(); i++) {
				if (prevBlocks.get(i).inBox(x, y)) {Overlap = true; break;}
				if (prevBlocks.get(i).inBox(x, bottomY)) {Overlap = true; break;}
				if (prevBlocks.get(i).inBox(rightX, y)) {Overlap = true; break;}
				if (prevBlocks.get(i).inBox(rightX, bottomY)) {Overlap = true; break;}
			}
		} while (x < minX || y < minY || rightX > maxX || bottomY > maxY || Overlap);
	}
	
	public void setPossiblePlaces(Grid nodes, int minDist) {
		// Writes -1 with keep, so the cells come back after every Grid.reset.
		nodes.setRectToVal(x-minDist, y-minDist, w+minDist, h+minDist, -1, true);
	}
	
	public boolean inBox(int x, int y) {
		// Strict comparisons, so a point on an edge is not inside.
		if (x > this.x && x < this.rightX && 
			y > this.y && y < this.bottomY) {
			return true;
		}
		return false;
	}
	public boolean inBoxMinDist(int x, int y, float minDist) {
		if ((x+minDist) > this.x && (x-minDist) < this.rightX && 
			(y+minDist) > this.y && (y-minDist) < this.bottomY) {
			return true;
		}
		return false;
	}
	
	public void draw(Graphics G) {
		G.setColor(new Color(102,51,0));
		G.fillRect(x-10, y-10, w, h);
		G.setColor(new Color(0,0,0));
		G.drawRect(x-10, y-10, w, h);
	}
	
	public void allignWithGrid(float cellWidth, float cellHeight) {
		// Snaps each value down to a whole number of cells: with cellWidth 8, x 123 gives 15
		// cells, so 120.
		x = (int)((int)(x/cellWidth)*cellWidth);
		y = (int)((int)(y/cellHeight)*cellHeight);
		w = (int)((int)(w/cellWidth)*cellWidth);
		h = (int)((int)(h/cellHeight)*cellHeight);
		rightX = x+w;
		bottomY = y+h;
	}
}
