/*
 * Stand-in for the WebFlow server (outside code), one process:
 * - web server on gateway.example:8001 (every 8001 name but modules.example): /IOR/QS/<name>.txt
 *   answers the IOR of the servant whose interface the name ends with before its number,
 *   /usgs/<map>.gif a blank placeholder map, any other path a file of the web root (status/, tmp/);
 * - CORBA servants of WebFlow.QS: FileBrowser and SaveAs list and copy files under the data folder,
 *   Editor, PBS and GLOBUS print what they would run on other machines; PBS run also adds the job
 *   to the status files;
 * - module relay on modules.example:8001: prints each message with its connection number, answers
 *   "LIST"<folder> with the folder, the total and the names, and from the console sends connection N
 *   a text ("N text") or a number ("N #123") as a back-end module would;
 * - engine server on modules.example:5505: answers "GetClassBytes<path>" with that class file.
 * Paths the code names (/npac/home/webflow/...) are taken inside the data folder.
 *   java stubs.WebFlowServer [data folder, default target/webflow-data]
 */
package stubs;

import WebFlow.QS.EditorPOA;
import WebFlow.QS.FileBrowserPOA;
import WebFlow.QS.GLOBUSPOA;
import WebFlow.QS.PBSPOA;
import WebFlow.QS.SaveAsPOA;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * start must run first, since it sets data and webRoot, which local, list and every handler
 * resolve against. Seeded files are written only where missing, so a reused data folder keeps its
 * content. Each accepted socket gets its own thread. The relay numbers connections from 1 in
 * accept order and keeps each output stream in modules. Every writer locks that stream, so a LIST
 * answer and a console send cannot mix their bytes. The engine answers each request with a
 * serialized byte array, or null when the class is not found.
 */
public class WebFlowServer {
    public static Path data;
    public static Path webRoot;
    public static Map<String, String> iors = new HashMap<String, String>();
    static Map<Integer, DataOutputStream> modules = new HashMap<Integer, DataOutputStream>();
    public static int connections = 0;
    static int jobs = 0;
    static Pattern IOR_NAME = Pattern.compile("(FileBrowser|SaveAs|EditFile|PBS|GLOBUS)\\d*\\.txt$");

    public static void main(String[] args) throws Exception {
	start(Paths.get(args.length > 0 ? args[0] : "target/webflow-data"));
	BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
	String line;
	while ((line = console.readLine()) != null) {
	    String[] w = line.trim().split(" ", 2);
	    if (w.length < 2) { System.out.println("type: N text | N #number"); continue; }
	    if (w[1].startsWith("#")) sendNumber(Integer.parseInt(w[0]), Integer.parseInt(w[1].substring(1)));
	    else send(Integer.parseInt(w[0]), w[1]);
	}
	Thread.currentThread().join();
    }

    public static void start(Path dataDir) throws Exception {
	data = dataDir.toAbsolutePath();
	webRoot = local("/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW");
	Files.createDirectories(webRoot.resolve("tmp"));
	Files.createDirectories(webRoot.resolve("status"));
	seed("/npac/home/webflow/QSData/sample.txt", "sample input\n");
	seed("/npac/home/webflow/QSData/jobs/job1.sh", "#!/bin/sh\necho job1\n");
	seed("/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML/task1.xml", "<task name=\"task1\"/>\n");
	seed("/home/T11F/webflow/QSData/save.txt", "saved\n");
	for (String f : new String[] { "allstatus.txt", "userstatus.txt" })
	    if (!Files.exists(webRoot.resolve("status").resolve(f)))
		Files.write(webRoot.resolve("status").resolve(f), statusHeader().getBytes(StandardCharsets.US_ASCII));

	Properties props = new Properties();
	props.put("com.sun.corba.ee.ORBServerHost", "localhost");
	ORB orb = ORB.init(new String[0], props);
	POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
	poa.the_POAManager().activate();
	Servant[] servants = { new FileBrowserImpl(), new SaveAsImpl(), new EditorImpl(), new PBSImpl(), new GLOBUSImpl() };
	String[] names = { "FileBrowser", "SaveAs", "EditFile", "PBS", "GLOBUS" };
	for (int i = 0; i < servants.length; i++)
	    iors.put(names[i], orb.object_to_string(poa.servant_to_reference(servants[i])));

	HttpServer web = HttpServer.create(new InetSocketAddress("gateway.example", 8001), 0);
	web.createContext("/", WebFlowServer::serve);
	web.start();
	serve(new ServerSocket(8001, 50, new InetSocketAddress("modules.example", 0).getAddress()), true);
	serve(new ServerSocket(5505, 50, new InetSocketAddress("modules.example", 0).getAddress()), false);
	System.out.println("WebFlow stand-in server up, data folder "+data);
    }

