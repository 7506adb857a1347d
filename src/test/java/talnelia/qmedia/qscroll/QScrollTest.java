/*
 * Builds a QScroll, finds its displayable frame titled QScroll, and checks through its scroll pane
 * that the label's text is padded with equal runs of blanks wide enough to start blank, that the
 * horizontal scroll bar moves, and that closing the window disposes it and stops the bar.
 */
package talnelia.qmedia.qscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.junit.Test;

public class QScrollTest {

	@Test
	public void scrollsThePaddedTextUntilTheWindowCloses() throws Exception {
		new QScroll();

		JFrame frame = null;
		// Skips frames that are no longer displayable, so disposed frames from earlier runs never
		// match.
		for (Frame f : Frame.getFrames())
			if ("QScroll".equals(f.getTitle()) && f.isDisplayable())
				frame = (JFrame) f;
		assertNotNull(frame);
		JScrollPane pane = (JScrollPane) frame.getContentPane().getComponents()[0];
		JLabel label = (JLabel) pane.getViewport().getView();

		String text = label.getText();
		String trimmed = text.trim();
		assertTrue(trimmed.startsWith("Hello World, The Quick Brown Fox Jump Over The Lazy Dog"));
		// indexOf of the trimmed text counts the leading blanks, e.g. "   ab   " gives 3, and 8 -
		// 3 - 2 = 3 trailing.
		int blanks = text.indexOf(trimmed);
		assertEquals(blanks, text.length() - blanks - trimmed.length());
		// The blanks on each side span the pane, so the text scrolls in from blank.
		int space = label.getFontMetrics(label.getFont()).stringWidth(" ");
		// E.g. a 600 px pane with 10 px blanks needs at least 60 blanks, since 61 * 10 = 610 >
		// 600.
		assertTrue((blanks + 1) * space > pane.getWidth());

		JScrollBar bar = pane.getHorizontalScrollBar();
		int before = bar.getValue();
		Thread.sleep(500);
		assertNotEquals(before, bar.getValue());

		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		// dispatchEvent runs the closing handling on this thread, so the frame must be disposed
		// when it returns.
		assertFalse(frame.isDisplayable());
		Thread.sleep(100);
		// The bar value holding still across 300 ms shows the scrolling stopped with the window.
		int closed = bar.getValue();
		Thread.sleep(300);
		assertEquals(closed, bar.getValue());
	}
}
