package dranerio;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

/**
 * Enemy; it moves through the grid toward the lowest positive neighbouring cell value and marks
 * its area as -3.
 */
public class Vijand extends Entity {
	ArrayList<Node> path = new ArrayList<>();// list of nodes.

	Grid nodes;// for a grid to implement
	Node nodePos; // This is the next position, the enemy is going to (in the grid)

	public Vijand(float r, Grid nodes, float minX, float minY, float maxX, float maxY) {
		super(r);

		this.nodes = nodes;// grid of nodes

		Random rng = new Random();// make a random
		Node min = this.nodes.coordToIndex(minX, minY);// make a minimum
		Node max = this.nodes.coordToIndex(maxX, maxY);// make a maxium
		Node safe = this.nodes.coordToIndex(2f * this.r, 2f * this.r);// make safe spawn
		
		int I,J;

		do {
			// Spawn lies between min and max with a margin of 4*safe on each side; nextInt throws
			// if the range is 1 or less.
			I = (int) (rng.nextInt((int) (max.x - min.x - safe.x * 8)-1) + min.x + safe.x * 4); //I represent the X value.
			J = (int) (rng.nextInt((int) (max.y - min.y - safe.y * 8)-1) + min.y + safe.y * 4); //J represent the Y value.
		} while (nodes.get(I, J) < 0); // if I, J is negative you have to redo the process

		x = nodes.getCentrum(I, J).x;//x=x value in the grid.
		y = nodes.getCentrum(I, J).y;//y=y value in the grid.

		nodes.setCircleToVal(x, y, 2f * this.r, -3f, false); //value of the enemie it self (Grid class)

		nodePos = checkNeigbourNode(I, J);// check the neigbour node of the position (IJ)

		color = new Color(255, 0, 0, 128);// make the color red.

	}// Vijand

	void followTarget(Entity target, float maxVel) {
		Node IThis = nodes.coordToIndex(x, y);//get the coordinate of the node (Grid class)

		// Target is picked again on every step from the current cell.
		nodePos = checkNeigbourNode((int) IThis.x, (int) IThis.y);// get the neigbour node.

		// velocity < nodePos x/y
		vx = nodePos.x - x;//x direction to the next node.
		vy = nodePos.y - y;//y direction to the next node.

		float m = dist(0, 0, vx, vy);//length of the velocity vector.
		// At zero length the velocity stays zero, so scaling below leaves it zero.
		if (m != 0) {
			vx /= m;//normalize velocity x.
			vy /= m;//normalize velocity y.

		} // if
		vx *= maxVel;//velocity is the original velocity times vx.
		vy *= maxVel;//velocity is the original velocity times vy.

		// Passes maxVel as the time step as well.
		update(maxVel);//move the enemie.

		// Marks the new position as -3 again after moving.
		nodes.setCircleToVal(x, y, r * 2f, -3f, false);//set the enemie to value.
	}// followTarget

	private Node checkNeigbourNode(int Ix, int Jy) {

		int bestI = 0;//Int best neigbour I.
		int bestJ = 0;//Int best neigbour J.
		float minD = -1;//lowest node value found.
		boolean found = false;//Whether a node has been selected.
		
		int halfCheckLen = 1;//definition halfchecklen.
		
		while (!found) {//Until a node is found.
			
			
			for (int i = Ix - halfCheckLen; i <= Ix + halfCheckLen; i++) {
				for (int j = Jy - halfCheckLen; j <= Jy + halfCheckLen; j++) {

					// Negative cells (blocks, collecting point, enemies) are skipped; minD is -1
					// until a free cell is taken, after that only lower values replace it.
					if (nodes.get(i, j) >= 0 && (nodes.get(i, j) < minD || minD == -1)) {
						minD = nodes.get(i, j);
						
						bestI = i;
						bestJ = j;
						
						found = true;
					}
				}
			}
			// Doubles the search radius to 2, 4 and so on while no free cell is found.
			halfCheckLen *= 2;//times 2 for check length.
		}

		return nodes.getCentrum(bestI, bestJ);// center of the best node
	}// checkNeigbourNode

	public float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}// dist
}// Vijand
