/*
 * Counts point blocks brought to a collecting spot and shows the elapsed time with the score. A
 * Swing timer rebuilds timeLabel each second from elapsedTime and score, while
 * puntenblokInVerzamelpunt adds a block's index to a list the first time it touches the spot.
 */
package dranerio;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.Timer;

public class Verzamelpunt extends Entity {
	JLabel timeLabel = new JLabel();
	int elapsedTime = 0;
	int seconds = 0;
	int minutes = 0;
	int hours = 0;
	boolean started = false;
	String seconds_string = String.format("%02d", seconds);
	String minutes_string = String.format("%02d", minutes);
	JLabel scorecounter = new JLabel();
	ArrayList<Integer> catchedPuntenblokken = new ArrayList<Integer>();// indices of the puntenblokken already delivered

	Timer timer = new Timer(1000, new ActionListener() {// updates the time and score label every second.
		


		@Override
		public void actionPerformed(ActionEvent e) {

			// Each tick adds 1000 ms, so after 75 ticks elapsedTime is 75000, giving minutes 1 and
			// seconds 15, shown as "01:15".
			elapsedTime=elapsedTime +1000;
			hours = elapsedTime / 3600000;
			minutes = (elapsedTime / 60000) % 60;
			seconds = (elapsedTime / 1000) % 60;
			seconds_string = String.format("%02d", seconds);
			minutes_string = String.format("%02d", minutes);
			timeLabel.setText(minutes_string + ":" + seconds_string+"     score: " + score + "/" + "20");
		}
	});

	int score = 0;

	Verzamelpunt(int x, int y, int r) {

		super(x, y, r);
		timeLabel.setBounds(100,100, 200,100);
		timeLabel.setFont(new Font("Verdana",Font.PLAIN,35));
		timeLabel.setOpaque(false);
	}
	
	
	
	
	public boolean puntenblokInVerzamelpunt(ArrayList<PuntenBlok> puntenblokken) {
		// Returns at the first new touching block, so one call scores at most one block; the
		// stored indices keep a block from scoring again while it stays inside.
		for (int i = 0; i < puntenblokken.size(); i++) { //Check for every PuntenBlok in list.
			
			if (puntenblokken.get(i).raak(x, y, r + puntenblokken.get(i).r) && !catchedPuntenblokken.contains(i)) { // if blok in grote blok
				System.out.print("added: ");
				System.out.println(i);

				catchedPuntenblokken.add(i);
				score += 1;
				return true;// PuntenblokInVerzamelpunt
			} // if
		} // for

		return false;// PuntenblokInVerzamelpunt
	}
	

}// Verzamelpunt
