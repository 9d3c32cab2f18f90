package dranerio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Start screen shown as the "Intro" card; its buttons hand control back to the Maingame it was
 * built with.
 */
public class Intro extends JPanel implements ActionListener {
	private JButton help, start, exit;
	private static final long serialVersionUID = 1L;

	private Maingame maingame;

	/**
	 * MF is kept so the buttons can switch cards and close the frame, so it must not be null when
	 * a button is pressed.
	 */
	public Intro(Maingame MF) {
		maingame = MF;// maingame is van type Maingame

		JPanel p = new JPanel();
		JPanel p1 = new JPanel();
		help = new JButton("Help");
		start = new JButton("Start");
		exit = new JButton("Exit");

		JTextField titel = new JTextField("Puntenpakkers");// Make the title field with its text.
		titel.setEditable(false);// Titel is not editable.
		// These bounds have no effect once p1 lays out the field with its default FlowLayout,
		// which uses the preferred size set below.
		titel.setBounds(0, 0, 650, 50);// Titelframe size
		titel.setHorizontalAlignment(SwingConstants.CENTER);// Horizontal alignment of the text.
		titel.setFont(new Font("Monospaced Bold", Font.BOLD, 45));// Define the font, font style and size.
		titel.setPreferredSize(new Dimension(400, 100));// Preferred size of the title field.
		titel.setBackground(new Color(51, 204, 255));// Determine the color of the background.
		titel.setForeground(new Color(0, 0, 153));// Detrmine the color of the text in the background.

		JPanel Buttonpanel = new JPanel();// Make a panel.
		Buttonpanel.setLayout(new FlowLayout());// Layout of the Buttonpanel.

		start.setBackground(new Color(51, 204, 255));// Determine the color of the background.
		start.setFont(new Font("Monospaced Bold", Font.BOLD, 20));// Determine the font, font style and size for this button.
		start.setPreferredSize(new Dimension(150, 100));// Preferred size of this button.
		// Each button reports to this panel, and actionPerformed tells them apart by the command
		// string, so each command must match a case there exactly.
		start.addActionListener(this);// Add actionlistener to this button.
		start.setActionCommand("start");// Set the command of the button.

		exit.setBackground(new Color(51, 204, 255));// Determine the color of the background.
		exit.setFont(new Font("Monospaced Bold", Font.BOLD, 20));// Determine the font, font style and size for this button.
		exit.setPreferredSize(new Dimension(150, 100));// Preferred size of this button.
		exit.addActionListener(this);// Add actionlistener to this button.
		exit.setActionCommand("exit");// Set the command of the button.

		help.setBackground(new Color(51, 204, 255));// Determine the color of the background.
		help.setFont(new Font("Monospaced Bold", Font.BOLD, 20));// Determine the font, font style and size for this button.
		help.setPreferredSize(new Dimension(150, 100));// Preferred size of this button.
		// The help button sets its command before adding the listener, the reverse of the other
		// two buttons; both orders work because the command is only read on a click.
		help.setActionCommand("help");// Set the command of the help button.
		help.addActionListener(this);

		start.setVisible(true);// Set the start button visible.
		exit.setVisible(true);// Set the exit button visible.
		help.setVisible(true);// Set the help button visible.

		// The path is relative, so the image is looked up from the working directory; if it is
		// missing the label is empty and nothing is reported.
		JLabel achtergrond = new JLabel(new ImageIcon("background3.png"));// Make a image to make a background.
		achtergrond.setVisible(true);// Set the image visible.

		p1.add(titel);// Add titel to panel p1.
		p.add(start);// Add start to panel p.
		p.add(exit);// Add exit to panel p.
		p.add(help);// Add help to panel p.
		// Gaps of 20 between buttons and 25 around the rows.
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 25));// Determine the layout of panel p.
		this.setLayout(new BorderLayout(0, 0));
		this.add(p, BorderLayout.CENTER);
		this.add(p1, BorderLayout.NORTH);
		// The image goes in the south area, under the buttons rather than behind them.
		this.add(achtergrond, BorderLayout.SOUTH);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any unknown command falls through to default and does nothing.
		switch (e.getActionCommand()) {
		case "start":
			// switchPanel compares names with ==, so this literal must stay a constant equal to
			// the one checked there.
			maingame.switchPanel("GamePanel");// Switches between the panels.
			break;
		case "help":
			// helpbutton.
			JOptionPane.showMessageDialog(this, "Hello and welcome everyone in dranerio! \r\n" + 
					"the game goes like this:\r\n" + 
					"your assignment is to bring each object one by one to the center.\r\n" + 
					"the faster you bring the 20 objects to the center, the better your score!\r\n" + 
					"Note: there are enemies who can steal your object (if you have one) , if you have no object they will steal your life.\r\n" + 
					"Last, but not least you move with your arrow keys.");
			break;
		case "exit":
			// exitbutton.
			maingame.exit();// exit game.
			break;
		default:
			break;
		}
	}// actionPerformed

}
