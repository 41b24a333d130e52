/*
 * Drives the gw applet end to end against the harness server: the class opens the server and one
 * applet with a user context, and every test shares that applet and its tabbed pane. Tests click
 * buttons, enter text and click tree rows through Harness, then wait for lines the harness
 * records, such as showDocument targets, module calls and web requests, taking a mark first so
 * only later lines count. Some tests reach the server's CORBA objects directly or rewrite served
 * files and restore them afterwards.
 */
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
import stubs.Harness;
import stubs.WebFlowServer;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

public class GatewayTest {
    static gw g;
    static JTabbedPane tab;

    @BeforeClass public static void open() throws Exception {
	Harness.server();
	g = (gw) AppletViewer.open("EDU.zallelix.npac.Gateway.gw", "userContext=alice");
	tab = Harness.find(g.getContentPane(), JTabbedPane.class, null);
    }

    /**
     * Returns the first FBselectedFile under the browser whose name matches, or null when none
     * does.
     */
    static FBselectedFile field(FileBrowserCtr f, String name) {
	for (FBselectedFile t : Harness.all(f, FBselectedFile.class))
	    if (t.name.equals(name)) return t;
	return null;
    }

    /**
     * Polls every 50 ms up to 100 times, about five seconds, for the browser's lookup to set
     * fileBrowser, then fails the test if it never did.
     */
    static void lookedUp(FileBrowserCtr f) {
	for (int i = 0; f.fileBrowser == null && i < 100; i++) Harness.sleep(50);
	assertNotNull(f.fileBrowser);
    }

    /**
     * Resolves a path against the served web root, where the View and Edit copies and the status
     * files live.
     */
    static Path webRoot(String p) {
	return WebFlowServer.webRoot.resolve(p);
    }

    @Test public void startsWithTabsAndUserHeading() throws Exception {
	assertEquals(4, tab.getTabCount());
	assertEquals("User Space", tab.getTitleAt(0));
	assertEquals("Files", tab.getTitleAt(1));
	assertEquals("Jobs", tab.getTitleAt(2));
	assertEquals("Task", tab.getTitleAt(3));
	// The found components are discarded; these calls serve only as presence checks for the user
	// name label on the first tab and the four buttons.
	Harness.find((Container) tab.getComponentAt(0), JLabel.class, "alice");
	for (String b : new String[] { "Home", "Navigator", "Logout", "About" }) Harness.find(g.getContentPane(), JButton.class, b);
    }

    @Test public void withoutUserContextStillBuilds() throws Exception {
	int m = Harness.mark();
	// A second applet opened with no parameters must still log the missing context and build all
	// four tabs; it is closed so it does not outlive the test.
	gw none = (gw) AppletViewer.open("EDU.zallelix.npac.Gateway.gw");
	Harness.waitFor(m, "user context not defined.");
	assertEquals(4, Harness.find(none.getContentPane(), JTabbedPane.class, null).getTabCount());
	Harness.close(none);
    }

    @Test public void homeAboutLogoutOpenTheirPages() throws Exception {
	int m = Harness.mark();
	Harness.click(g.getContentPane(), "Home");
	Harness.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/servlets/UserPage?userContext=alice");
	Harness.click(g.getContentPane(), "About");
	Harness.waitFor(m, "showDocument GatewayHTML http://www.gateway.example/WebFlow/");
	Harness.click(g.getContentPane(), "Logout");
	Harness.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/PSE/goodbye.html");
    }

    @Test public void navigatorOpensPsePages() throws Exception {
	int m = Harness.mark();
	Harness.click(g.getContentPane(), "Navigator");
	navigator nv = null;
	// Takes the showing navigator among all open windows; if several match, the last one found
	// wins.
	for (Window w : Window.getWindows()) if (w instanceof navigator && w.isShowing()) nv = (navigator) w;
	assertNotNull(nv);
	Harness.click(nv.getContentPane(), "CCM PSE");
	Harness.waitFor(m, "showDocument GatewayHTML http://jobs.example:8001/servlets/CCM_PSE?userContext=alice");
	Harness.click(nv.getContentPane(), "CEA PSE");
	Harness.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/theGateway/PSEactivities/CEA.html");
	Harness.click(nv.getContentPane(), "CEN PSE");
	Harness.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/theGateway/PSEactivities/CEN.html");
	nv.dispose();
    }

