/*
 * Holds a w by h lattice of Node cells, each with its pixel corner and a value v, in two copies:
 * set with keep writes both, and reset copies the kept values back into the live grid. Negative
 * values mark cells to avoid and the rest hold distances written over rectangles, circles or from
 * a point.
 */
package dranerio;

import java.awt.Color;
import java.awt.Graphics;

public class Grid {
	Node[][] grid;
	Node[][] baseGrid;
	float cellWidth;
	float cellHeight;
	int w;
	int h;
	float cellDiag;
	
	public Grid(int w, int h, int windowWith, int windowHeigth) {
		// Cell size in pixels: an 800 pixel window over 100 cells gives 8.0.
		cellWidth = (float)windowWith/w;
		cellHeight = (float)windowHeigth/h;
		this.w = w;
		this.h = h;
		cellDiag = (float)Math.sqrt(Math.pow(cellWidth, 2)+Math.pow(cellHeight, 2));
		grid = new Node[w][h];
		baseGrid = new Node[w][h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {  
				grid[i][j] = indexToCoord(i, j);
				baseGrid[i][j] = indexToCoord(i, j);
			}
		}
	}
	public void reset() {
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				grid[i][j].v = baseGrid[i][j].v;
			}
		}
	}
	public float get(int i, int j) {
		// Indices outside the grid are clamped, so get(-1, 5) reads cell (0, 5).
		int I = Math.min(Math.max(i, 0), w-1);
		int J = Math.min(Math.max(j, 0), h-1);
		return grid[I][J].v;
	}
	/**
	 * Indices are clamped to the grid, as in get.
	 */
	public void set(int i, int j, float v, boolean keep) {
		int I = Math.min(Math.max(i, 0), w-1);
		int J = Math.min(Math.max(j, 0), h-1);
		grid[I][J].v = v;
		if (keep) {
			baseGrid[I][J].v = v;
		}
	}
	public Node getCentrum(int i, int j) {
		return new Node(((i*cellWidth)+(cellWidth/2f)), ((j*cellHeight)+(cellHeight/2f)));
	}
	public Node indexToCoord(int i, int j) {
		return new Node((i*cellWidth), (j*cellHeight));
	}
	public Node coordToIndex(float x, float y) {
		// Truncation toward zero puts small negative coordinates in index 0: x -3 with cells of 8
		// gives 0.
		return new Node((int)(x/cellWidth), (int)(y/cellHeight));
	}
	public void setRectToVal(float x, float y, float w, float h, float v, boolean keep) {
		Node Ind = coordToIndex(x, y);
		Node IndEnd = coordToIndex(x+w, y+h);
		// Covers from the start index up to but not including the end index, with the bound capped
		// at w-1; x 120 and width 80 with cells of 8 give columns 15 to 24.
		for (int i = (int)Math.max(Ind.x, 0); i < Math.min(IndEnd.x, this.w-1); i++) {
			for (int j = (int)Math.max(Ind.y, 0); j < Math.min(IndEnd.y, this.h-1); j++) {  
				set(i, j, v, keep);
			}
		}
	}
	public void setCircleToVal(float x, float y, float r, float v, boolean keep) {
		Node Ind = coordToIndex(x-r, y-r);
		Node IndEnd = coordToIndex(x+r, y+r);
		for (int i = (int)Math.max(Ind.x-1, 0); i < Math.min(IndEnd.x+1, w-1); i++) {
			for (int j = (int)Math.max(Ind.y-1, 0); j < Math.min(IndEnd.y+1, h-1); j++) {  
				// A cell counts when its top-left corner is less than r from the centre; the scan
				// adds one cell on each side of the bounding box.
				if (dist(indexToCoord(i, j), new Node(x, y)) < r) {
					set(i, j, v, keep);
				}
			}
		}
	}
	public void setValToDist(float x, float y, boolean keep) {
		Node pos = new Node(x,y);
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				if (get(i, j) >= 0) {
					set(i, j, dist(indexToCoord(i, j), pos), keep);
				}
			}
		}
	}
	/**
	 * Four sweeps go outward from the cell at (x, y), one per quadrant. v counts negative cells
	 * passed since the last non-negative one, even across columns, and is added to the next
	 * distance written, so a cell 40 pixels away after two -1 cells gets 42. Cells on the start
	 * row and column are visited by more than one sweep, and the later sweep's value stays.
	 */
	public void setValToDistWithVal(float x, float y, boolean keep) {
		Node pos = coordToIndex(x,y);
		int v = 0;
		for (int i = (int)pos.x; i < w; i++) {
			for (int j = (int)pos.y; j < h; j++) {
				if (get(i, j) >= 0) {
					set(i, j, dist(indexToCoord(i, j), new Node(x,y)) + v, keep);
					v = 0;
				} else {
					v++;
				}
			}
		}
		v = 0;
		for (int i = (int)pos.x; i >= 0; i--) {
			for (int j = (int)pos.y; j < h; j++) {
				if (get(i, j) >= 0) {
					set(i, j, dist(indexToCoord(i, j), new Node(x,y)) + v, keep);
					v = 0;
				} else {
					v++;
				}
			}
		}
		v = 0;
		for (int i = (int)pos.x; i >= 0; i--) {
			for (int j = (int)pos.y; j >= 0; j--) {
				if (get(i, j) >= 0) {
					set(i, j, dist(indexToCoord(i, j), new Node(x,y)) + v, keep);
					v = 0;
				} else {
					v++;
				}
			}
		}
		v = 0;
		for (int i = (int)pos.x; i < w; i++) {
			for (int j = (int)pos.y; j >= 0; j--) {
				if (get(i, j) >= 0) {
					set(i, j, dist(indexToCoord(i, j), new Node(x,y)) + v, keep);
					v = 0;
				} else {
					v++;
				}
			}
		}
	}
	/**
	 * Unlike setValToDist, this also overwrites negative cells.
	 */
	public void setEveryValToDist(float x, float y, boolean keep) {
		Node pos = new Node(x,y);
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {  
				set(i, j, dist(indexToCoord(i, j), pos), keep);
			}
		}
	}
	public float dist(Node pos1, Node pos2) {
		return (float) Math.sqrt(Math.pow(pos1.x-pos2.x, 2)+Math.pow(pos1.y-pos2.y, 2));
	}
	
	
	public void show(Graphics g) {
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				if (grid[i][j].v < 0) {
					g.setColor(new Color(0, 0, 0));
				} else {
					g.setColor(new Color(255, (int)grid[i][j].v%255, (int)grid[i][j].v%255));
				}
				g.fillRect((int)grid[i][j].x, (int)grid[i][j].y, 2, 2);
			}
		}
	}
}
