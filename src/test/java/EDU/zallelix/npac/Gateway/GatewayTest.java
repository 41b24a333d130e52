package EDU.zallelix.npac.Gateway;

import EDU.zallelix.npac.frontend.FileBrowserCtr;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBDirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBFileTreeModel;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBselectedFile;
import EDU.zallelix.npac.frontend.FileBrowserUtil.TreeNodeInfo;
import EDU.zallelix.npac.frontend.PBSCtr;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.AppletViewer;
import stubs.Jobs;
import stubs.WebFlowServer;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

public class GatewayTest {
    static gw g;
    static JTabbedPane tab;

    @BeforeClass public static void open() throws Exception {
	Jobs.server();
	g = (gw) AppletViewer.open("EDU.zallelix.npac.Gateway.gw", "userContext=alice");
	tab = Jobs.find(g.getContentPane(), JTabbedPane.class, null);
    }

    static FBselectedFile field(FileBrowserCtr f, String name) {
	for (FBselectedFile t : Jobs.all(f, FBselectedFile.class))
	    if (t.name.equals(name)) return t;
	return null;
    }

    static void lookedUp(FileBrowserCtr f) {
	for (int i = 0; f.fileBrowser == null && i < 100; i++) Jobs.sleep(50);
	assertNotNull(f.fileBrowser);
    }

    static Path webRoot(String p) {
	return WebFlowServer.webRoot.resolve(p);
    }

    @Test public void job1_startsWithTabsAndUserHeading() throws Exception {
	assertEquals(4, tab.getTabCount());
	assertEquals("User Space", tab.getTitleAt(0));
	assertEquals("Files", tab.getTitleAt(1));
	assertEquals("Jobs", tab.getTitleAt(2));
	assertEquals("Task", tab.getTitleAt(3));
	Jobs.find((Container) tab.getComponentAt(0), JLabel.class, "alice");
	for (String b : new String[] { "Home", "Navigator", "Logout", "About" }) Jobs.find(g.getContentPane(), JButton.class, b);
    }

    @Test public void job1_withoutUserContextStillBuilds() throws Exception {
	int m = Jobs.mark();
	gw none = (gw) AppletViewer.open("EDU.zallelix.npac.Gateway.gw");
	Jobs.waitFor(m, "user context not defined.");
	assertEquals(4, Jobs.find(none.getContentPane(), JTabbedPane.class, null).getTabCount());
	Jobs.close(none);
    }

    @Test public void job2_homeAboutLogoutOpenTheirPages() throws Exception {
	int m = Jobs.mark();
	Jobs.click(g.getContentPane(), "Home");
	Jobs.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/servlets/UserPage?userContext=alice");
	Jobs.click(g.getContentPane(), "About");
	Jobs.waitFor(m, "showDocument GatewayHTML http://www.gateway.example/WebFlow/");
	Jobs.click(g.getContentPane(), "Logout");
	Jobs.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/PSE/goodbye.html");
    }

    @Test public void job3_navigatorOpensPsePages() throws Exception {
	int m = Jobs.mark();
	Jobs.click(g.getContentPane(), "Navigator");
	navigator nv = null;
	for (Window w : Window.getWindows()) if (w instanceof navigator && w.isShowing()) nv = (navigator) w;
	assertNotNull(nv);
	Jobs.click(nv.getContentPane(), "CCM PSE");
	Jobs.waitFor(m, "showDocument GatewayHTML http://jobs.example:8001/servlets/CCM_PSE?userContext=alice");
	Jobs.click(nv.getContentPane(), "CEA PSE");
	Jobs.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/theGateway/PSEactivities/CEA.html");
	Jobs.click(nv.getContentPane(), "CEN PSE");
	Jobs.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/theGateway/PSEactivities/CEN.html");
	nv.dispose();
    }