    static void seed(String path, String text) throws IOException {
	Path p = local(path);
	if (Files.exists(p)) return;
	Files.createDirectories(p.getParent());
	Files.write(p, text.getBytes(StandardCharsets.US_ASCII));
    }

    /** A path the code names, taken inside the data folder. */
    public static Path local(String path) {
	return data.resolve(path.replace('\\', '/').replaceFirst("^[A-Za-z]:", "").replaceFirst("^/+", ""));
    }

    /** refreshDirectory's answer: folder, folder, then the names, folders as "<DIR> name". */
    public static String[] list(String dir) {
	File[] files = local(dir).toFile().listFiles();
	if (files == null) files = new File[0];
	Arrays.sort(files);
	String[] result = new String[files.length + 2];
	result[0] = dir;
	result[1] = dir;
	for (int i = 0; i < files.length; i++)
	    result[i + 2] = (files[i].isDirectory() ? "<DIR> " : "") + files[i].getName();
	return result;
    }

    static void serve(HttpExchange ex) throws IOException {
	String path = ex.getRequestURI().getPath();
	byte[] body = null;
	Matcher m = IOR_NAME.matcher(path);
	if (path.startsWith("/IOR/QS/") && m.find()) {
	    String ior = iors.get(m.group(1));
	    if (ior != null) body = (ior + "\n").getBytes(StandardCharsets.US_ASCII);
	} else if (path.startsWith("/usgs/") && path.endsWith(".gif")) {
	    BufferedImage img = new BufferedImage(635, 470, BufferedImage.TYPE_INT_RGB);
	    Graphics g = img.getGraphics();
	    g.setColor(Color.white);
	    g.fillRect(0, 0, 635, 470);
	    g.setColor(Color.gray);
	    g.drawString("placeholder map " + path.substring(6), 20, 20);
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    ImageIO.write(img, "gif", bytes);
	    body = bytes.toByteArray();
	} else {
	    Path file = webRoot.resolve(path.substring(1)).normalize();
	    if (file.startsWith(webRoot) && Files.isRegularFile(file)) body = Files.readAllBytes(file);
	}
	System.out.println("web: GET " + path + (body == null ? " 404" : " 200"));
	ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
	if (body != null) {
	    OutputStream out = ex.getResponseBody();
	    out.write(body);
	}
	ex.close();
    }

    static void serve(final ServerSocket server, final boolean relay) {
	Thread t = new Thread() {
		public void run() {
		    try {
			while (true) {
			    final Socket s = server.accept();
			    new Thread() {
				public void run() {
				    try {
					if (relay) module(s); else engine(s);
				    } catch (Exception e) {
					System.out.println((relay ? "relay: " : "engine: ") + e);
				    }
				}
			    }.start();
			}
		    } catch (IOException e) {
			System.out.println(e);
		    }
		}
	    };
	t.setDaemon(true);
	t.start();
    }

    static void module(Socket s) throws IOException {
	DataInputStream in = new DataInputStream(s.getInputStream());
	DataOutputStream out = new DataOutputStream(s.getOutputStream());
	int n;
	synchronized (modules) {
	    n = ++connections;
	    modules.put(n, out);
	}
	System.out.println("relay: connection " + n + " opened");
	while (true) {
	    String message;
	    try {
		message = in.readUTF();
	    } catch (java.io.EOFException e) {
		System.out.println("relay: connection " + n + " closed");
		return;
	    }
	    System.out.println("relay " + n + ": " + message);
	    if (message.startsWith("LIST")) {
		String[] files = list(message.substring(4));
		synchronized (out) {
		    out.writeUTF(files[0]);
		    out.writeUTF(Integer.toString(files.length - 2));
		    for (int i = 2; i < files.length; i++) out.writeUTF(files[i]);
		    out.flush();
		}
	    }
	}
    }

    static DataOutputStream module(int n) {
	synchronized (modules) {
	    return modules.get(n);
	}
    }

    /** What a back-end module sends: a text. */
    public static void send(int n, String text) throws IOException {
	DataOutputStream out = module(n);
	synchronized (out) {
	    out.writeUTF(text);
	    out.flush();
	}
    }

