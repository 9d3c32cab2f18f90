/*
 * Builds the end screen from the Verzamelpunt result: layoutEndOfGame shows a win or game-over
 * dialog, then a label with the time and two buttons, and actionPerformed sends the buttons back
 * to Maingame as a switch to the intro panel or an exit. A win is a score of exactly 20.
 * bestresult lives as long as this panel object, so it holds the best time over the wins this
 * object has seen.
 */
package dranerio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EndGame extends JPanel implements ActionListener {

	private Verzamelpunt verzamelpunt;
	private static final long serialVersionUID = 1L;
	public JButton resetButton, closeButton;
	public JLabel scoreLabel, highscore;
	public JPanel p;
	private Maingame maingame;
	private int bestresult = Integer.MAX_VALUE;// lowest winning time in seconds of this run

	public EndGame(Maingame MG, Verzamelpunt verzamelpunt) {
		maingame = MG;
		resetButton = new JButton("Startmenu");
		closeButton = new JButton("exit");
		this.verzamelpunt = verzamelpunt;

	}

	public void layoutEndOfGame() {
		
		 scoreLabel = new JLabel();
		 // bestresult starts at Integer.MAX_VALUE, so the first win always sets it; elapsedTime
		 // divided by 1000 gives whole seconds, so 65400 becomes 65.
		 if (verzamelpunt.score == 20 && verzamelpunt.elapsedTime/1000 < bestresult) {
			 bestresult = verzamelpunt.elapsedTime/1000;
		 }
			if (verzamelpunt.score == 20) {
				// The dialog is modal, so the label and buttons are built only after it is closed.
				JOptionPane.showMessageDialog(this,"  Congratulations !  ");
				// The score and the best score are in seconds.
				scoreLabel.setText("congrats your score is: " + (verzamelpunt.elapsedTime/1000) + ". Your best score is " + bestresult);
			} else {
				JOptionPane.showMessageDialog(this,"       Game Over !     ");
				// The loss text uses the minute and second strings kept by Verzamelpunt instead of
				// elapsedTime.
				scoreLabel.setText("    You survived  " + (verzamelpunt.minutes_string) + ":" + (verzamelpunt.seconds_string)+ " minutes");
			}

			JPanel knoppen = new JPanel();
			JPanel p = new JPanel();
			p.setLayout(new BorderLayout(0, 50));

		knoppen.add(closeButton);
		knoppen.add(resetButton);
		knoppen.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 25));
		
		scoreLabel.setFont(new Font("Monospaced Italic", Font.BOLD, 30));
		scoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		p.add(scoreLabel, BorderLayout.CENTER);

		this.setLayout(new BorderLayout(0, 50));
		this.add(knoppen, BorderLayout.SOUTH);
		this.add(p, BorderLayout.CENTER);
		this.setVisible(true);

		ArrayList<JButton> buttons = new ArrayList<JButton>();
		buttons.add(resetButton);
		buttons.add(closeButton);

		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setBackground(new Color(51, 204, 255));
			buttons.get(i).setFont(new Font("Monospaced Bold", Font.BOLD, 20));
			buttons.get(i).setPreferredSize(new Dimension(150, 100));
			
		}

		// These action commands are the keys actionPerformed switches on; a click with any other
		// command does nothing.
		resetButton.setText("Menu");
		resetButton.addActionListener(this);
		resetButton.setActionCommand("resetButton");
		closeButton.setText("Exit");
		closeButton.addActionListener(this);
		closeButton.setActionCommand("closeButton");

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "resetButton":
			maingame.switchPanel("Intro");
			break;
		case "closeButton":
			maingame.exit();
			break;
		}
	}
	
}
