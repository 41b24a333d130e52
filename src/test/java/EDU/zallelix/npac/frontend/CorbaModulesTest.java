/*
 * Adds front-end modules by name to the shared graph window and checks each panel type and the
 * calls it makes on its CORBA object. Through FrontEnd every test starts from a cleaned window, so
 * the n-th module added here lands at position n. Tests wait for the module's IOR file fetch, poll
 * until the panel's object reference is set, then act on the panel and wait for the object's
 * logged call.
 */
package EDU.zallelix.npac.frontend;

import EDU.zallelix.npac.frontend.FileBrowserUtil.DirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBDirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBselectedFile;
import EDU.zallelix.npac.frontend.FileBrowserUtil.SAselectedFile;
import EDU.zallelix.npac.frontend.FileBrowserUtil.TreeNodeInfo;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import stubs.Harness;
import stubs.WebFlowServer;

import static org.junit.Assert.*;

public class CorbaModulesTest extends FrontEnd {

    @Test public void modulesGetButtonAndCardAndCleanEmptiesBoth() throws Exception {
	// Each module gets a button labelled with its name and 1-based position, and the last one
	// added is the visible card; an unknown name falls back to controls0 with a No controls label.
	controls fb = add("FileBrowser");
	controls unknown = add("NoSuchModule");
	assertTrue(fb instanceof FileBrowserCtr);
	assertTrue(unknown instanceof controls0);
	Harness.find(unknown, Label.class, "No controls");
	Button b1 = Harness.find(window.cpanel, Button.class, "FileBrowser.1");
	Harness.find(window.cpanel, Button.class, "NoSuchModule.2");
	assertTrue(unknown.isVisible());
	// Pressing the first button shows its card and hides the other.
	press(b1);
	assertTrue(fb.isVisible());
	assertFalse(unknown.isVisible());
	// Called directly here to check that it empties both the card panel and the buttons.
	clean();
	assertEquals(0, window.cpanel.lp.getComponentCount());
	assertEquals(0, Harness.all(window.cpanel, Button.class).size());
    }

    @Test public void moduleNamesMapToTheirPanels() throws Exception {
	// Each pair is a module name and the expected class; the name doubles as the assertion
	// message, and several names share one panel class.
	String[][] names = { { "InputFile", "FileBrowserCtr" }, { "OutputFile", "FileBrowserCtr" },
	    { "SendFile", "SaveAsCtr" }, { "newFTP", "controls7" }, { "GAUSSIAN", "controls9" }, { "GAUS2PDB", "controls11" },
	    { "Unzip", "controls14" }, { "usgsmap", "controls0" } };
	for (String[] n : names)
	    assertEquals(n[0], n[1], add(n[0]).getClass().getSimpleName());
    }

    @Test public void editFileChoosesAndRunsTheEditor() throws Exception {
	int m = Harness.mark();
	// The file browser goes first, so the editor is module 2 and its IOR file carries that number,
	// as the fetch line shows.
	add("FileBrowser");
	EditFileCtr e = (EditFileCtr) add("EditFile");
	Harness.waitFor(m, "web: GET /IOR/QS/aliceEditFile2.txt 200");
	for (int i = 0; e.edt == null && i < 100; i++) Harness.sleep(50);
	Choice ch = Harness.find(e, Choice.class, null);
	pick(ch, "emacs");
	Harness.waitFor(m, "Editor setEditor emacs");
	// Picking remote vi also sets the display, logged as 127.0.0.1.
	pick(ch, "remote vi");
	Harness.waitFor(m, "Editor setEditor remote vi");
	Harness.waitFor(m, "Editor setDisplay 127.0.0.1");
	press(Harness.find(e, Button.class, "Run"));
	Harness.waitFor(m, "Editor run: would start remote vi on display 127.0.0.1:0");
    }

    @Test public void editorChoiceAndRunBeforeTheLookupAreNotSent() throws Exception {
	int m = Harness.mark();
	// Without the EditFile IOR the lookup never finishes, so the choice and the Run press only log
	// that no Editor exists; the IOR is put back in finally for later tests.
	String ior = WebFlowServer.iors.remove("EditFile");
	try {
	    EditFileCtr e = (EditFileCtr) add("EditFile");
	    pick(Harness.find(e, Choice.class, null), "emacs");
	    press(Harness.find(e, Button.class, "Run"));
	    Harness.waitFor(m, "EditFileCtr: no Editor yet");
	} finally {
	    WebFlowServer.iors.put("EditFile", ior);
	}
    }

    @Test public void fileBrowserModuleListsAndPicks() throws Exception {
	int m = Harness.mark();
	// InputFile takes position 1, so the browser is module 2 and fetches the IOR file numbered 2.
	add("InputFile");
	FileBrowserCtr f = (FileBrowserCtr) add("FileBrowser");
	Harness.waitFor(m, "web: GET /IOR/QS/aliceFileBrowser2.txt 200");
	for (int i = 0; f.fileBrowser == null && i < 100; i++) Harness.sleep(50);
	// Every Swing button in the panel is OK or has an empty label.
	for (javax.swing.JButton b : Harness.all(f, javax.swing.JButton.class))
	    assertTrue(b.getText(), b.getText().equals("OK") || b.getText().equals(""));
	FBselectedFile dir = null, file = null;
	// The field not named directory is taken as the file field.
	for (FBselectedFile t : Harness.all(f, FBselectedFile.class)) if (t.name.equals("directory")) dir = t; else file = t;
	Harness.enter(dir, "/npac/home/webflow/QSData");
	FBDirTree tree = Harness.find(f, FBDirTree.class, null);
	Harness.clickRow(tree, "sample.txt", 2);
	Harness.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/sample.txt");
	assertEquals("sample.txt", file.getText());
	// Typing a new name joins it with the folder already entered.
	Harness.enter(file, "other.txt");
	Harness.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/other.txt");
    }

