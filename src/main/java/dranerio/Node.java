package dranerio;

/**
 * A grid cell or a position: x and y in pixels or as cell indices, v the cell's value (0 is free).
 */
public class Node {
	public float x, y, v;

	/**
	 * v is left at 0, so a new node counts as a free cell.
	 */
	public Node(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