    @Test public void filesListsPicksViewsAndEdits() throws Exception {
	int m = Harness.mark();
	Harness.edt(new Runnable() { public void run() { tab.setSelectedIndex(1); } });
	FileBrowserCtr f1 = (FileBrowserCtr) tab.getComponentAt(1);
	lookedUp(f1);
	// The task panel's second card holds another browser, waited on as well; the wait below uses 0
	// rather than m since the fetch may be logged before this test's mark.
	lookedUp(g.taskP.card2);
	Harness.waitFor(0, "web: GET /IOR/QS/aliceFileBrowser.txt 200");
	// OK before any file is chosen
	Harness.click(f1, "OK");
	assertEquals("path not defined", f1.getCurrentFile());

	FBDirTree tree = Harness.find(f1, FBDirTree.class, null);
	// Entering a folder replaces the root's children with its listing: one subfolder and one file.
	Harness.enter(field(f1, "directory"), "/npac/home/webflow/QSData");
	Harness.waitFor(m, "refreshDirectory /npac/home/webflow/QSData");
	DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals(2, root.getChildCount());
	assertEquals("jobs", root.getChildAt(0).toString());
	assertEquals("sample.txt", root.getChildAt(1).toString());

	// clickRow with count 2 on the folder row leads to a listing request for the folder path with
	// a trailing slash, and the result becomes the children of jobs.
	Harness.clickRow(tree, "jobs", 2);
	Harness.waitFor(m, "refreshDirectory /npac/home/webflow/QSData/jobs/");
	assertEquals("job1.sh", root.getChildAt(0).getChildAt(0).toString());

	// One click on a file row fills the file field; OK then joins it with the folder into the full
	// path and sends that to the FileBrowser object.
	Harness.clickRow(tree, "sample.txt", 1);
	assertEquals("sample.txt", field(f1, "file").getText());
	Harness.click(f1, "OK");
	assertEquals("/npac/home/webflow/QSData/sample.txt", f1.getCurrentFile());
	Harness.waitFor(m, "FileBrowser setFileName /npac/home/webflow/QSData/sample.txt");

	Harness.click(f1, "View");
	Harness.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/tmp/sample.txt");
	// Reads the copy back from the web server to check its first line is the sample file's
	// content.
	assertEquals("sample input", new Scanner(new URL("http://gateway.example:8001/tmp/sample.txt").openStream()).nextLine());
	Harness.click(f1, "Edit");
	// Edit copies the chosen file into the web root's tmp folder under a fixed name, then shows
	// that copy.
	Harness.waitFor(m, "FileBrowser copyFile /npac/home/webflow/QSData/sample.txt /npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/tmp/EditFile.edt");
	assertTrue(Files.exists(webRoot("tmp/EditFile.edt")));
	Harness.waitFor(m, "showDocument GatewayHTML http://gateway.example:8001/tmp/EditFile.edt");

	// the upload query carries both paths encoded
	final JButton uload = Harness.find(f1, JButton.class, "ULoad");
	// The click is queued rather than run here because the upload FileDialog is modal and blocks
	// the thread that shows it; the test then fetches the dialog, sets a choice and hides it so
	// the handler can go on.
	EventQueue.invokeLater(new Runnable() { public void run() { uload.doClick(); } });
	FileDialog d = (FileDialog) Harness.window("upload file");
	d.setDirectory("/tmp/");
	d.setFile("my file.txt");
	d.setVisible(false);
	// The query is form-encoded: each slash becomes %2F and the space in the file name becomes +.
	Harness.waitFor(m, "MoveFile?command=upload&dest=%2Fnpac%2Fhome%2Fwebflow%2FQSData%2Fsample.txt&src=%2Ftmp%2Fmy+file.txt");

	// a folder that does not exist lists nothing but the dummy entry
	Harness.enter(field(f1, "directory"), "/no/such/folder");
	root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	assertEquals(1, root.getChildCount());
	assertTrue(((TreeNodeInfo) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject()).isDummyFileName());
    }

