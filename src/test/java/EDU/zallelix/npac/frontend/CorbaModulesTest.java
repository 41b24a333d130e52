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

import stubs.Jobs;
import stubs.WebFlowServer;

import static org.junit.Assert.*;

public class CorbaModulesTest extends FrontEnd {

    @Test public void job10_modulesGetButtonAndCardAndCleanEmptiesBoth() throws Exception {
	controls fb = add("FileBrowser");
	controls unknown = add("NoSuchModule");
	assertTrue(fb instanceof FileBrowserCtr);
	assertTrue(unknown instanceof controls0);
	Jobs.find(unknown, Label.class, "No controls");
	Button b1 = Jobs.find(window.cpanel, Button.class, "FileBrowser.1");
	Jobs.find(window.cpanel, Button.class, "NoSuchModule.2");
	assertTrue(unknown.isVisible());
	press(b1);
	assertTrue(fb.isVisible());
	assertFalse(unknown.isVisible());
	clean();
	assertEquals(0, window.cpanel.lp.getComponentCount());
	assertEquals(0, Jobs.all(window.cpanel, Button.class).size());
    }

    @Test public void moduleNamesMapToTheirPanels() throws Exception {
	String[][] names = { { "InputFile", "FileBrowserCtr" }, { "OutputFile", "FileBrowserCtr" },
	    { "SendFile", "SaveAsCtr" }, { "newFTP", "controls7" }, { "GAUSSIAN", "controls9" }, { "GAUS2PDB", "controls11" },
	    { "Unzip", "controls14" }, { "usgsmap", "controls0" } };
	for (String[] n : names)
	    assertEquals(n[0], n[1], add(n[0]).getClass().getSimpleName());
    }

    @Test public void job12_editFileChoosesAndRunsTheEditor() throws Exception {
	int m = Jobs.mark();
	add("FileBrowser");
	EditFileCtr e = (EditFileCtr) add("EditFile");
	Jobs.waitFor(m, "web: GET /IOR/QS/aliceEditFile2.txt 200");
	for (int i = 0; e.edt == null && i < 100; i++) Jobs.sleep(50);
	Choice ch = Jobs.find(e, Choice.class, null);
	pick(ch, "emacs");
	Jobs.waitFor(m, "Editor setEditor emacs");
	pick(ch, "remote vi");
	Jobs.waitFor(m, "Editor setEditor remote vi");
	Jobs.waitFor(m, "Editor setDisplay 127.0.0.1");
	press(Jobs.find(e, Button.class, "Run"));
	Jobs.waitFor(m, "Editor run: would start remote vi on display 127.0.0.1:0");
    }

    @Test public void editorChoiceAndRunBeforeTheLookupAreNotSent() throws Exception {
	int m = Jobs.mark();
	String ior = WebFlowServer.iors.remove("EditFile");
	try {
	    EditFileCtr e = (EditFileCtr) add("EditFile");
	    pick(Jobs.find(e, Choice.class, null), "emacs");
	    press(Jobs.find(e, Button.class, "Run"));
	    Jobs.waitFor(m, "EditFileCtr: no Editor yet");
	} finally {
	    WebFlowServer.iors.put("EditFile", ior);
	}
    }

    @Test public void job13_fileBrowserModuleListsAndPicks() throws Exception {
	int m = Jobs.mark();
	add("InputFile");
	FileBrowserCtr f = (FileBrowserCtr) add("FileBrowser");
	Jobs.waitFor(m, "web: GET /IOR/QS/aliceFileBrowser2.txt 200");
	for (int i = 0; f.fileBrowser == null && i < 100; i++) Jobs.sleep(50);
	for (javax.swing.JButton b : Jobs.all(f, javax.swing.JButton.class))
	    assertTrue(b.getText(), b.getText().equals("OK") || b.getText().equals(""));
	FBselectedFile dir = null, file = null;
	for (FBselectedFile t : Jobs.all(f, FBselectedFile.class)) if (t.name.equals("directory")) dir = t; else file = t;
	Jobs.enter(dir, "/npac/home/webflow/QSData");
	FBDirTree tree = Jobs.find(f, FBDirTree.class, null);
	Jobs.clickRow(tree, "sample.txt", 2);
	Jobs.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/sample.txt");
	assertEquals("sample.txt", file.getText());
	Jobs.enter(file, "other.txt");
	Jobs.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/other.txt");
    }

