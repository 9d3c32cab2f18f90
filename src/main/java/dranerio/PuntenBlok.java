package dranerio;

import java.util.Random;

/**
 * Block to collect: it spawns at a random free grid cell and follows a target once set.
 */
public class PuntenBlok extends Entity {

	Entity target; // the entity this puntenblok follows
	boolean follow = false; // puntenblok is on the ground and is false

	public PuntenBlok(Grid nodes, int r) {
		super(r);

		Random rng = new Random();// random function.
		int I = 0;// integer I.
		int J = 0;// integer J.

		// Converts a distance of 2r into cell counts, used as a margin from the border.
		Node safe = nodes.coordToIndex(2f * this.r, 2f * this.r);// safe distance from the border as grid index.

		do {
			// pick a random grid index I and J, away from the border.
			I = (int) (rng.nextInt((int) (nodes.w - (safe.x + 1) * 8)) + (safe.x + 1) * 4);// random column index
			J = (int) (rng.nextInt((int) (nodes.h - (safe.y + 1) * 8)) + (safe.y + 1) * 4);// random row index
		} while (nodes.get(I, J) < 0);// repeat do while if number IJ is smaller then 0.

		x = nodes.getCentrum(I, J).x;
		y = nodes.getCentrum(I, J).y;

		// Marks a circle of radius 2r as -1 so later blocks and enemies do not spawn on top of it.
		nodes.setCircleToVal(x, y, 2 * this.r, -1f, false);// mark the area around the puntenblok in the grid.

	}
	// raak. Function to check if the point (x, y) is within minDist of this puntenblok
	public boolean raak(float x, float y, float minDist) {
		// if the distance is smaller then the minimum distance the point touches the puntenblok
		if (dist(this.x, this.y, x, y) < minDist) {
			return true;// return true to raak
		}
		return false;// return false to raak.
	}

	public void setTarget(Entity target) {
		this.target = target;// the entity to follow.
		follow = true;// puntenblok can now be taken along with the player.
	}// follows the player with the puntenblok.

	/**
	 * Does nothing until setTarget is called; after that the block moves toward the target at
	 * maxVel.
	 */
	public void update(float dt, float maxVel) {
		if (follow) {
			// set the velocity of the puntenblok to the targets position(speler)
			vx = target.x - x;// x direction from the blok to the target
			vy = target.y - y;// y direction from the blok to the target

			float m = dist(0, 0, vx, vy);// float m is the distance between the puntenblok and the target.
			// When the block sits on the target, m is 0 and dividing would give NaN; the old
			// velocity is then kept.
			if (m > 0) {
				// normalize
				vx /= m;
				vy /= m;
				vx *= maxVel;// vx is multiplied with the maximum velocity.
				vy *= maxVel;// vy is multiplied with the maximum velocity.
			} // if
			super.update(dt);// move the puntenblok towards the target.
		} // if
	}// update
	
		// dist. method for measureing the distance between the variables.
	public float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));// it measures the distance from two
																				// vector points. x1, minus x2 and y1,
																				// minus y2.
	}// dist
}// PuntenBlok
