/*
 * Plays the game end to end through its real window, which Maingame.main opens afresh before each
 * test. The tests click its buttons and send key presses on the event thread. They also read and
 * overwrite fields of the panel's entities while the game's timer keeps moving them. Because that
 * state changes asynchronously, waitFor polls for up to twenty seconds instead of sleeping fixed
 * times. put and parkEnemies rewrite a position until a timer tick leaves it in place, and
 * closeDialog dismisses the message dialog that ends a round so the next step can go on.
 */
package dranerio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the game, played through the window that Maingame.main opens; needs a display
 * (xvfb-run).
 */
class GameTest {
	/**
	 * Set by open before every test, so each test works on its own window and panel.
	 */
	Maingame maingame;
	GamePanel gamePanel;

	@BeforeEach
	void open() {
		Maingame.main(new String[0]);
		// main returns no window, so open scans every frame for a displayable Maingame; windows
		// disposed by earlier tests stay in Frame.getFrames, hence the isDisplayable check.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof Maingame && frame.isDisplayable()) {
				maingame = (Maingame) frame;
			}
		}
		gamePanel = maingame.Gamepanel;
	}

	@AfterEach
	void close() throws Exception {
		if (gamePanel.isShowing()) {// ends the round, so its timer opens no dialog later
			gamePanel.verzamelpunt.score = 20;
			closeDialog();
		}
		// invokeAndWait makes the dispose finish before the next test opens a new window.
		SwingUtilities.invokeAndWait(maingame::dispose);
	}

	@Test
	void mainOpensTheIntro() throws Exception {
		assertEquals("dranerio", maingame.getTitle());
		// all walks the component tree parent first, so get(0) is the first Intro found.
		Intro intro = all(maingame, Intro.class).get(0);
		assertTrue(intro.isShowing());
		assertEquals("Puntenpakkers", all(intro, JTextField.class).get(0).getText());
		for (String name : new String[] {"Start", "Exit", "Help"}) {
			// button fails after twenty seconds unless a showing button with that text exists, so
			// this loop asserts all three are there.
			button(name);
		}
		ImageIcon achtergrond = (ImageIcon) all(intro, JLabel.class).get(0).getIcon();
		// COMPLETE means the background image was found and fully loaded.
		assertEquals(MediaTracker.COMPLETE, achtergrond.getImageLoadStatus());
	}

	@Test
	void helpShowsTheHelpText() throws Exception {
		click("Help");
		assertTrue(closeDialog().contains("you move with your arrow keys"));
	}

	@Test
	void startBuildsTheRound() throws Exception {
		startRound();
		Verzamelpunt verzamelpunt = gamePanel.verzamelpunt;
		assertEquals(verzamelpunt.x, gamePanel.speler.x);
		assertEquals(verzamelpunt.y, gamePanel.speler.y);
		assertEquals(5, gamePanel.blocks.size());
		assertEquals(20, gamePanel.puntenblokken.size());
		assertEquals(3, gamePanel.vijanden.size());
		// The grid marks whole cells of 8 px, so placing is exact to a cell.
		for (Block block : gamePanel.blocks) {
			// Each block must keep clear of the collecting point's centre by its radius, less one
			// 8 px cell of slack.
			assertFalse(block.inBoxMinDist(verzamelpunt.xI, verzamelpunt.yI, verzamelpunt.r - 8));
		}
		List<Entity> placed = new ArrayList<Entity>(gamePanel.puntenblokken);
		placed.addAll(gamePanel.vijanden);
		for (Entity entity : placed) {
			entity.cast();
			// Puntenblokken and enemies must start outside the collecting point, with the same
			// one-cell slack, and outside every block.
			assertTrue(distance(entity, verzamelpunt) > verzamelpunt.r - 8);
			for (Block block : gamePanel.blocks) {
				assertFalse(block.inBox(entity.xI, entity.yI));
			}
		}
		// Two successive waits show that the clock advances second by second in the "mm:ss
		// score: n/20" label.
		waitFor(() -> verzamelpunt.timeLabel.getText().matches("00:01     score: \\d+/20"), "the first second");
		waitFor(() -> verzamelpunt.timeLabel.getText().matches("00:02     score: \\d+/20"), "the next second");
	}

	@Test
	void arrowKeysSteerThePlayerAndTheEdgeTurnsItBack() throws Exception {
		startRound();
		Speler speler = gamePanel.speler;
		put(speler, 760, 40);// a row above the blocks
		press(KeyEvent.VK_RIGHT);
		assertTrue(speler.vx > 0 && speler.vy == 0);
		// x < 780 shows that the player turned before passing 780.
		waitFor(() -> speler.vx < 0 && speler.x < 780, "the player to turn back at the right edge");
	}

	@Test
	void blocksStopThePlayerAndRefuseMovesIntoThem() throws Exception {
		startRound();
		Speler speler = gamePanel.speler;
		Block block = gamePanel.blocks.get(0);// top left, with free room on its left
		// For example, block.x = 100 gives (100 - 20) / 8 = 10; the player is then put at (10 - 5)
		// * 8 + 4 = 44, the centre of column 5, level with the block's middle.
		int firstColumn = (int) ((block.x - 20) / 8f);// a block marks 20 px left of it in 8 px cells
		put(speler, (firstColumn - 5) * 8 + 4, block.y + block.h / 2);
		press(KeyEvent.VK_RIGHT);
		assertTrue(speler.vx > 0);
		waitFor(() -> speler.vx == 0, "the block to stop the player");
		// The player stops in the cell just before the first marked column, column 9 in that
		// example.
		assertEquals(firstColumn - 1, (int) (speler.x / 8));
		press(KeyEvent.VK_RIGHT);
		// A second press toward the block is refused, so vx stays 0.
		assertEquals(0, speler.vx);
	}

	@Test
	void aTouchedPuntenblokFollowsThePlayer() throws Exception {
		startCarrying();
		PuntenBlok puntenblok = gamePanel.puntenblokken.get(0);
		Speler speler = gamePanel.speler;
		// The puntenblok was picked up at (40, the collecting point's y), so it must travel 60 px
		// to end within 3 px of the player.
		put(speler, 40, gamePanel.verzamelpunt.y - 60);
		waitFor(() -> distance(puntenblok, speler) < 3, "the puntenblok to follow the player");
	}

	@Test
	void aDeliveredPuntenblokCountsInTheLabel() throws Exception {
		startCarrying();
		bringToMiddle();
		Verzamelpunt verzamelpunt = gamePanel.verzamelpunt;
		// The string is built after bringToMiddle, so it holds the score already raised by the
		// delivery.
		String score = "score: " + verzamelpunt.score + "/20";
		waitFor(() -> verzamelpunt.timeLabel.getText().endsWith(score), score + " in the label");
	}

	@Test
	void enemiesFollowThePlayerAroundTheBlocks() throws Exception {
		startRound();// the player stays in the collecting point
		Verzamelpunt verzamelpunt = gamePanel.verzamelpunt;
		List<Vijand> vijanden = new ArrayList<Vijand>(gamePanel.vijanden);
		// closest keeps the smallest distance seen for each enemy; start keeps the distances at
		// the round's start.
		float[] closest = new float[vijanden.size()];
		for (int i = 0; i < closest.length; i++) {
			closest[i] = distance(vijanden.get(i), verzamelpunt);
		}
		float[] start = closest.clone();
		// Each poll, roughly every 10 ms for five seconds, also asserts that no enemy stands
		// inside a block.
		waitFor(() -> {
			for (int i = 0; i < closest.length; i++) {
				Vijand vijand = vijanden.get(i);
				vijand.cast();
				closest[i] = Math.min(closest[i], distance(vijand, verzamelpunt));
				for (Block block : gamePanel.blocks) {
					assertFalse(block.inBox(vijand.xI, vijand.yI), "an enemy in a block");
				}
			}
			return verzamelpunt.elapsedTime >= 5000;
		}, "five seconds of the round");
		for (int i = 0; i < closest.length; i++) {
			// Each enemy must at some moment have been at least 20 px nearer than at the start.
			assertTrue(closest[i] < start[i] - 20, "enemy " + i + " came no closer");
		}
	}

	@Test
	void anEnemyTakesTheCarriedPuntenblokThenEndsTheRound() throws Exception {
		startCarrying();
		PuntenBlok puntenblok = gamePanel.puntenblokken.get(0);
		Speler speler = gamePanel.speler;
		Vijand vijand = gamePanel.vijanden.get(0);
		waitFor(() -> {
			// The enemy is pinned on the player at each poll until the carried puntenblok is taken
			// from the player.
			vijand.x = speler.x;
			vijand.y = speler.y;
			return !speler.hasPuntenblok && !puntenblok.follow;
		}, "the enemy to take the puntenblok");
		// The moment of the take, against which the enemies' wait is measured.
		long taken = System.currentTimeMillis();
		put(speler, gamePanel.verzamelpunt.x, gamePanel.verzamelpunt.y);// away from the dropped one
		vijand.x = speler.x;// the enemies wait, so this one stays on the player
		vijand.y = speler.y;
		assertEquals("Game Over !", closeDialog().trim());
		// More than 3000 ms must pass between the take and the Game Over dialog.
		assertTrue(System.currentTimeMillis() - taken > 3000, "the enemies did not wait");
		assertTrue(endText().matches("\\s*You survived\\s+\\d\\d:\\d\\d minutes"));
		BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
		// Paints into an 800 by 800 offscreen image after the round has ended; the test fails if
		// paintComponent throws.
		SwingUtilities.invokeAndWait(() -> gamePanel.paintComponent(image.getGraphics()));// a paint after the round
	}

	@Test
	void theTwentiethDeliveryWinsAndTheBestTimeIsKept() throws Exception {
		// A clock of 41000 ms shows as score 41. The later 50000 ms round shows 50 while the best
		// stays 41, so the lower time is kept.
		assertEquals("congrats your score is: 41. Your best score is 41", win(41000));
		click("Menu");
		assertEquals("congrats your score is: 50. Your best score is 41", win(50000));
	}

	@Test
	void menuLeadsToAFreshRoundThatCountsTheSamePuntenblokAgain() throws Exception {
		// Delivers puntenblok 0, loses the round, and then, after Menu, delivers puntenblok 0
		// again; the second bringToMiddle requires the score to rise once more.
		startCarrying();
		bringToMiddle();
		catchPlayer();
		assertEquals("Game Over !", closeDialog().trim());
		click("Menu");
		waitFor(all(maingame, Intro.class).get(0)::isShowing, "the intro");
		startCarrying();
		bringToMiddle();
	}

	@Test
	void exitClosesTheWindowFromTheIntroAndTheEndScreen() throws Exception {
		click("Exit");
		waitFor(() -> !maingame.isDisplayable(), "the window to close");
		// open is called by hand for a second window; close then disposes that one.
		open();
		startRound();
		catchPlayer();
		closeDialog();
		click("Exit");
		waitFor(() -> !maingame.isDisplayable(), "the window to close");
	}

	/** Wins a round with the clock standing at elapsedTime and returns the end screen's text. */
	String win(int elapsedTime) throws Exception {
		startCarrying();
		Verzamelpunt verzamelpunt = gamePanel.verzamelpunt;
		// Stopping the timer holds elapsedTime at the given value. A score of 19 makes this
		// delivery the twentieth.
		verzamelpunt.timer.stop();
		verzamelpunt.elapsedTime = elapsedTime;
		verzamelpunt.score = 19;
		bringToMiddle();
		assertEquals("Congratulations !", closeDialog().trim());
		return endText();
	}

	void startRound() throws Exception {
		click("Start");
		// The round counts as built once the panel shows and holds three enemies.
		waitFor(() -> gamePanel.isShowing() && gamePanel.vijanden.size() == 3, "the round");
	}

	/** Puts the enemies in the far corner, where they need longer than a test to reach the player. */
	void parkEnemies() throws InterruptedException {
		for (Vijand vijand : gamePanel.vijanden) {
			// Rewrites the corner position until a 40 ms pause leaves the enemy at or beyond 770
			// on both axes.
			do {
				vijand.x = 780;
				vijand.y = 780;
				Thread.sleep(40);
			} while (vijand.x < 770 || vijand.y < 770);
		}
	}

	/** Starts a round in which the player picks puntenblok 0 up at the left edge, level with the collecting point. */
	void startCarrying() throws Exception {
		startRound();
		parkEnemies();
		PuntenBlok puntenblok = gamePanel.puntenblokken.get(0);
		put(puntenblok, 40, gamePanel.verzamelpunt.y);
		put(gamePanel.speler, 40, gamePanel.verzamelpunt.y);
		// The player and puntenblok 0 share one spot, so the timer's touch check picks this
		// puntenblok up.
		waitFor(() -> gamePanel.speler.IPuntenblok == 0 && puntenblok.follow, "puntenblok 0 picked up");
	}

	/** The player goes to the middle and the carried puntenblok 0, following, is counted there. */
	void bringToMiddle() throws InterruptedException {
		Verzamelpunt verzamelpunt = gamePanel.verzamelpunt;
		PuntenBlok puntenblok = gamePanel.puntenblokken.get(0);
		// The score before the delivery, so the wait below needs exactly one more.
		int score = verzamelpunt.score;
		put(gamePanel.speler, verzamelpunt.x, verzamelpunt.y);
		waitFor(() -> verzamelpunt.score == score + 1 && puntenblok.target == verzamelpunt, "puntenblok 0 counted");
	}

	/** An enemy touches the player, who carries nothing, until the round ends. */
	void catchPlayer() throws InterruptedException {
		Vijand vijand = gamePanel.vijanden.get(0);
		waitFor(() -> {
			// Pins the enemy on the player at each poll until a dialog shows.
			vijand.x = gamePanel.speler.x;
			vijand.y = gamePanel.speler.y;
			return dialog() != null;
		}, "the round to end");
	}

	String endText() throws InterruptedException {
		// Waits for both the end screen and a non-empty label, so the returned text is the
		// filled-in one.
		waitFor(() -> maingame.Endgame.isShowing() && !maingame.Endgame.scoreLabel.getText().isEmpty(), "the end screen");
		return maingame.Endgame.scoreLabel.getText();
	}

	/** Sets a still entity's place again until the game's timer, which moves it, has not undone it. */
	static void put(Entity entity, float x, float y) throws InterruptedException {
		// Velocity is zeroed first so the entity does not drift away from the set place on its
		// own.
		entity.vx = 0;
		entity.vy = 0;
		// A timer tick between the writes can overwrite x or y; the loop repeats until a 40 ms
		// pause leaves both exactly as set.
		do {
			entity.x = x;
			entity.y = y;
			Thread.sleep(40);
		} while (entity.x != x || entity.y != y);
	}

	void press(int key) throws Exception {
		// A KEY_PRESSED event for the window, handed straight to its key listeners on the event
		// thread, so no keyboard focus is needed.
		KeyEvent event = new KeyEvent(maingame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
		SwingUtilities.invokeAndWait(() -> {
			for (KeyListener listener : maingame.getKeyListeners()) {
				listener.keyPressed(event);
			}
		});
	}

	/** Clicks a showing button on the event thread; a dialog it opens is left to closeDialog. */
	void click(String name) throws Exception {
		// doClick runs later on the event thread, so a modal dialog it opens does not block the
		// test thread.
		SwingUtilities.invokeLater(button(name)::doClick);
		// The empty task returns once the event queue reaches it, after the click has run or while
		// the click's dialog pumps events.
		SwingUtilities.invokeAndWait(() -> {});
	}

	JButton button(String name) throws InterruptedException {
		List<JButton> showing = new ArrayList<JButton>();
		waitFor(() -> {
			// Scans every showing button on each poll; the first match found is returned.
			for (JButton button : all(maingame, JButton.class)) {
				if (button.isShowing() && button.getText().equals(name)) {
					showing.add(button);
				}
			}
			return !showing.isEmpty();
		}, "the button " + name);
		return showing.get(0);
	}

	/** Waits for the game's message dialog, closes it and returns its message. */
	String closeDialog() throws Exception {
		waitFor(() -> dialog() != null, "a dialog");
		JDialog dialog = dialog();
		// The message is read from the JOptionPane inside the dialog before the dialog is
		// disposed.
		String message = all(dialog, JOptionPane.class).get(0).getMessage().toString();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}

	JDialog dialog() {
		for (Window window : maingame.getOwnedWindows()) {
			// Dialogs are owned by the window; only a showing one counts, so dialogs disposed
			// earlier are skipped.
			if (window instanceof JDialog && window.isShowing()) {
				return (JDialog) window;
			}
		}
		return null;
	}

	static float distance(Entity a, Entity b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}

	static void waitFor(BooleanSupplier state, String what) throws InterruptedException {
		// Twenty seconds from now; after that the assertion fails with the awaited description,
		// while polling every 10 ms until then.
		long end = System.currentTimeMillis() + 20000;
		while (!state.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "waited in vain for " + what);
			Thread.sleep(10);
		}
	}

	static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			// Recurses into every container, so nested components are found at any depth.
			if (component instanceof Container) {
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}
}
