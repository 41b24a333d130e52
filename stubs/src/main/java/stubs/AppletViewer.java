/*
 * Stand-in for the browser that shows the applets (the applet viewer's part; no browser runs
 * applets here). It creates the named applet, hands it the name=value parameters of the command
 * line and the code base http://gateway.example:8001/, puts it in a window and calls init() and
 * start(). Its AppletContext prints each showDocument with its target and loads getImage's image.
 *   java stubs.AppletViewer EDU.zallelix.npac.Gateway.gw userContext=alice
 */
package stubs;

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
import java.util.Map;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub, AppletContext {
    Map<String, String> params = new HashMap<String, String>();
    Map<String, InputStream> streams = new HashMap<String, InputStream>();
    URL codeBase;
    Applet applet;

    public static void main(String[] args) throws Exception {
	open(args);
    }

    public static Applet open(String... args) throws Exception {
	AppletViewer viewer = new AppletViewer();
	for (int i = 1; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    viewer.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	viewer.codeBase = new URL("http://gateway.example:8001/");
	Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
	viewer.applet = applet;
	applet.setStub(viewer);
	JFrame frame = new JFrame(args[0]);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().add(applet);
	frame.setSize(560, 620);
	applet.init();
	applet.start();
	frame.validate();
	frame.setVisible(true);
	return applet;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
    public Applet getApplet(String name) { return applet; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) {
	System.out.println("showDocument "+target+" "+url);
    }
    public void showStatus(String status) { System.out.println("status: "+status); }
    public void setStream(String key, InputStream stream) { streams.put(key, stream); }
    public InputStream getStream(String key) { return streams.get(key); }
    public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