    @Test public void job14_saveAsListsThroughItsObjectAndTakesTheFileName() throws Exception {
	int m = Jobs.mark();
	SaveAsCtr s = (SaveAsCtr) add("SaveAs");
	Jobs.waitFor(m, "web: GET /IOR/QS/aliceSaveAs1.txt 200");
	for (int i = 0; s.fileBrowser == null && i < 100; i++) Jobs.sleep(50);
	DirTree tree = Jobs.find(s, DirTree.class, null);
	assertEquals(".", tree.getModel().getRoot().toString());
	SAselectedFile dir = null, file = null;
	for (SAselectedFile t : Jobs.all(s, SAselectedFile.class)) if (t.name.equals("directory")) dir = t; else file = t;
	Files.createDirectories(WebFlowServer.local("/home/T11F/webflow/QSData/empty"));
	Jobs.enter(dir, "/home/T11F/webflow/QSData");
	Jobs.waitFor(m, "SaveAs refreshDirectory /home/T11F/webflow/QSData");
	DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals("/home/T11F/webflow/QSData", root.toString());
	assertEquals("empty", root.getChildAt(0).toString());
	assertEquals("save.txt", root.getChildAt(1).toString());
	// a folder is listed once expanded; an empty one keeps a dummy child
	DefaultMutableTreeNode empty = (DefaultMutableTreeNode) root.getChildAt(0);
	final TreePath p = new TreePath(empty.getPath());
	final JTree t = tree;
	Jobs.edt(new Runnable() { public void run() { t.expandPath(p); } });
	Jobs.waitFor(m, "SaveAs refreshDirectory /home/T11F/webflow/QSData/empty/");
	assertEquals(1, empty.getChildCount());
	assertTrue(((TreeNodeInfo) ((DefaultMutableTreeNode) empty.getChildAt(0)).getUserObject()).isDummyFileName());
	Jobs.clickRow(tree, "save.txt", 2);
	Jobs.waitFor(m, "SaveAs setFileName /home/T11F/webflow/QSData/save.txt");
	Jobs.enter(file, "new.txt");
	Jobs.waitFor(m, "SaveAs setFileName /home/T11F/webflow/QSData/new.txt");
    }

    @Test public void job19_pbsPanelDrivesThePbsObject() throws Exception {
	int m = Jobs.mark();
	controls9 c = (controls9) add("PBS");
	Jobs.waitFor(m, "web: GET /IOR/QS/alicePBS1.txt 200");
	for (int i = 0; c.pbs == null && i < 100; i++) Jobs.sleep(50);
	pick(Jobs.find(c, Checkbox.class, "job aborts"), "job aborts");
	Jobs.waitFor(m, "PBS setAction abort");
	JTextField exec = null;
	for (JTextField t : Jobs.all(c, JTextField.class)) if ("TEST".equals(t.getText())) exec = t;
	Jobs.enter(exec, "gaussjob");
	Jobs.waitFor(m, "PBS setExecutable gaussjob");
	Jobs.click(c, "do it");
	Jobs.waitFor(m, "PBS run: would qsub gaussjob (mail when abort)");
	assertTrue(new String(Files.readAllBytes(WebFlowServer.webRoot.resolve("status/allstatus.txt"))).contains("gaussjob"));
    }

    @Test public void job21_globusPanelDrivesTheGlobusObject() throws Exception {
	int m = Jobs.mark();
	controls11 c = (controls11) add("GLOBUS");
	Jobs.waitFor(m, "web: GET /IOR/QS/aliceGLOBUS1.txt 200");
	for (int i = 0; c.globus == null && i < 100; i++) Jobs.sleep(50);
	pick(Jobs.find(c, Choice.class, null), "gridhost-b.example");
	Jobs.waitFor(m, "GLOBUS setGatekeeper gridhost-b.example");
	java.util.List<JTextField> fields = Jobs.all(c, JTextField.class);
	Jobs.enter(fields.get(0), "in.dat");
	Jobs.enter(fields.get(1), "out.dat");
	Jobs.enter(fields.get(2), "pdbjob");
	Jobs.click(c, "do it");
	Jobs.waitFor(m, "GLOBUS run: would run pdbjob on gridhost-b.example < in.dat > out.dat");
    }
}
