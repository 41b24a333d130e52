/*
 * Shared setup for front-end tests: the graph window of a VGJ applet opened once with a user
 * context, plus helpers that add modules by name and post AWT events. The applet and window are
 * static, so later test classes reuse them; each test starts by pressing Clean and resetting the
 * count add uses to index the card panel's modules.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;

import stubs.AppletViewer;
import stubs.Harness;

/** Test helper: the front end in the VGJ stand-in's GraphWindow, modules added by name. */
public class FrontEnd {
    static VGJ vgj;
    static GraphWindow window;
    static int added;

    @BeforeClass public static void open() throws Exception {
	Harness.server();
	// The harness server is started for every class, the applet only the first time.
	if (vgj != null) return;
	vgj = (VGJ) AppletViewer.open("EDU.auburn.VGJ.VGJ", "userContext=alice");
	window = vgj.graphWindow;
    }

    @Before public void clean() throws Exception {
	Harness.click(window.getContentPane(), "Clean");
	added = 0;
    }

    static controls add(final String name) throws Exception {
	Harness.edt(new Runnable() { public void run() { window.moduleName.setText(name); } });
	Harness.click(window.getContentPane(), "Add");
	// Returns the module just added; added must equal the number of modules the panel holds, which
	// clean resets to 0.
	return window.cpanel.lp.modules[added++];
    }

    /** Enter in an AWT text field, a Choice's or Checkbox's pick, an AWT button's press. */
    static void enter(java.awt.TextField t, String text) throws Exception {
	t.setText(text);
	// The event carries the text as its command, as an Enter key would.
	Harness.post(t, new ActionEvent(t, ActionEvent.ACTION_PERFORMED, text));
    }

    static void pick(java.awt.ItemSelectable c, String item) throws Exception {
	Harness.post((Component) c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    static void press(java.awt.Button b) throws Exception {
	Harness.post(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void connected(controls c) {
	// Waits up to about five seconds, 100 polls of 50 ms, for the panel's socket and returns
	// quietly if none appears.
	for (int i = 0; c.socket == null && i < 100; i++) Harness.sleep(50);
    }
}