    @Test public void saveAsListsThroughItsObjectAndTakesTheFileName() throws Exception {
	int m = Harness.mark();
	SaveAsCtr s = (SaveAsCtr) add("SaveAs");
	Harness.waitFor(m, "web: GET /IOR/QS/aliceSaveAs1.txt 200");
	for (int i = 0; s.fileBrowser == null && i < 100; i++) Harness.sleep(50);
	DirTree tree = Harness.find(s, DirTree.class, null);
	// Before any folder is entered the root is the single . node.
	assertEquals(".", tree.getModel().getRoot().toString());
	SAselectedFile dir = null, file = null;
	for (SAselectedFile t : Harness.all(s, SAselectedFile.class)) if (t.name.equals("directory")) dir = t; else file = t;
	// Creates an empty subfolder so the listing holds a directory with nothing in it.
	Files.createDirectories(WebFlowServer.local("/home/T11F/webflow/QSData/empty"));
	Harness.enter(dir, "/home/T11F/webflow/QSData");
	Harness.waitFor(m, "SaveAs refreshDirectory /home/T11F/webflow/QSData");
	DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals("/home/T11F/webflow/QSData", root.toString());
	assertEquals("empty", root.getChildAt(0).toString());
	assertEquals("save.txt", root.getChildAt(1).toString());
	// a folder is listed once expanded; an empty one keeps a dummy child
	DefaultMutableTreeNode empty = (DefaultMutableTreeNode) root.getChildAt(0);
	final TreePath p = new TreePath(empty.getPath());
	final JTree t = tree;
	// Expansion runs on the event thread; the expansion listener lists the folder with a trailing
	// slash, and an empty listing leaves one dummy child.
	Harness.edt(new Runnable() { public void run() { t.expandPath(p); } });
	Harness.waitFor(m, "SaveAs refreshDirectory /home/T11F/webflow/QSData/empty/");
	assertEquals(1, empty.getChildCount());
	assertTrue(((TreeNodeInfo) ((DefaultMutableTreeNode) empty.getChildAt(0)).getUserObject()).isDummyFileName());
	Harness.clickRow(tree, "save.txt", 2);
	Harness.waitFor(m, "SaveAs setFileName /home/T11F/webflow/QSData/save.txt");
	Harness.enter(file, "new.txt");
	Harness.waitFor(m, "SaveAs setFileName /home/T11F/webflow/QSData/new.txt");
    }

    @Test public void pbsPanelDrivesThePbsObject() throws Exception {
	int m = Harness.mark();
	controls9 c = (controls9) add("PBS");
	Harness.waitFor(m, "web: GET /IOR/QS/alicePBS1.txt 200");
	for (int i = 0; c.pbs == null && i < 100; i++) Harness.sleep(50);
	// The checkbox pick sets the mail action, shown in the run log as mail when abort.
	pick(Harness.find(c, Checkbox.class, "job aborts"), "job aborts");
	Harness.waitFor(m, "PBS setAction abort");
	JTextField exec = null;
	for (JTextField t : Harness.all(c, JTextField.class)) if ("TEST".equals(t.getText())) exec = t;
	Harness.enter(exec, "gaussjob");
	Harness.waitFor(m, "PBS setExecutable gaussjob");
	Harness.click(c, "do it");
	Harness.waitFor(m, "PBS run: would qsub gaussjob (mail when abort)");
	// The run also writes the job into the served status file.
	assertTrue(new String(Files.readAllBytes(WebFlowServer.webRoot.resolve("status/allstatus.txt"))).contains("gaussjob"));
    }

    @Test public void globusPanelDrivesTheGlobusObject() throws Exception {
	int m = Harness.mark();
	controls11 c = (controls11) add("GLOBUS");
	Harness.waitFor(m, "web: GET /IOR/QS/aliceGLOBUS1.txt 200");
	for (int i = 0; c.globus == null && i < 100; i++) Harness.sleep(50);
	pick(Harness.find(c, Choice.class, null), "gridhost-b.example");
	Harness.waitFor(m, "GLOBUS setGatekeeper gridhost-b.example");
	// The three fields are, in order, input, output and executable, as the run log shows.
	java.util.List<JTextField> fields = Harness.all(c, JTextField.class);
	Harness.enter(fields.get(0), "in.dat");
	Harness.enter(fields.get(1), "out.dat");
	Harness.enter(fields.get(2), "pdbjob");
	Harness.click(c, "do it");
	Harness.waitFor(m, "GLOBUS run: would run pdbjob on gridhost-b.example < in.dat > out.dat");
    }
}
