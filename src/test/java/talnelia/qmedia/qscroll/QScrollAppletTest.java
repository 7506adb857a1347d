/*
 * Checks QScrollApplet from outside by hosting it in a Frame, with the test itself as its
 * AppletStub, and reading the pixels it draws through a Robot. Each test fills the parameter map
 * and shows the applet through host, then polls screen captures for the foreground and background
 * colours. close destroys the applet and disposes the frame after every test.
 */
package talnelia.qmedia.qscroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Joins QScrollApplet as a page's applet host does and looks at what it draws on screen. */
public class QScrollAppletTest implements AppletStub {

	/**
	 * Color.getRGB carries full alpha, like the opaque pixels a screen capture returns, so exact
	 * int comparison works.
	 */
	private static final int FORE = new Color(0, 0, 255).getRGB();
	private static final int BACK = new Color(255, 255, 0).getRGB();

	private Map<String, String> params = new HashMap<String, String>();
	private Frame frame = new Frame();
	private QScrollApplet applet;
	private Robot robot;

	public QScrollAppletTest() throws Exception {
		applet = new QScrollApplet();
		robot = new Robot();
	}

	/**
	 * A null demo maps its key to null, which getParameter returns just as for a missing param.
	 * The frame is shown before init and start, as on a page, and the sleep gives the applet time
	 * to begin drawing.
	 */
	private void host(String speed, String demo) throws Exception {
		params.put("ParamFont", "38");
		params.put("ParamColorF", "0,0,255");
		params.put("ParamColorB", "255,255,0");
		params.put("ParamSpeed", speed);
		params.put("ParamDemo", demo);
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(600, 50));
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		applet.start();
		Thread.sleep(200);
	}

	@After
	public void close() {
		applet.destroy();
		frame.dispose();
	}

	/**
	 * Takes the left half of the applet from the screen: the blanks of the lead-in span its width
	 * but for less than one blank, so the text's first letter may already show at the right edge.
	 */
	private int[] capture() {
		Rectangle area = new Rectangle(applet.getLocationOnScreen(), new Dimension(300, 50));
		return robot.createScreenCapture(area).getRGB(0, 0, area.width, area.height, null, 0, area.width);
	}

	private int count(int[] pixels, int rgb) {
		return (int) Arrays.stream(pixels).filter(pixel -> pixel == rgb).count();
	}

	private boolean showsTextWithin(long millis) throws Exception {
		// Polls every 50 ms until the deadline and answers true at the first capture holding any
		// foreground pixel.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50))
			if (count(capture(), FORE) > 0)
				return true;
		return false;
	}

	@Test
	public void drawsAMovingBannerInTheGivenColoursUntilDestroyed() throws Exception {
		host("10", null);
		int[] first = capture();
		// Right after start every pixel of the left half is background, so no text shows during
		// the lead-in.
		assertEquals(first.length, count(first, BACK));

		assertTrue(showsTextWithin(15000));
		int[] shown = capture();
		Thread.sleep(100);
		// Two captures 100 ms apart differ, which shows the banner moves.
		assertFalse(Arrays.equals(shown, capture()));
		// With no ParamDemo the message is this default.
		assertEquals(".....", applet.getMessage());

		applet.destroy();
		// After destroy, captures 300 ms apart stay identical, so drawing has stopped.
		Thread.sleep(200);
		int[] last = capture();
		Thread.sleep(300);
		assertArrayEquals(last, capture());
	}

	@Test
	public void setMessageStoresTheTextAndRestartsFromTheBlankLeadIn() throws Exception {
		// setMessage and getMessage work on an applet that was never hosted or initialised.
		QScrollApplet notShown = new QScrollApplet();
		notShown.setMessage("Before the page shows it");
		assertEquals("Before the page shows it", notShown.getMessage());

		host("10", "false");
		assertTrue(showsTextWithin(15000));
		QScrollApplet.getInstance().setMessage("A new message");
		assertEquals("A new message", QScrollApplet.getInstance().getMessage());
		// Within 100 ms of a new message the left half is all background again, so drawing
		// restarted from the blank lead-in.
		Thread.sleep(100);
		int[] next = capture();
		assertEquals(next.length, count(next, BACK));
	}

	@Test
	public void demoShowsTheFirstMessageAndNegativeSpeedStillAnimates() throws Exception {
		// A negative speed still brings text into view, and demo true selects the demo sentence as
		// the message.
		host("-5", "true");
		assertEquals("The Quick Brown Fox Jump Over The Lazy Dog.", applet.getMessage());
		assertTrue(showsTextWithin(15000));
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
