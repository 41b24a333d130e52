/*
 * Shows a directory tree browser for a fixed server data directory and, on a separate thread,
 * looks up a remote FileBrowser object. The constructor builds the tree model and lays out the
 * browser through refreshFileBrowser. run() polls an HTTP URL for an object reference and narrows
 * it to FileBrowser. The tree, the two selectedFile fields and the model are wired as listeners of
 * one another, so expanding, clicking or pressing Enter updates the others. getIORFromURL is a
 * static helper that reads a whole URL into one string.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.zallelix.npac.frontend.FileBrowserUtil.DirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.selectedFile;

import WebFlow.QS.FileBrowser;
import WebFlow.QS.FileBrowserHelper;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.omg.CORBA.ORB;

public class controls3 extends controls
{
    JLabel filterLable;
    JTextField filterText,hostText,portText;
    DefaultMutableTreeNode top;
    DefaultMutableTreeNode rootNode;
    String rootDir;
    String relativeRootDir;
    /**
     * Fixed 16-slot node array, with s_top as its index starting at 0.
     */
    DefaultMutableTreeNode[] stack = new DefaultMutableTreeNode[16];
    int s_top=0;
    static JFrame frame;
    Panel p;
    /**
     * Root of the tree shown at startup, and the initial text of the folder-name field.
     */
    static String InitialRootDir = "/home/webuser/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/Gateway/QSData";
    int mversion;
    FileBrowser fileBrowser;
    String [] args;
    ORB orb;
    String ref;
    /**
     * Loop flag for run(): it stays false until a non-empty first line has been read.
     */
    boolean URLready;
    private Thread runner=null;

    public controls3(String name, int port, GraphWindow gw, int version)
    {
        super(name, port, gw);

    	// The browser is built before mversion is set, so anything triggered during construction
    	// sees mversion as 0.
    	refreshFileBrowser(new FileTreeModel(InitialRootDir, this), InitialRootDir);

        // A version of 2 gives mversion 3 and the file FileBrowser3.txt in run().
        mversion = version + 1;
    }

