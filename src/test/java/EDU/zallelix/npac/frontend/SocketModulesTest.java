/*
 * Drives front-end module panels against the relay and web server in the same JVM, and checks what
 * each panel sends by reading the shared console output. Each test takes a Harness mark before it
 * adds a module, so the relay's "connection N opened" line and every later wait fall after that
 * mark. connect finds N, and waitFor then polls the output for "relay N: " followed by the
 * expected message.
 */
package EDU.zallelix.npac.frontend;

import EDU.zallelix.npac.frontend.FileBrowserUtil.DirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.selectedFile;

import java.awt.Button;
import java.awt.Component;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import stubs.Harness;
import stubs.WebFlowServer;

import static org.junit.Assert.*;

public class SocketModulesTest extends FrontEnd {

    /** Adds the module, waits for its socket and returns the relay's number for it. */
    static int connect(controls c, int from) {
	connected(c);
	assertNotNull("module socket", c.socket);
	// lastConnection takes the last "connection N opened" printed after from, so from must be
	// marked before the module is added; it returns only once that connection's first message is
	// printed.
	return Harness.lastConnection(from);
    }

    /** Enter in each of the panel's text fields with the given text; the relay prints each tagged. */
    static void fieldsReachTheModule(String module, String[] texts, String[] messages) throws Exception {
	int m = Harness.mark();
	controls c = add(module);
	int n = connect(c, m);
	// all collects fields depth first in component order, so texts[i] goes to the i-th text field
	// found and messages[i] is its expected tag and value; FileName's empty fourth text shows up
	// as the bare tag ATTR.
	List<TextField> fields = Harness.all(c, TextField.class);
	for (int i = 0; i < texts.length; i++) {
	    enter(fields.get(i), texts[i]);
	    Harness.waitFor(m, "relay " + n + ": " + messages[i] + "\n");
	}
    }