    @Test public void selectTaskThenSubmitThroughPbs() throws Exception {
	int m = Harness.mark();
	final TaskPanel tp = g.taskP;
	// Select task shows the second card; after task1.xml is chosen, OK records its path and Done
	// copies it into the task field and hides the card.
	Harness.click(tp, "select task");
	assertTrue(tp.card2.isVisible());
	lookedUp(tp.card2);
	Harness.waitFor(0, "web: GET /IOR/QS/aliceXMLFileBrowser.txt 200");
	FBDirTree tree = Harness.find(tp.card2, FBDirTree.class, null);
	Harness.enter(field(tp.card2, "directory"), "/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML");
	Harness.clickRow(tree, "task1.xml", 1);
	Harness.click(tp.card2, "OK");
	Harness.click(tp.card2, "Done");
	assertEquals("/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML/task1.xml", tp.tf.getText());
	assertFalse(tp.card2.isVisible());

	// The submit button sits in the first component of the lower panel; pressing it shows the PBS
	// card, whose pbs reference is then polled for.
	Harness.click((Container) tp.lower.getComponent(0), "submit task");
	assertTrue(tp.card3.isVisible());
	Harness.waitFor(0, "web: GET /IOR/QS/alicePBS1.txt 200");
	for (int i = 0; tp.card3.pbs == null && i < 100; i++) Harness.sleep(50);
	final JCheckBox begin = Harness.find(tp.card3, JCheckBox.class, "job begins execution");
	Harness.edt(new Runnable() { public void run() { begin.doClick(); } });
	Harness.waitFor(m, "PBS setAction begin");
	JTextField exec = null;
	// The executable field is found by its initial text TEST; with no match exec stays null.
	for (JTextField t : Harness.all(tp.card3, JTextField.class)) if ("TEST".equals(t.getText())) exec = t;
	Harness.enter(exec, "myjob");
	Harness.waitFor(m, "PBS setExecutable myjob");
	Harness.click(tp.card3, "submit task");
	assertFalse(tp.card3.isVisible());
    }