//---------------------------------- HANDLE IOR -----------------------------
    public static String getIORFromURL( String iorURLStr)
    {
        System.out.println("Slave WebFlow is getting IOR from url:"+iorURLStr);

	String lineIn = ""; String lineSt = "";

       	URL iorURL = null;

       	try
	{
	    iorURL = new URL (iorURLStr);
	}
       	catch (MalformedURLException urlE)
	{
	    System.out.println("configReader:getIORfromURL:"+iorURLStr+" is not a parseable URL");
	    System.out.println("configReader:getIORfromURL:"+urlE);
       	}

       	// Read the IOR string from the URL;

       	DataInputStream iorURLD = null;
       	try {
	    iorURLD = new DataInputStream (iorURL.openStream());
	}
        catch (Exception e){
	    System.out.println("configReader:getIORfromURL:"+e);
	    return null;
	}
       	try
	{
            while((lineIn = iorURLD.readLine()) != null)
	    {
	    lineSt =lineSt + lineIn;
	    }
	}
 	catch (Exception e){
	    System.out.println("configReader:getIORfromURL:"+e);
	    lineSt = null;
	}
	finally {
	    try { iorURLD.close(); } catch (IOException e) {}
	}

       	return (lineSt);
    }

	/**
	 * Set up layout and config windows components and layouts (constraints) 
	 * for the GUI of the application.
	 * @param ftm FileTreeModel -  a root and children of the tree
	 * @param dir path shown in the folder name field
	 */
	public void refreshFileBrowser( FileTreeModel ftm, String dir ){

		// Clears the old widgets so that calling this again with a new model replaces the browser
		// instead of appending a second copy.
		this.removeAll();

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setFont(new Font("Helvetica",Font.PLAIN,14));
		this.setLayout( gbl );

		// Created early so it can be registered on the tree before it is placed in the layout
		// further down.
		selectedFile select = new selectedFile("",15,"file",this);//Text Line at the end of the window

		DirTree dt = new DirTree(ftm, this);
		JScrollPane sbrText = new JScrollPane(dt);

		// Both selectedFile fields listen for mouse clicks on the tree (select here, sd below).
		dt.addMouseListener(select);

		//Tree Navigation
		dt.addTreeExpansionListener( ftm); 
		// Two-way wiring: expanding a node notifies the model, and model changes notify the tree.
		ftm.addTreeModelListener( dt );
		
		//Root text field
		gbc.fill= GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row, so each of these components takes a full row of its own.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel rootLabel = new JLabel("Enter Path and Folder Name :");
		gbl.setConstraints(rootLabel,gbc);
		add(rootLabel);

		selectedFile sd = new selectedFile(dir,15,"directory",this);//Text Line under rootLabel

		dt.addMouseListener(sd);

		sd.addActionListener( ftm );

		gbl.setConstraints(sd,gbc);
		add(sd);
		
		//Scrolling tree
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		// The tree spans two rows and takes all spare width and height because its weights are 1.
		gbc.gridheight=2;
		gbc.gridwidth=GridBagConstraints.REMAINDER;

		gbl.setConstraints(sbrText, gbc );
		add( sbrText );
		

		//Text line below tree and at the end of the window		
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		JLabel fileLabel = new JLabel("Enter File Name :");
		gbl.setConstraints(fileLabel,gbc);
		add(fileLabel);

		gbl.setConstraints(select,gbc);
		add(select);
		sd.addActionListener( select );
		dt.addTreeExpansionListener( sd );
		dt.addTreeExpansionListener( select );

		//Ok Button
		gbc.fill = GridBagConstraints.NONE;
		Button Ok = new Button("OK");
		// RELATIVE puts OK next to last in its row, and Cancel's REMAINDER then closes the row.
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		gbl.setConstraints(Ok,gbc);
		add(Ok);

		// OK's action goes to the file field's listener.
		Ok.addActionListener( select );
		
		//Cancel Button
		Button Cancel = new Button("Cancel");
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(Cancel,gbc);
		add(Cancel);

	}


    /**
     * Same polling as in the editor panel, but the file name has no user part: with mversion 3 it
     * reads /QS/FileBrowser3.txt. It retries about every two seconds until the first line is
     * non-empty.
     */
    public void run() {

        args = new String[1];
	args[0]= "http://ior-host.example:8001/IOR/master.txt";
	System.out.println(args[0]);


	try {
            System.out.println("controls3: get applet...");
            VGJ applet = GWindow.applet;
            System.out.println("controls3: get orb...");
            orb = applet.getORB();
            String iorURL="http://ior-host.example:8001/IOR/QS/FileBrowser"+mversion+".txt";
            System.out.println(iorURL);
            URLready=false;
            URL url = new URL(iorURL);
            InputStream uin = null;
            BufferedReader reader = null;
            while (URLready==false) {
             try {
              uin = url.openStream();
              try {
              reader = new BufferedReader(new InputStreamReader(uin));
              ref = reader.readLine();
              if (ref == null) throw new IOException("empty reference file");
              } finally { uin.close(); }
              URLready=true;
             } catch (IOException io) {
              waitForURL();
             }
            }
            org.omg.CORBA.Object obj=orb.string_to_object(ref);
            if (obj==null) System.out.println("m_obj is null ??????");
            else System.out.println("m_obj is OK");
            fileBrowser = FileBrowserHelper.narrow(obj);
            // A failed narrow only prints and returns, so fileBrowser stays null.
            if( fileBrowser == null ) { System.out.println("narrow(m_obj=fileBrowser"); return; }
            System.out.println("controls: FileBrowser OK");
	}

	catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Starts run() on a new thread only if none is running.
     */
    public void start()
    {
        if( runner == null )
        {
            runner = new Thread( this );
            runner.start();
        }
    }

    public void stop()
    {
        if( runner != null )
        {
            runner.stop();
            runner = null;
        }
    }
    /**
     * Synchronized because wait() requires this object's monitor. It pauses up to 2000 ms between
     * attempts.
     */
    public synchronized void waitForURL() {
        System.err.println("waiting... "+mversion);
        try {wait(2000);} catch (InterruptedException e)
                        { System.out.println("Intrrupted exc :"+e); }
    }

}