    @Test public void job4_filesListsPicksViewsAndEdits() throws Exception {
	int m = Jobs.mark();
	Jobs.edt(new Runnable() { public void run() { tab.setSelectedIndex(1); } });
	FileBrowserCtr f1 = (FileBrowserCtr) tab.getComponentAt(1);
	lookedUp(f1);
	lookedUp(g.taskP.card2);
	Jobs.waitFor(0, "web: GET /IOR/QS/aliceFileBrowser.txt 200");
	// OK before any file is chosen
	Jobs.click(f1, "OK");
	assertEquals("path not defined", f1.getCurrentFile());

	FBDirTree tree = Jobs.find(f1, FBDirTree.class, null);
	Jobs.enter(field(f1, "directory"), "/npac/home/webflow/QSData");
	Jobs.waitFor(m, "refreshDirectory /npac/home/webflow/QSData");
	DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals(2, root.getChildCount());
	assertEquals("jobs", root.getChildAt(0).toString());
	assertEquals("sample.txt", root.getChildAt(1).toString());

	Jobs.clickRow(tree, "jobs", 2);
	Jobs.waitFor(m, "refreshDirectory /npac/home/webflow/QSData/jobs/");
	assertEquals("job1.sh", root.getChildAt(0).getChildAt(0).toString());

	Jobs.clickRow(tree, "sample.txt", 1);
	assertEquals("sample.txt", field(f1, "file").getText());
	Jobs.click(f1, "OK");
	assertEquals("/npac/home/webflow/QSData/sample.txt", f1.getCurrentFile());
	Jobs.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/sample.txt");

	Jobs.click(f1, "View");
	Jobs.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/tmp/sample.txt");
	assertEquals("sample input", new Scanner(new URL("http://gateway.example:8001/tmp/sample.txt").openStream()).nextLine());
	Jobs.click(f1, "Edit");
	Jobs.waitFor(m, "FileBrowser copyFile /npac/home/webflow/QSData/sample.txt /npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/tmp/EditFile.edt");
	assertTrue(Files.exists(webRoot("tmp/EditFile.edt")));
	Jobs.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/tmp/EditFile.edt");

	// the upload query carries both paths encoded
	final JButton uload = Jobs.find(f1, JButton.class, "ULoad");
	EventQueue.invokeLater(new Runnable() { public void run() { uload.doClick(); } });
	FileDialog d = (FileDialog) Jobs.window("upload file");
	d.setDirectory("/tmp/");
	d.setFile("my file.txt");
	d.setVisible(false);
	Jobs.waitFor(m, "MoveFile?command=upload&dest=%2Fnpac%2Fhome%2Fwebflow%2FQSData%2Fsample.txt&src=%2Ftmp%2Fmy+file.txt");

	// a folder that does not exist lists nothing but the dummy entry
	Jobs.enter(field(f1, "directory"), "/no/such/folder");
	root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals(1, root.getChildCount());
	assertTrue(((TreeNodeInfo) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject()).isDummyFileName());
    }

    @Test public void job5_selectTaskThenSubmitThroughPbs() throws Exception {
	int m = Jobs.mark();
	final TaskPanel tp = g.taskP;
	Jobs.click(tp, "select task");
	assertTrue(tp.card2.isVisible());
	lookedUp(tp.card2);
	Jobs.waitFor(0, "web: GET /IOR/QS/aliceXMLFileBrowser.txt 200");
	FBDirTree tree = Jobs.find(tp.card2, FBDirTree.class, null);
	Jobs.enter(field(tp.card2, "directory"), "/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML");
	Jobs.clickRow(tree, "task1.xml", 1);
	Jobs.click(tp.card2, "OK");
	Jobs.click(tp.card2, "Done");
	assertEquals("/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML/task1.xml", tp.tf.getText());
	assertFalse(tp.card2.isVisible());

	Jobs.click((Container) tp.lower.getComponent(0), "submit task");
	assertTrue(tp.card3.isVisible());
	Jobs.waitFor(0, "web: GET /IOR/QS/alicePBS1.txt 200");
	for (int i = 0; tp.card3.pbs == null && i < 100; i++) Jobs.sleep(50);
	final JCheckBox begin = Jobs.find(tp.card3, JCheckBox.class, "job begins execution");
	Jobs.edt(new Runnable() { public void run() { begin.doClick(); } });
	Jobs.waitFor(m, "PBS setAction begin");
	JTextField exec = null;
	for (JTextField t : Jobs.all(tp.card3, JTextField.class)) if ("TEST".equals(t.getText())) exec = t;
	Jobs.enter(exec, "myjob");
	Jobs.waitFor(m, "PBS setExecutable myjob");
	Jobs.click(tp.card3, "submit task");
	assertFalse(tp.card3.isVisible());
    }

