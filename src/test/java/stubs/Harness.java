package stubs;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** Test helper: the stand-in server in this JVM, the output it and the programs print, the screen. */
public class Harness {
    static final StringBuffer out = new StringBuffer();
    static boolean started;

    public static synchronized void server() throws Exception {
	if (started) return;
	// MouseEvent's class set-up takes the AWT lock; done here, before any window is shown, it
	// cannot meet the toolkit thread that holds that lock and waits for the class.
	Class.forName("java.awt.event.MouseEvent");
	System.setOut(tee(System.out));
	System.setErr(tee(System.err));
	WebFlowServer.start(Paths.get("target/test-data"));
	started = true;
    }

    static PrintStream tee(final PrintStream console) {
	return new PrintStream(new OutputStream() {
		public void write(int b) { console.write(b); out.append((char) b); }
		public void write(byte[] b, int off, int len) { console.write(b, off, len); out.append(new String(b, off, len)); }
	    }, true);
    }

    /** Where the output has reached; waitFor looks only past such a mark. */
    public static int mark() {
	return out.length();
    }

    public static String out() {
	return out.toString();
    }

    public static void waitFor(int from, String text) {
	for (int i = 0; i < 200; i++) {
	    if (out.indexOf(text, from) >= 0) return;
	    sleep(50);
	}
	fail("not printed: " + text);
    }

    public static void sleep(long ms) {
	try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    public static void edt(Runnable r) throws Exception {
	EventQueue.invokeAndWait(r);
	EventQueue.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** The relay's number for the connection opened last, once its first message is in. */
    public static int lastConnection(int from) {
	waitFor(from, " opened");
	java.util.regex.Matcher m = java.util.regex.Pattern.compile("relay: connection (\\d+) opened").matcher(out.substring(from));
	int n = 0;
	while (m.find()) n = Integer.parseInt(m.group(1));
	waitFor(from, "relay " + n + ": ");
	return n;
    }

    public static <T extends Component> List<T> all(Container c, Class<T> type) {
	List<T> found = new ArrayList<T>();
	for (Component k : c.getComponents()) {
	    if (type.isInstance(k)) found.add(type.cast(k));
	    if (k instanceof Container) found.addAll(all((Container) k, type));
	}
	return found;
    }

    public static <T extends Component> T find(Container c, Class<T> type, String text) {
	for (T k : all(c, type))
	    if (text == null || text.equals(label(k))) return k;
	fail("no " + type.getSimpleName() + " " + text);
	return null;
    }

    static String label(Component k) {
	if (k instanceof javax.swing.AbstractButton) return ((javax.swing.AbstractButton) k).getText();
	if (k instanceof java.awt.Button) return ((java.awt.Button) k).getLabel();
	if (k instanceof java.awt.Checkbox) return ((java.awt.Checkbox) k).getLabel();
	if (k instanceof java.awt.Label) return ((java.awt.Label) k).getText();
	if (k instanceof javax.swing.JLabel) return ((javax.swing.JLabel) k).getText();
	return k.getName();
    }

    public static Window window(String title) {
	for (int i = 0; i < 100; i++) {
	    for (Window w : Window.getWindows())
		if (w.isShowing() && (w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())
				      || w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle()))) return w;
	    sleep(50);
	}
	fail("no window " + title);
	return null;
    }

    public static void click(Container c, String label) throws Exception {
	final javax.swing.JButton b = find(c, javax.swing.JButton.class, label);
	edt(new Runnable() { public void run() { b.doClick(); } });
    }

    public static void enter(final javax.swing.JTextField t, final String text) throws Exception {
	edt(new Runnable() { public void run() { t.setText(text); t.postActionEvent(); } });
    }

    /** Clicks count times on the tree row whose last node is named name. */
    public static void clickRow(javax.swing.JTree tree, String name, int count) throws Exception {
	for (int row = 0; row < tree.getRowCount(); row++) {
	    javax.swing.tree.TreePath p = tree.getPathForRow(row);
	    if (p.getLastPathComponent().toString().equals(name)) {
		java.awt.Rectangle r = tree.getPathBounds(p);
		post(tree, new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, count, false));
		return;
	    }
	}
	fail("no row " + name);
    }

    /** Closes an applet's viewer window without ending the JVM. */
    public static void close(Component applet) {
	javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
    }

    public static void post(Component c, AWTEvent e) throws Exception {
	final Component k = c;
	final AWTEvent ev = e;
	edt(new Runnable() { public void run() { k.dispatchEvent(ev); } });
    }
}