    @Test public void gwKimSwitchesCardsAndListsJobs() throws Exception {
	int m = Harness.mark();
	// A second applet whose buttons switch the cards of cP by index: File Browser 0, Job Status 1,
	// Log out 2.
	gwKim k = (gwKim) AppletViewer.open("EDU.zallelix.npac.Gateway.gwKim", "userContext=alice");
	Harness.click(k.getContentPane(), "PSE");
	Harness.waitFor(m, "showDocument GatewayHTML http://docs.example/~staff/Gateway/Specification/PSEsite.html");
	Harness.click(k.getContentPane(), "Job Status");
	assertTrue(k.cP.getComponent(1).isVisible());
	Harness.click(k.getContentPane(), "Log out");
	assertTrue(k.cP.getComponent(2).isVisible());
	Harness.click(k.getContentPane(), "File Browser");
	assertTrue(k.cP.getComponent(0).isVisible());

	// The PBS object is narrowed from the IOR string the server published, through the first
	// applet's ORB, and a job is run on it directly so both job lists show it.
	WebFlow.QS.PBS pbs = WebFlow.QS.PBSHelper.narrow(g.getORB().string_to_object(WebFlowServer.iors.get("PBS")));
	pbs.setExecutable("kimjob");
	pbs.run();
	Harness.click(k.getContentPane(), "Job Status");
	Harness.click(k.cP, "All Jobs");
	JTextArea all = Harness.all(k.cP, JTextArea.class).get(0);
	assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, all));
	// The pattern wants a line of three digits, four spaces, one non-space token, spaces, workq,
	// four spaces, the job name and a space; (?s) lets .* span the lines around it.
	assertTrue(all.getText(), all.getText().matches("(?s).*\\d{3} {4}\\S+ +workq {4}kimjob \\n.*"));
	Harness.click(k.cP, "Owner Jobs");
	assertTrue(Harness.all(k.cP, JTextArea.class).get(1).getText().contains("kimjob"));
	Harness.close(k);
    }

    @Test public void statusParsingTakesFixedColumnsAndEmptyFilesGiveNothing() throws Exception {
	// The served status file is saved here and written back in finally, since the test overwrites
	// it.
	Path status = webRoot("status/userstatus.txt");
	byte[] kept = Files.readAllBytes(status);
	try {
	    labelPanelKim kim = new labelPanelKim();
	    JTextArea owner = Harness.all(kim, JTextArea.class).get(1);
	    kim.pageurl = "http://jobs.example:8001/status/userstatus.txt";
	    Files.write(status, new byte[0]);
	    kim.userDisplayStatus();
	    assertEquals("", owner.getText());
	    // A 264-character header line; with nothing after it the owner area stays empty, so the
	    // header itself is never shown.
	    String header = String.format("%-264s\n", "header");
	    Files.write(status, header.getBytes());
	    kim.userDisplayStatus();
	    assertEquals("", owner.getText());
	    // An 80-character record read by fixed columns keeps 12345, bobbyy, queue12 and jobname
	    // and drops the x's, the dots and the last y of bobbyyy, joined with fixed spacing.
	    String record = String.format("%-80s\n", "12345xxxxxxxxxxxbobbyyy..queue12..jobname.....");
	    Files.write(status, (header + record + record).getBytes());
	    kim.userDisplayStatus();
	    assertEquals("12345  bobbyy   queue12  jobname\n12345  bobbyy   queue12  jobname\n", owner.getText());
	    // A short trailing line such as end adds no row.
	    Files.write(status, (header + record + "end\n").getBytes());
	    kim.userDisplayStatus();
	    assertEquals("12345  bobbyy   queue12  jobname\n", owner.getText());
	} finally {
	    Files.write(status, kept);
	}
    }

    @Test public void gwWindowSendsTheBrowserHome() throws Exception {
	int m = Harness.mark();
	// Constructing the window alone sends the browser home.
	gwWindow w = new gwWindow(g);
	Harness.waitFor(m, "showDocument GatewayHTML http://portal.example:1951/home/home.html");
	Harness.find(w.getContentPane(), JLabel.class, "Gateway");
	assertTrue(w.getContentPane().getComponent(1) instanceof mainPanel);
    }

    @Test public void pbsCtrListsJobsThroughQstat() throws Exception {
	// Skipped unless the PBS host layout exists, judged by the xterm path it creates.
	assumeTrue("PBS host laid out (stubs/bin/layout-pbs-host)", new File("/usr/X11R6/bin/xterm").exists());
	WebFlow.QS.PBS pbs = WebFlow.QS.PBSHelper.narrow(g.getORB().string_to_object(WebFlowServer.iors.get("PBS")));
	pbs.setExecutable("qstatjob");
	pbs.run();
	// The listing must begin with the job status header and include the job; the status script
	// written for it must not be writable by others.
	String listing = new PBSCtr(g).status();
	assertTrue(listing, listing.startsWith("WebFlow PBS stand-in job status"));
	assertTrue(listing, listing.contains("qstatjob"));
	Path script = Paths.get("/home/T11F/webflow/WEBFLOW/BC/USERDIR/tmp/statscript1");
	assertFalse(Files.getPosixFilePermissions(script).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test public void iorLookupRetriesUntilTheFileIsThere() throws Exception {
	int m = Harness.mark();
	// Without the PBS IOR the form's lookup fails at first, logs its first wait and has no pbs;
	// restoring the IOR in finally lets the retrying lookup succeed, which the poll below
	// confirms.
	String ior = WebFlowServer.iors.remove("PBS");
	PBSsubmit form;
	try {
	    form = new PBSsubmit(g, g.taskP);
	    Harness.waitFor(m, "waiting... 1");
	    assertNull(form.pbs);
	} finally {
	    WebFlowServer.iors.put("PBS", ior);
	}
	for (int i = 0; form.pbs == null && i < 100; i++) Harness.sleep(50);
	assertNotNull(form.pbs);
    }

    @Test public void filePathsAreJoinedFromTheTree() throws Exception {
	FileBrowserCtr f1 = (FileBrowserCtr) tab.getComponentAt(1);
	// getEntered gives path not defined until a path is set; then it replaces the last segment
	// with the field's text, /a/b/c to /a/b/x, or appends it after a slash when there is none, abc
	// to abc/x.
	FBselectedFile t = new FBselectedFile("x", 5, "file", f1);
	assertEquals("path not defined", t.getEntered());
	t.fullFilePath = "/a/b/c";
	assertEquals("/a/b/x", t.getEntered());
	t.fullFilePath = "abc";
	assertEquals("abc/x", t.getEntered());

	TreeNodeInfo home = new TreeNodeInfo("home");
	home.setDir();
	// The middle node's <DIR> prefix is left out of the joined path; the model joins with slashes
	// and the static FBDirTree method with asterisks.
	DefaultMutableTreeNode[] nodes = { new DefaultMutableTreeNode(home),
	    new DefaultMutableTreeNode(new TreeNodeInfo("<DIR> docs")), new DefaultMutableTreeNode(new TreeNodeInfo("a.txt")) };
	FBFileTreeModel model = (FBFileTreeModel) Harness.find(f1, FBDirTree.class, null).getModel();
	assertEquals("home/docs/a.txt", model.getSelectedItem(new TreePath(nodes)));
	assertEquals("home*docs*a.txt", FBDirTree.getSelectedItem(new TreePath(nodes)));
    }
}