    /** What a back-end module sends: a number. */
    public static void sendNumber(int n, int number) throws IOException {
	DataOutputStream out = module(n);
	synchronized (out) {
	    out.writeInt(number);
	    out.flush();
	}
    }

    static void engine(Socket s) throws Exception {
	ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
	out.flush();
	ObjectInputStream in = new ObjectInputStream(s.getInputStream());
	while (true) {
	    String request = (String) in.readObject();
	    String path = request.substring("GetClassBytes".length());
	    InputStream bytes = WebFlowServer.class.getClassLoader().getResourceAsStream(path);
	    System.out.println("engine: " + request + (bytes == null ? " not found" : ""));
	    out.writeObject(bytes == null ? null : bytes.readAllBytes());
	    out.flush();
	}
    }

    static String pad(String s, int width) {
	return String.format("%-" + width + "s", s);
    }

    /** 265 characters: three 80-character lines, one of 21, each with its newline. */
    static String statusHeader() {
	return pad("WebFlow PBS stand-in job status", 80) + "\n"
	    + pad("Job id          User     Queue    Jobname", 80) + "\n"
	    + pad("--------------- -------- -------- ---------------", 80) + "\n"
	    + pad("", 21) + "\n";
    }

    static class FileBrowserImpl extends FileBrowserPOA {
	public String[] refreshDirectory(String dir) {
	    System.out.println("FileBrowser refreshDirectory " + dir);
	    return list(dir);
	}
	public void setFileName(String name) {
	    System.out.println("FileBrowser setFileName " + name);
	}
	public void copyFile(String from, String to) {
	    System.out.println("FileBrowser copyFile " + from + " " + to);
	    try {
		Files.createDirectories(local(to).getParent());
		Files.copy(local(from), local(to), StandardCopyOption.REPLACE_EXISTING);
	    } catch (IOException e) {
		System.out.println("FileBrowser copyFile failed: " + e);
	    }
	}
    }

    static class SaveAsImpl extends SaveAsPOA {
	public String[] refreshDirectory(String dir) {
	    System.out.println("SaveAs refreshDirectory " + dir);
	    return list(dir);
	}
	public void setFileName(String name) {
	    System.out.println("SaveAs setFileName " + name);
	}
    }

    static class EditorImpl extends EditorPOA {
	String editor = "notepad", display;
	public void setEditor(String e) {
	    editor = e;
	    System.out.println("Editor setEditor " + e);
	}
	public void setDisplay(String d) {
	    display = d;
	    System.out.println("Editor setDisplay " + d);
	}
	public void run() {
	    System.out.println("Editor run: would start " + editor + (display == null ? "" : " on display " + display + ":0"));
	}
    }

    static class PBSImpl extends PBSPOA {
	String action = "terminate", executable = "TEST";
	public void setAction(String a) {
	    action = a;
	    System.out.println("PBS setAction " + a);
	}
	public void setExecutable(String e) {
	    executable = e;
	    System.out.println("PBS setExecutable " + e);
	}
	public synchronized void run() {
	    String id = Integer.toString(++jobs + 100);
	    System.out.println("PBS run: would qsub " + executable + " (mail when " + action + "), job " + id);
	    String record = pad(pad(pad(pad(id, 16) + System.getProperty("user.name"), 25) + "workq", 34) + executable, 80) + "\n";
	    try {
		for (String f : new String[] { "allstatus.txt", "userstatus.txt" })
		    Files.write(webRoot.resolve("status").resolve(f), record.getBytes(StandardCharsets.US_ASCII), StandardOpenOption.APPEND);
	    } catch (IOException e) {
		System.out.println("PBS status: " + e);
	    }
	}
    }

    static class GLOBUSImpl extends GLOBUSPOA {
	String gatekeeper = "gridhost-a.example", input = "", output = "", executable = "TEST";
	public void setGatekeeper(String g) { gatekeeper = g; System.out.println("GLOBUS setGatekeeper " + g); }
	public void setInput(String i) { input = i; System.out.println("GLOBUS setInput " + i); }
	public void setOutput(String o) { output = o; System.out.println("GLOBUS setOutput " + o); }
	public void setExecutable(String e) { executable = e; System.out.println("GLOBUS setExecutable " + e); }
	public void run() {
	    System.out.println("GLOBUS run: would run " + executable + " on " + gatekeeper + " < " + input + " > " + output);
	}
    }
}