    static void click(Component c, int x, int y) throws Exception {
	// A single click (count 1) at x, y; post dispatches it on the event thread and waits, so the
	// handler has run when click returns.
	Harness.post(c, new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
    }

    @Test public void usgsMapSendsTheChosenCell() throws Exception {
	int m = Harness.mark();
	controls1 c = (controls1) add("USGSmap");
	int n = connect(c, m);
	press(Harness.find(c, Button.class, "Show the map"));
	Harness.waitFor(m, "web: GET /usgs/indexm.gif 200");
	usgsFrame map = c.newframe;
	int before = Harness.mark();
	click(map, 50, 50);   // outside every zone
	assertEquals(0, map.mapMode);
	// No request under /usgs/n may follow the mark taken just before the click; this check relies
	// on post having waited for the handler.
	assertEquals(-1, Harness.out().indexOf("/usgs/n", before));
	click(map, 418, 130);   // ring 1, zone 6
	Harness.waitFor(m, "web: GET /usgs/nl15.gif 200");
	assertEquals(115, map.currMap);
	click(map, 100, 200);
	// All three waits search from m, so they prove each message arrived but not their order.
	Harness.waitFor(m, "relay " + n + ": MAPI115\n");
	Harness.waitFor(m, "relay " + n + ": MAPX1\n");
	Harness.waitFor(m, "relay " + n + ": MAPY1\n");
	map.dispose();
    }

    @Test public void fileNameSendsItsFields() throws Exception {
	fieldsReachTheModule("FileName", new String[] { "a.txt", "/tmp", "host.example", "" },
			     new String[] { "FILEa.txt", "FDIR/tmp", "HOSThost.example", "ATTR" });
    }

    @Test public void getFileSendsItsFields() throws Exception {
	fieldsReachTheModule("GetFile", new String[] { "/tmp/", "WFtemp.txt", "ro" },
			     new String[] { "FDIR/tmp/", "FILEWFtemp.txt", "ATTRro" });
    }

    @Test public void putFileSendsItsFields() throws Exception {
	fieldsReachTheModule("PutFile", new String[] { "/data/", "out.txt", "gridhost-b.example" },
			     new String[] { "FDIR/data/", "FILEout.txt", "HOSTgridhost-b.example" });
    }

    @Test public void gamessSendsItsFields() throws Exception {
	int m = Harness.mark();
	fieldsReachTheModule("GAMESS", new String[] { "tomqgamess", "-n 4" }, new String[] { "EXECtomqgamess", "ARGS-n 4" });
	// Reads back the panel just added at index added - 1; its connection number was not kept, so
	// the wait below matches any relay number.
	controls c = window.cpanel.lp.modules[added - 1];
	pick(Harness.find(c, Choice.class, null), "NCSA Origin2000 (f)");
	Harness.waitFor(m, ": GATENCSA Origin2000 (f)\n");
    }

    @Test public void writeFileSendsTheFileName() throws Exception {
	fieldsReachTheModule("writeFile", new String[] { "result.dat" }, new String[] { "FILENAMEresult.dat" });
    }

    @Test public void getUrlContentsMonitorsTheModulesCounts() throws Exception {
	int m = Harness.mark();
	MonitorProgress c = (MonitorProgress) add("GetURLcontents");
	int n = connect(c, m);
	WebFlowServer.send(n, "big.zip");
	// The expected "total received: 30 of 30" follows from the 30 sent first and the later 1 + 29.
	WebFlowServer.sendNumber(n, 30);
	Harness.sleep(300);
	WebFlowServer.sendNumber(n, 1);
	Window monitor = Harness.window("Progress...");
	WebFlowServer.sendNumber(n, 29);
	Harness.waitFor(m, "Received filename :big.zip");
	Harness.waitFor(m, "total received: 30 of 30");
	Harness.waitFor(m, "I finished monitoring");
	// Waits up to 100 times 50 ms, about five seconds, for the progress window to close by itself.
	for (int i = 0; monitor.isShowing() && i < 100; i++) Harness.sleep(50);
	assertFalse(monitor.isShowing());
    }

    @Test public void displayUrlShowsTheServedClass() throws Exception {
	int m = Harness.mark();
	controls c = add("DisplayURL");
	int n = connect(c, m);
	WebFlowServer.send(n, "stubs.ModuleFrame");
	Harness.waitFor(m, "engine: GetClassBytesstubs/ModuleFrame.class");
	Window w = Harness.window("ModuleFrame");
	// The class loader is NetworkClassLoader and the superclass is a plain Frame, so the window
	// was built from the bytes the engine served.
	assertTrue(w.getClass().getClassLoader() instanceof NetworkClassLoader);
	assertEquals(Frame.class, w.getClass().getSuperclass());
	w.dispose();
    }

    @Test public void mapUrlListsThroughItsModuleAndSendsThePick() throws Exception {
	int m = Harness.mark();
	controls14 c = (controls14) add("MapURL");
	int n = connect(c, m);
	selectedFile dir = null, file = null;
	// The field named directory becomes dir; every other selectedFile becomes file, so the last
	// one found wins.
	for (selectedFile t : Harness.all(c, selectedFile.class)) if (t.name.equals("directory")) dir = t; else file = t;
	Harness.enter(dir, "/npac/home/webflow/QSData");
	Harness.waitFor(m, "relay " + n + ": LIST/npac/home/webflow/QSData\n");
	DirTree tree = Harness.find(c, DirTree.class, null);
	DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	// The relay sorts its LIST answer, so the folder jobs comes before sample.txt.
	assertEquals("jobs", root.getChildAt(0).toString());
	assertEquals("sample.txt", root.getChildAt(1).toString());
	// A double click (count 2) on the row sends the file's full path.
	Harness.clickRow(tree, "sample.txt", 2);
	Harness.waitFor(m, "relay " + n + ": FILE/npac/home/webflow/QSData/sample.txt\n");
	Harness.enter(file, "other.txt");
	Harness.waitFor(m, "relay " + n + ": FILE/npac/home/webflow/QSData/other.txt\n");
    }

    @Test public void modulesConnectToTheHostTheyAreGiven() throws Exception {
	int m = Harness.mark();
	Harness.edt(new Runnable() { public void run() { window.cpanel.addNewModule(1, 5, "FileName", "127.0.0.2"); } });
	// added++ reads this panel's slot and then advances the count.
	controls c = window.cpanel.lp.modules[added++];
	assertEquals("127.0.0.2", c.host);
	connect(c, m);
    }
}
