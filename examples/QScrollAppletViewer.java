// Stands in for the applet host: no applet viewer runs on current Java, so this does a
// browser's part for QScrollApplet and nothing beyond. After the build:
//   java -cp target/classes examples/QScrollAppletViewer.java ParamFont=38 ParamColorF=0,0,255 ParamColorB=255,255,0 ParamSpeed=10 ParamDemo=true
// Each name=value argument answers getParameter like a <param> of the page, and each line
// typed on standard input goes to setMessage like the page script's call.

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import talnelia.qmedia.qscroll.QScrollApplet;

public class QScrollAppletViewer implements AppletStub {

	private Map<String, String> params = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		QScrollAppletViewer stub = new QScrollAppletViewer();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			stub.params.put(arg.substring(0, eq), arg.substring(eq + 1));
		}

		final QScrollApplet applet = new QScrollApplet();
		applet.setStub(stub);
		applet.setPreferredSize(new Dimension(600, 50));
		final Frame frame = new Frame("QScrollApplet");
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		// Shown before init, as on a page, so that the applet's getGraphics works.
		frame.pack();
		frame.setVisible(true);

		applet.init();
		applet.start();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			QScrollApplet.getInstance().setMessage(line);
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