    @Test public void job6_7_gwKimSwitchesCardsAndListsJobs() throws Exception {
	int m = Jobs.mark();
	gwKim k = (gwKim) AppletViewer.open("EDU.zallelix.npac.Gateway.gwKim", "userContext=alice");
	Jobs.click(k.getContentPane(), "PSE");
	Jobs.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/Gateway/Specification/PSEsite.html");
	Jobs.click(k.getContentPane(), "Job Status");
	assertTrue(k.cP.getComponent(1).isVisible());
	Jobs.click(k.getContentPane(), "Log out");
	assertTrue(k.cP.getComponent(2).isVisible());
	Jobs.click(k.getContentPane(), "File Browser");
	assertTrue(k.cP.getComponent(0).isVisible());

	WebFlow.QS.PBS pbs = WebFlow.QS.PBSHelper.narrow(g.getORB().string_to_object(WebFlowServer.iors.get("PBS")));
	pbs.setExecutable("kimjob");
	pbs.run();
	Jobs.click(k.getContentPane(), "Job Status");
	Jobs.click(k.cP, "All Jobs");
	JTextArea all = Jobs.all(k.cP, JTextArea.class).get(0);
	assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, all));
	assertTrue(all.getText(), all.getText().matches("(?s).*\\d{3} {4}\\S+ +workq {4}kimjob \\n.*"));
	Jobs.click(k.cP, "Owner Jobs");
	assertTrue(Jobs.all(k.cP, JTextArea.class).get(1).getText().contains("kimjob"));
	Jobs.close(k);
    }

    @Test public void statusParsingTakesFixedColumnsAndEmptyFilesGiveNothing() throws Exception {
	Path status = webRoot("status/userstatus.txt");
	byte[] kept = Files.readAllBytes(status);
	try {
	    labelPanelKim kim = new labelPanelKim();
	    JTextArea owner = Jobs.all(kim, JTextArea.class).get(1);
	    kim.pageurl = "http://jobs.example:8001/status/userstatus.txt";
	    Files.write(status, new byte[0]);
	    kim.userDisplayStatus();
	    assertEquals("", owner.getText());
	    String header = String.format("%-264s\n", "header");
	    Files.write(status, header.getBytes());
	    kim.userDisplayStatus();
	    assertEquals("", owner.getText());
	    String record = String.format("%-80s\n", "12345xxxxxxxxxxxbobbyyy..queue12..jobname.....");
	    Files.write(status, (header + record + record).getBytes());
	    kim.userDisplayStatus();
	    assertEquals("12345  bobbyy   queue12  jobname\n12345  bobbyy   queue12  jobname\n", owner.getText());
	    Files.write(status, (header + record + "end\n").getBytes());
	    kim.userDisplayStatus();
	    assertEquals("12345  bobbyy   queue12  jobname\n", owner.getText());
	} finally {
	    Files.write(status, kept);
	}
    }

    @Test public void job8_gwWindowSendsTheBrowserHome() throws Exception {
	int m = Jobs.mark();
	gwWindow w = new gwWindow(g);
	Jobs.waitFor(m, "showDocument GatewayHTML http://portal.example:1951/home/home.html");
	Jobs.find(w.getContentPane(), JLabel.class, "Gateway");
	assertTrue(w.getContentPane().getComponent(1) instanceof mainPanel);
    }

    @Test public void job9_pbsCtrListsJobsThroughQstat() throws Exception {
	assumeTrue("PBS host laid out (stubs/bin/layout-pbs-host)", new File("/usr/X11R6/bin/xterm").exists());
	WebFlow.QS.PBS pbs = WebFlow.QS.PBSHelper.narrow(g.getORB().string_to_object(WebFlowServer.iors.get("PBS")));
	pbs.setExecutable("qstatjob");
	pbs.run();
	String listing = new PBSCtr(g).status();
	assertTrue(listing, listing.startsWith("WebFlow PBS stand-in job status"));
	assertTrue(listing, listing.contains("qstatjob"));
	Path script = Paths.get("/home/T11F/webflow/WEBFLOW/BC/USERDIR/tmp/statscript1");
	assertFalse(Files.getPosixFilePermissions(script).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test public void iorLookupRetriesUntilTheFileIsThere() throws Exception {
	int m = Jobs.mark();
	String ior = WebFlowServer.iors.remove("PBS");
	PBSsubmit form;
	try {
	    form = new PBSsubmit(g, g.taskP);
	    Jobs.waitFor(m, "waiting... 1");
	    assertNull(form.pbs);
	} finally {
	    WebFlowServer.iors.put("PBS", ior);
	}
	for (int i = 0; form.pbs == null && i < 100; i++) Jobs.sleep(50);
	assertNotNull(form.pbs);
    }

    @Test public void filePathsAreJoinedFromTheTree() throws Exception {
	FileBrowserCtr f1 = (FileBrowserCtr) tab.getComponentAt(1);
	FBselectedFile t = new FBselectedFile("x", 5, "file", f1);
	assertEquals("path not defined", t.getEntered());
	t.fullFilePath = "/a/b/c";
	assertEquals("/a/b/x", t.getEntered());
	t.fullFilePath = "abc";
	assertEquals("abc/x", t.getEntered());

	TreeNodeInfo home = new TreeNodeInfo("home");
	home.setDir();
	DefaultMutableTreeNode[] nodes = { new DefaultMutableTreeNode(home),
	    new DefaultMutableTreeNode(new TreeNodeInfo("<DIR> docs")), new DefaultMutableTreeNode(new TreeNodeInfo("a.txt")) };
	FBFileTreeModel model = (FBFileTreeModel) Jobs.find(f1, FBDirTree.class, null).getModel();
	assertEquals("home/docs/a.txt", model.getSelectedItem(new TreePath(nodes)));
	assertEquals("home*docs*a.txt", FBDirTree.getSelectedItem(new TreePath(nodes)));
    }
}
