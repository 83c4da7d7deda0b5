// Stand-in for the web browser that shows an applet on a page: a window with the applet, its page
// parameters, and showDocument requests recorded (and printed) instead of opened.
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs one applet in a JFrame. Usage:
 * java browser.AppletHost applet.ClassName codeBaseURL name=value ...
 */
public class AppletHost implements AppletStub, AppletContext {

	private final Applet applet;
	private final URL codeBase;
	private final Map params;
	private final JFrame frame;
	private final Map streams = new HashMap();
	/** Each showDocument as "target url", in order. */
	public final List shownDocuments = new Vector();

	private AppletHost(Applet applet, URL codeBase, Map params) {
		this.applet = applet;
		this.codeBase = codeBase;
		this.params = params;
		this.frame = new JFrame(applet.getClass().getName());
	}

	/**
	 * Creates the applet, then runs init and start on the event thread and shows its window, sized
	 * by the width and height parameters as the applet tag sizes it (400 by 600 without them).
	 */
	public static AppletHost start(String className, String codeBase, Map params) throws Exception {
		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		final AppletHost host = new AppletHost(applet, new URL(codeBase), params);
		applet.setStub(host);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				host.applet.init();
				host.frame.getContentPane().add(host.applet);
				String width = host.getParameter("width");
				String height = host.getParameter("height");
				host.frame.setSize(width == null ? 400 : Integer.parseInt(width),
						height == null ? 600 : Integer.parseInt(height));
				host.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				host.frame.setVisible(true);
				host.applet.start();
			}
		});
		return host;
	}

	/**
	 * Runs stop and destroy and closes the window, as leaving the page does.
	 */
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
	}

	public Applet getApplet() {
		return applet;
	}

	public static void main(String[] args) throws Exception {
		Map params = new HashMap();
		for (int i = 2; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		AppletHost host = start(args[0], args[1], params);
		host.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	// AppletStub
	public boolean isActive() {
		return frame.isVisible();
	}

	public URL getDocumentBase() {
		// A browser gives the URL of the page that holds the applet; this stub gives the code
		// base, so relative URLs resolve against that instead.
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return (String) params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		frame.setSize(width, height);
	}

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		// Always null here, where a browser returns a clip that can play the sound.
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + target + " " + url);
		shownDocuments.add(target + " " + url);
	}

	public void showStatus(String status) {
		System.out.println("status: " + status);
	}

	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys() {
		return streams.keySet().iterator();
	}
}
