/*
 * A circle with float position, velocity and radius that moves by velocity times time step and
 * draws itself after truncating those floats into the int fields.
 */
package dranerio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class Entity {
	public float x, y, vx, vy, r;
	public int xI, yI, vxI, vyI, rI;
	public Color color = new Color(0,0,0,128);
	
	public Entity(float r) {
		this.r = r;
		
	}
	public Entity(float x, float y, float r) {
		this.x = x;
		this.y = y;
		this.r = r;
		
	}
	
	/**
	 * dt and velocity must share units: vx 0.1 with dt 20 moves x by 2.
	 */
	void update(float dt) {
		x += dt*vx;
		y += dt*vy;
	}
	
	public void cast() {
		xI = (int)x;
		yI = (int)y;
		vxI = (int)vx;
		vyI = (int)vy;
		rI = (int)r;
	}
	public void draw(Graphics G) {
		cast();
		G.setColor(color);
		G.fillOval(xI-rI, yI-rI, 2*rI, 2*rI);
	}
	public void drawImage(Graphics G, Image I, JPanel P) {
		cast();
		G.fillOval(xI-rI, yI-rI, 2*rI, 2*rI);
		G.drawImage(I, xI, yI, P);
	}
	
	public Image getImage(String name) {
		Toolkit t = Toolkit.getDefaultToolkit();
        Image i = t.getImage(name);
       return i;
	}
}
