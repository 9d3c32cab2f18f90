/*
 * Sets up and runs one round. start builds a 100 by 100 cell Grid, marks the Verzamelpunt circle
 * with -2, puts the Speler on it, spreads the blocks over rows and marks them -1, adds the
 * PuntenBlok objects and enemies, and schedules a tick every 20 ms. Each tick checks the end and
 * hit rules, counts the pause after a hit, moves everything through update and repaints. The timer
 * thread and painting share the lists and the grid, so StopCondition, update and paintComponent
 * are synchronized on the panel.
 */
package dranerio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GamePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Tick period in milliseconds, also passed as the time step to every update call.
	 */
	private static final int PERIODE = 20;
	private Maingame maingame;
	private Dimension size;
	private Timer t;
	private Grid grid;
	//score
	public Verzamelpunt verzamelpunt;
	int RVerzamelpunt = 50;
	//blocks
	ArrayList<Block> blocks = new ArrayList<Block>();
	private int numberOfBlocks = 5;
	int blockMinX = 100;
	int blockMinY = 100;
	int blockMinW = 50;
	int blockMinH = 50;
	int blockMaxW = 200;
	int blockMaxH = 200;
	//puntenblokken
	public int numberOfPuntenBlok = 20;
	ArrayList<PuntenBlok> puntenblokken = new ArrayList<PuntenBlok>();  
	private int RPuntenBlok = 5;
	//vijanden
	ArrayList<Vijand> vijanden = new ArrayList<Vijand>();
	private int numberOfEnnemies = 3;
	private int RVijand = 20;
	Node[] prevPos = new Node[numberOfEnnemies];
	/**
	 * Grid values that stop an enemy: block cells (-1) and the Verzamelpunt circle (-2); the
	 * player is stopped only by -1.
	 */
	int[] unaccVijand = {-1, -2};
	//speler
	Speler speler;
	private int RSpeler = 20;
	int[] unaccSpeler = {-1};
	private float MaxVel = 0.1f;
	/**
	 * After a hit while carrying, wacht pauses enemy and PuntenBlok movement, pickups and
	 * game-ending hits for just over wachtFrames ticks, about 4 seconds at 20 ms.
	 */
	private boolean wacht = false;
	private int gewachtenFrames = 0;
	private int wachtFrames = 200;

	
	
	public GamePanel(Maingame MG) {
		maingame = MG;
		size = maingame.getSize();
		verzamelpunt = new Verzamelpunt((int)size.getWidth()/2, (int)size.getHeight()/2, RVerzamelpunt);
		this.setLayout(new BorderLayout(0, 10));
		this.add(verzamelpunt.timeLabel, BorderLayout.NORTH);
		
		this.setVisible(true);
	}
	
	public void start() {
		//grid
		grid = new Grid(100, 100, (int)size.getWidth(), (int)size.getHeight());
		verzamelpunt.cast();
		grid.setCircleToVal(verzamelpunt.x, verzamelpunt.y, verzamelpunt.r, -2f, true);
		//speler
		speler = new Speler(verzamelpunt.xI, verzamelpunt.yI, RSpeler, MaxVel);
		//blocks
		int[] divisors = homogeneDistribution(numberOfBlocks);
		int l = 0;
		int n = 0;
		for(int i = 0; i < numberOfBlocks; i++) {
			if (divisors[l] == n) {
				n -= divisors[l];
				l++;
			}
			int minX = blockMinX+(n*(((int)size.getWidth())-(blockMinX*2))/divisors[l]);
			int minY = blockMinY+(l*(((int)size.getHeight())-(blockMinY*2))/divisors.length);
			int maxX = blockMinX+((n+1)*(((int)size.getWidth())-(blockMinX*2))/divisors[l]);
			int maxY = blockMinY+((l+1)*(((int)size.getHeight())-(blockMinY*2))/divisors.length);
			blocks.add(new Block(minX, minY, maxX, maxY, blockMinW, blockMinH, blockMaxW, blockMaxH));
			// Redraws the block until its box, grown by the Verzamelpunt radius on every side, no
			// longer holds the Verzamelpunt centre.
			while (blocks.get(i).inBoxMinDist(verzamelpunt.xI, verzamelpunt.yI, verzamelpunt.rI)) {
				blocks.set(i, new Block(minX, minY, maxX, maxY, blockMinW, blockMinH, blockMaxW, blockMaxH));
			}
			n++;
		}
		for(int i = 0; i < numberOfBlocks; i++) {
			blocks.get(i).allignWithGrid(grid.cellWidth, grid.cellHeight);
			// Blocks are snapped to the cells before they are marked, with RVijand as the margin.
			blocks.get(i).setPossiblePlaces(grid, RVijand);
		}
		//puntenblokken
		for(int i = 0; i < numberOfPuntenBlok; i++) {
			puntenblokken.add(new PuntenBlok(grid, RPuntenBlok));
		}
		//vijanden
			for(int i = 0; i < numberOfEnnemies; i++) {
			vijanden.add(new Vijand(RVijand, grid, 0, (int)size.getHeight()/2, (int)size.getWidth(), (int)size.getHeight()));
		}
		//reset score and time
		verzamelpunt.score = 0;
		verzamelpunt.elapsedTime = 0;
		verzamelpunt.catchedPuntenblokken.clear();
		verzamelpunt.timer.start();
		//timer
		t = new Timer();
		// Runs on a java.util.Timer thread, not the Swing event thread; StopCondition, update and
		// paintComponent share the lists under the panel's lock.
		t.scheduleAtFixedRate(new UpdateTimerTask(), 0, PERIODE);
	}
	
	class UpdateTimerTask extends TimerTask {
        public void run() {
        	StopCondition();
        	if (wacht) {
        		gewachtenFrames++;
        		System.out.println(gewachtenFrames);
        	}
        	if (gewachtenFrames > wachtFrames) {
        		gewachtenFrames = 0;
        		wacht = false;
        	}
        	update();
            repaint();
        }
    }
	
	public synchronized void StopCondition() {
		// A win stops the round; stop empties vijanden, so the loop below then runs zero times.
		if (verzamelpunt.score >= numberOfPuntenBlok) {
			stop();
		}
		
		for(int i = 0; i < vijanden.size(); i++) {
		//if an enemy touches the player: drop the carried puntenblok or end the game
			if(vijanden.get(i).dist(vijanden.get(i).x, vijanden.get(i).y, speler.x, speler.y) < RSpeler + RVijand) {
				if (speler.hasPuntenblok) {
					speler.hasPuntenblok = false;
					speler.catchedPuntenblokken.remove(speler.catchedPuntenblokken.size()-1);
					puntenblokken.get(speler.IPuntenblok).follow = false;
					wacht = true;
				} else if (!wacht){
					stop();
				}
			}
		}
	}
	public void stop() {
		t.cancel();
		// Lists are emptied; paintComponent goes by their sizes, so a later paint draws none of them.
		blocks.removeAll(blocks);
		puntenblokken.removeAll(puntenblokken);
		vijanden.removeAll(vijanden);
		verzamelpunt.timer.stop();
		SwingUtilities.invokeLater(() -> maingame.switchPanel("EndGame"));// Swing only on the event thread
	}
	
	public synchronized void update() {
		// The grid goes back to its kept obstacle values before the player's distances are written
		// with keep false, so those distances last one tick.
		grid.reset();
		
		//player
		speler.update(PERIODE);
		grid.setValToDistWithVal(speler.x, speler.y, false);
		
		//Puntenblokken and enemies
		if (!wacht) {
			speler.raaktSpelerPuntenblok(puntenblokken);
			for(int i = 0; i < puntenblokken.size(); i++) {
				puntenblokken.get(i).update(PERIODE, MaxVel);
			}
			if (vijanden.size() > 0) {
				for(int i = 0; i < numberOfEnnemies; i++) {
					vijanden.get(i).followTarget(speler, MaxVel*10f);
					checkBounderies(vijanden.get(i), unaccVijand);
				}
			}
		}
		//If PuntenBlok has been delivered
		if (verzamelpunt.puntenblokInVerzamelpunt(puntenblokken) && speler.IPuntenblok != -1) {
			puntenblokken.get(speler.IPuntenblok).setTarget(verzamelpunt);
			speler.hasPuntenblok = false;
		}
		checkBounderies(speler, unaccSpeler);
	}
	
	@Override
	public synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		g.setColor(new Color(0,255,0));
		
		for(int i = 0; i < blocks.size(); i++) {
			blocks.get(i).draw(g);
		}
		for(int i = 0; i < puntenblokken.size(); i++) {
			puntenblokken.get(i).draw(g);
		}
		for(int i = 0; i < vijanden.size(); i++) {
			vijanden.get(i).draw(g);
		}
		speler.draw(g);
		verzamelpunt.draw(g);
	}
	
	/**
	 * Splits N into d parts, d being the largest power of two not above N/2; working from the last
	 * part, each takes N/(div+1) of what is left, so 5 gives {3, 2} and 6 gives {3, 3}. For N of 1
	 * the array is empty.
	 */
	private int[] homogeneDistribution (int N) {
		final int prime = 2;
		final int k = ((int)(Math.log(N)/Math.log(prime))) - 1;
		final int d = (int)Math.pow(prime, k);
		int[] divisors = new int[d];
		
		
		for(int div = d-1; div >= 0; div--) {
			divisors[div] = N/(div+1);
			N-= divisors[div];
		}
		
		return divisors;
	}
	
	public void spelerActie(int code) {
		// A move is made only if the neighbouring cell that way is not a block cell (-1); get
		// clamps, so at the window edge the player's own cell is tested.
		Node pos = grid.coordToIndex(speler.x, speler.y);
		switch (code) {
			case KeyEvent.VK_DOWN:
				if(grid.get((int)pos.x, (int)pos.y+1) != -1) {
					speler.down();
				}
				break;
			case KeyEvent.VK_UP:
				if(grid.get((int)pos.x, (int)pos.y-1) != -1) {
					speler.up();
				}
				break;
			case KeyEvent.VK_LEFT:
				if(grid.get((int)pos.x-1, (int)pos.y) != -1) {
					speler.left();
				}
				break;
			case KeyEvent.VK_RIGHT:
				if(grid.get((int)pos.x+1, (int)pos.y) != -1) {
					speler.right();
				}
				break;
		}
	}
	public void checkBounderies(Entity E, int[] unacceptables) {
		// Velocity on an axis is zeroed when either neighbour on that axis holds an unacceptable
		// value, so the entity stops rather than turns; at or past a window edge the velocity is
		// turned back inward.
		Node pos = grid.coordToIndex(E.x, E.y);
		if (ArrContainsVal(unacceptables, (int)grid.get((int)pos.x, (int)pos.y-1))) {
			E.vy = 0;
		}
		if (ArrContainsVal(unacceptables, (int)grid.get((int)pos.x, (int)pos.y+1))) {
			E.vy = 0;
		}
		if (ArrContainsVal(unacceptables, (int)grid.get((int)pos.x+1, (int)pos.y))) {
			E.vx = 0;
		}
		if (ArrContainsVal(unacceptables, (int)grid.get((int)pos.x-1, (int)pos.y))) {
			E.vx = 0;
		}
		if (E.x <= 0) {
			E.vx = Math.abs(E.vx);
		}
		if (E.y <= 0) {
			E.vy = Math.abs(E.vy);
		}
		if (E.x >= size.getWidth()) {
			E.vx = -Math.abs(E.vx);
		}
		if (E.y >= size.getHeight()) {
			E.vy = -Math.abs(E.vy);
		}
	}

	private boolean ArrContainsVal(int[] arr, int val) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == val) {
				return true;
			}
		}
		return false;
	}
	
}
