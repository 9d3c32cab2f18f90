package dranerio;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Player; it carries at most one block at a time and never picks up the same index twice.
 */
public class Speler extends Entity {
	float vel; // velocity from the speler
	boolean hasPuntenblok = false; // puntenblok is false because the speler does not have it yet
	int IPuntenblok = -1;// puntenblok is -1 because the speler does not have it yet
	/**
	 * Indices only stay valid while the block list keeps its order.
	 */
	ArrayList<Integer> catchedPuntenblokken = new ArrayList<Integer>();// indices of the puntenblokken the speler has picked up

	public Speler(int x, int y, int r, float vel) {
		super(x, y, r);

		this.vel = vel;// movement speed of the speler
		color = new Color(0, 0, 255, 128);// color of the speler
	}

public void raaktSpelerPuntenblok(ArrayList<PuntenBlok> puntenblokken) {
		// cast must update xI and yI before the hit test below reads them.
		cast();// cast of the speler.

		for (int i = 0; i < puntenblokken.size(); i++) {

			// Contact means the centres are closer than the sum of both radii.
			if (puntenblokken.get(i).raak(xI, yI, r + puntenblokken.get(i).r) && !hasPuntenblok
					&& !catchedPuntenblokken.contains(i)) {
				System.out.print("raak: ");
				System.out.println(i);// spelerStaatOpPuntenblok met i value

				puntenblokken.get(i).setTarget(this);// set target as player.
				// put the puntenblok (i is one of the elements from the puntenBlokken Array) to
				// the players velocity.

				hasPuntenblok = true;// puntenblok is true because the speler has it now
				IPuntenblok = i;// puntenblok element that the speler is standing on

				catchedPuntenblokken.add(i);// remember that this puntenblok has been picked up

			} // if

		} // for
	}// raaktSpelerPuntenblok

	// Below code is to move the speler up-down left-right its position
	public void up() {
		// Movement is only along one axis at a time; each key replaces the whole velocity.
		vx = 0;// speler staat stil
		vy = -vel;// speler gaat omhoog
	}// up

	public void down() {
		vx = 0;// speler staat stil
		vy = vel;// speler gaat omlaag
	}// down

	public void left() {
		vx = -vel;// speler gaat naar links
		vy = 0;// speler staat stil
	}// left

	public void right() {
		vx = vel;// speler gaat naar rechts
		vy = 0;// speler staat stil
	}// right
}// Speler
