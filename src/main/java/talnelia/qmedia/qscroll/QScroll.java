/*
 * Shows a fixed sentence in a one-line scroll pane inside a window and scrolls it continuously by
 * stepping the pane's horizontal scroll bar from a background thread. The constructor builds and
 * shows the frame, pads the text with spaces on both sides, then starts demo. Closing the window
 * sets exit, which ends the thread's loops.
 */
package talnelia.qmedia.qscroll;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;

public class QScroll {

	private JFrame frame = null;
	private JScrollPane scrollPane = null;
	private JLabel label = null;
	private JScrollBar scrollBar = null;
	/**
	 * Volatile so the animation thread sees the write made by the window-closing handler on the
	 * event thread.
	 */
	private volatile boolean exit = false;
	private Font font = null;
	private String text = null;
	
	private int width = 600;
	private int height = 50;
	
	
	public QScroll() throws Exception{
		
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		text = "Hello World, The Quick Brown Fox Jump Over The Lazy Dog, The Dog IS Here, The DOGS Are Here......";
		
		frame = new JFrame("QScroll");

		font = new Font(null, Font.BOLD, 36);

		label = new JLabel();		
		label.setFont(font);

		scrollPane = new JScrollPane();
		scrollPane.setDoubleBuffered(true);
		JViewport viewport = scrollPane.getViewport();
		viewport.setScrollMode(JViewport.BLIT_SCROLL_MODE);
		
		scrollPane.setPreferredSize(new Dimension(width, height));
		scrollPane.setViewportView(label);
		
		scrollBar = scrollPane.getHorizontalScrollBar();
		
		// The bar is hidden, but its model still positions the viewport, so setValue in demo moves
		// the text.
		scrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				try {
					exit = true; 
					frame.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		frame.setLayout(new BorderLayout());
		frame.getContentPane().add(scrollPane, BorderLayout.WEST);
		frame.pack();
		frame.setVisible(true);
		
		// Runs after pack and setVisible because the label has no graphics context until it is
		// displayable.
		Graphics g = label.getGraphics();
		FontMetrics metrics = g.getFontMetrics(font);
		int space = metrics.stringWidth(" ");
		System.out.println("space:" + space);		
		// This is the number of spaces needed to fill the viewport width, e.g. 600 / 10 = 60. Each
		// pass adds one space on each side, so at scroll value 0 only blanks show and the text
		// enters from the right.
		int noSpace = width / space;
		for(int i = 0; i < noSpace; i++)
			text = " " + text + " "; 
		label.setText(text);
		System.out.println("text:" + text);
		
		demo();
	}

	public void demo() {
		new Thread() {
			public void run() {
				System.out.println("getMinimum:" + scrollBar.getMinimum());
				System.out.println("getMaximum:" + scrollBar.getMaximum());
				System.out.println("getMinimumSize:"
						+ scrollBar.getMinimumSize());
				System.out.println("getMaximumSize:"
						+ scrollBar.getMaximumSize());
				try {
					while (!exit) {
						int min = scrollBar.getMinimum();
						int max = scrollBar.getMaximum();
						for (int i = min; i < max && !exit; i += 2) {
							Thread.sleep(15);
							scrollBar.setValue(i);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public static void main(String[] arg) {
		try {

			new QScroll();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
