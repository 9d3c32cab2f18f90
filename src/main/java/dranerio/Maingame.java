package dranerio;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Main window; a CardLayout holds the intro, game and end panels, and key presses on the frame are
 * passed on to the game panel.
 */
public class Maingame extends JFrame implements KeyListener {
	private static final long serialVersionUID = 1L;
	JPanel mainPane;// Main Panel.
	GamePanel Gamepanel;// Panel of the game.
	EndGame Endgame;// Panel shown at the end of the game.

	public static void main(String[] args) {
		new Maingame();// Make a mainframe for the game.
	}

	public Maingame() {

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);// Stop the mainprogram when JFrame is Closed.
		this.setResizable(true);// Frame is resizable.
		this.setSize(800, 800);// This is the initial size.
		this.setTitle("dranerio");// Title of the game.
		Gamepanel = new GamePanel(this);// Create the game panel.
		// Gamepanel must be built first because the end panel takes its verzamelpunt.
		Endgame = new EndGame(this, Gamepanel.verzamelpunt);// Create the end game panel.
		mainPane = new JPanel();
		mainPane.setLayout(new CardLayout());// Determine the layout.

		// The first card added is shown first, so the intro is the start screen.
		mainPane.add(new Intro(this), "Intro");// introduction layout.
		mainPane.add(Gamepanel, "GamePanel");// make a gamepanel layout.
		mainPane.add(Endgame, "EndGame");// make a endgame layout .
		add(mainPane, BorderLayout.CENTER);// Add the main pane to the frame.

		setVisible(true);// the frame is visible for the user.
		this.validate();
		// Key events only arrive while the frame has focus; a button on the intro can take that
		// focus from it.
		this.setFocusable(true);// mainframe is focusable.

		addKeyListener(this);// add keylistener to mainframe, the direction of the player can be control now.
	}

	public void switchPanel(String toActivate) {
		// Switches thepanels.
		CardLayout layout = (CardLayout) mainPane.getLayout();
		layout.show(mainPane, toActivate);

		// == compares references, so only string literals or constants match here; a name built at
		// runtime shows the card but skips start or layoutEndOfGame.
		if (toActivate == "GamePanel") {
			Gamepanel.start();
		}

		else if (toActivate == "EndGame")
			Endgame.layoutEndOfGame();// Layout at the end of the game.
	}// switchPanel

	public void exit() {
		dispose();// GameFrame is closed.

	}// exit

	@Override
	public void keyPressed(KeyEvent e) {// method to keypressed event.
		int code = e.getKeyCode();// get the keycode of the pressed key, processed keypressed event.
		// Every key goes to the game panel, even while the intro or end card is shown.
		Gamepanel.spelerActie(code);// check if arrow keys are pressed and runs the right method.

	}// keyPressed

	@Override
	public void keyTyped(KeyEvent e) {// method to not do anything with keytyped event.

	}// keyTyped

	@Override
	public void keyReleased(KeyEvent e) {// method to not do anything with keyrelesed event.

	}// keyReleased

}
