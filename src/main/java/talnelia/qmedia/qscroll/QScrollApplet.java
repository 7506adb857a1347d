/*
 * Scrolls a message across the applet by redrawing a space-padded string at a growing left offset.
 * init reads the page parameters, then measures on the event thread how many spaces span the
 * applet's width. start launches the animator thread, which builds the padded buffer under the
 * applet's lock and then requests a repaint every speed milliseconds; each update draws the buffer
 * offscreen and advances the offset by 2 pixels. setMessage swaps in new text, and demo feeds it
 * three messages.
 */
package talnelia.qmedia.qscroll;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;
import java.util.Objects;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

	public class QScrollApplet extends Applet {

		public static final long serialVersionUID = 0l;
		private volatile boolean exit = false;
		private String text = ".....";
		/**
		 * Number of spaces as wide as the applet, set in initGui and added on each side of the
		 * text.
		 */
		private int noSpace = 0;	
		private int speed = 10;
		private StringBuilder sb = null;
		private Font font = null;
		private Color colorF = null;
		private Color colorB = null;
			
		private String paramFont = "38";
		private String paramColorF = "0,0,0";
		private String paramColorB = "0,255,0";
		private String paramSpeed = "1";
		private String paramDemo = "false";
		
		private int appletWidth = 0;
		private int appletHeight = 0;
		private int bufferOffset = 0;
		private int bufferWidth = 0;
		private int bufferHeight = 0;
		
		private static QScrollApplet applet = null;
		private volatile Thread animator = null;
		
		public Date date = null;
		
		
		
		public QScrollApplet() throws Exception
		{	
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		    sb = new StringBuilder();
		}
		
		public static QScrollApplet getInstance()
		{
			return applet;
		}
		
		public synchronized String getMessage()
		{
			return text;
		}
		
		/**
		 * Rebuilds sb as noSpace spaces, the message, then noSpace spaces. It measures the result
		 * in the current font and resets bufferOffset so the new message scrolls in from the right
		 * edge.
		 */
		public synchronized void setMessage(String message)
		{
			try
			{
				System.out.println("[text]:" + message);
				text = message;
			    sb = new StringBuilder();
			    if(sb.length() > 0)
			    	sb.delete(0, sb.length()-1);
			    for(int i = 0; i < noSpace; i++)
					sb.append(" ");
				System.out.println("[thread]:" + text);
				sb.append(text);

			    for(int i = 0; i < noSpace; i++)
					sb.append(" ");
			    
				Graphics g = getGraphics();
			    FontMetrics metrics = g.getFontMetrics(font);
			    bufferWidth = metrics.stringWidth(sb.toString());
			    bufferHeight = metrics.getHeight();
				g.dispose();
						
				bufferOffset = 0;				
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		public void initParam() throws Exception 
		{
			
			applet = this;
			
			date = new Date();
			
			// A parameter the page leaves out keeps the default above; one that doesn't parse
			// throws, init prints the trace, and initGui is never reached.
			paramFont = Objects.requireNonNullElse(getParameter("ParamFont"), paramFont);
			paramColorF = Objects.requireNonNullElse(getParameter("ParamColorF"), paramColorF);
			paramColorB = Objects.requireNonNullElse(getParameter("ParamColorB"), paramColorB);
			paramSpeed = Objects.requireNonNullElse(getParameter("ParamSpeed"), paramSpeed);
			paramDemo = Objects.requireNonNullElse(getParameter("ParamDemo"), paramDemo);
			
			// Milliseconds the animator sleeps between repaints; zero or less becomes 1, since
			// Thread.sleep rejects negative values.
			speed = Integer.parseInt(paramSpeed);
			if(speed <= 0)
				speed = 1;
			
		    font = new Font(null, Font.BOLD, Integer.parseInt(paramFont));
		    
		    // Colours are given as "r,g,b", e.g. "0,255,0". Fewer than three parts throws an index
		    // exception, which init catches like a parse failure.
		    String rgb[] = paramColorF.split(",");
		    colorF = new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]));
		    rgb = paramColorB.split(",");
		    colorB = new Color(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2]));
		}
	
		/* Initialize the applet */
		public void init()
		{
			try {
				initParam();
				
				// invokeAndWait runs initGui on the event thread and blocks, so noSpace and the
				// applet size are set before init returns and start can animate.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						initGui();
					}
				});					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void initGui()
		{	   
			// For calculating Buffer Image Width
			Graphics g = getGraphics();
		    FontMetrics metrics = g.getFontMetrics(font);
			// For a 600-pixel applet and a 10-pixel space this gives 60, so the leading padding
			// alone fills the visible width.
			noSpace = getWidth() / metrics.stringWidth(" ");
			
			appletWidth = getWidth();
		    appletHeight = getHeight();
			
			g.dispose();
		}

		/* Main execution flow of the applet */
		public void start()
		{
			animate();
			
			// Upper-casing makes "true", "True" and "TRUE" all enable the demo.
			if(paramDemo != null && paramDemo.toUpperCase().equals("TRUE"))
				demo();
		}

		/* Interrupt the applet */
		public void stop()
		{
			// Ends the running animation thread; the next start begins a new one.
			animator = null;
		}

		public void animate()
		{
			// Each thread runs only while it is the current animator, so stop or a later start
			// ends it after its current sleep. The inner loop exits only when the outer condition
			// also fails, so the buffer is built once per thread.
			animator = new Thread()
			{
				public void run()
				{
					
					try
					{						 
						while (!exit && animator == this)
						{
							// setMessage builds the same buffer under this lock.
							synchronized(QScrollApplet.this)
							{
							    if(sb.length() > 0)
							    	sb.delete(0, sb.length());
							    for(int i = 0; i < noSpace; i++)
									sb.append(" ");
								System.out.println("thread:" + text);
								sb.append(text);
							    for(int i = 0; i < noSpace; i++)
									sb.append(" ");
							    
								Graphics g = getGraphics();
							    FontMetrics metrics = g.getFontMetrics(font);
							    bufferWidth = metrics.stringWidth(sb.toString());
							    bufferHeight = metrics.getHeight();
								g.dispose();
									
								bufferOffset = 0;
							}
										
								while(!exit && animator == this)
								{
									Thread.sleep(speed);
									repaint();
								}
						}
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			animator.start();

		}
		
		public void update(Graphics g)
		{
			// Wraps once the string's right end has passed the right edge. With a 1500-pixel
			// buffer and a 600-pixel applet, offsets 0 to 900 are drawn and 902 resets to 0.
			if(bufferOffset > (bufferWidth - appletWidth))
			{				
				bufferOffset = 0;
			}

			// Draw the Image
		 	Image image = createImage(appletWidth, appletHeight);
		 	Graphics gg = image.getGraphics();
		 	gg.setFont(font);
		 	gg.setColor(colorB);
		 	
		 	gg.fillRect(0, 0, appletWidth, appletHeight);
			
			gg.setColor(colorF);
			gg.drawString(sb.toString(), 0 - bufferOffset, bufferHeight);
			
			gg.dispose();
			
			g.drawImage(image,0, 0,null);		    	
			
			bufferOffset += 2;		
		}

		public void repaint(Graphics g)
		{

		}

		public void destroy()
		{
			// Ends the animation for good; stop only ends it until the next start.
			exit = true;
		}
		
		/**
		 * Runs on its own thread so the pauses don't block start; the third message stays until
		 * setMessage is called again.
		 */
		public void demo()
		{
			try
			{
				new Thread()
				{
					public void run()
					{
						try
						{
							setMessage("The Quick Brown Fox Jump Over The Lazy Dog.");
								
							Thread.sleep(20000); // 20 sec
							
							setMessage("This disambiguation page lists articles associated with the same title. If an internal link led you here, you may wish to change the link to point directly to the intended article.");

							Thread.sleep(20000);  // 20 sec
							
							setMessage("Textual criticism or lower criticism is a branch of philology or bibliography that is concerned with the identification and removal of errors from texts and manuscripts. Ancient manuscripts often have errors or alterations made by scribes, who copied the manuscripts by hand.[1] The textual critic seeks to determine the original text of a document or a collection of documents, which the critic believes to come as close as possible to a lost original (called the archetype), or some other version of a text as it existed \ufffd or was intended to exist \ufffd in the past.[2]");

						} catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}.start();
			} catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
}
