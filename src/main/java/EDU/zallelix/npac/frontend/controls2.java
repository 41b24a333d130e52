/*
 * Lets the user pick an editor and launch it through a remote Editor object. The constructor
 * builds the panel, and run() on a separate thread polls an HTTP URL for an object reference,
 * converts it through the applet's ORB and narrows it to Editor. The Choice and Run button
 * listeners act on edt only after run() has set it. getIORFromURL is a static helper that reads a
 * whole URL into one string.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;

import WebFlow.QS.Editor;
import WebFlow.QS.EditorHelper;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.omg.CORBA.ORB;

public class controls2 extends controls
{
    String what;
    String [] args;
    ORB orb;
    String user;
    Editor edt;
    String ref;
    /**
     * Loop flag for run(): it stays false until a non-empty first line has been read from the
     * reference URL.
     */
    boolean URLready;
    /**
     * The background thread that runs run(); start() and stop() check it so at most one runs at a
     * time.
     */
    private Thread runner=null;
    int mversion;

    public controls2(String name, int port, GraphWindow gw, int version)
    {
        super(name, port, gw);
        // The version is shifted by one before use: a version of 1 gives mversion 2 and the file
        // name EditFile2.txt in run().
        mversion = version + 1;
        System.err.println("start controls2");
        System.out.println("HOST="+name + " PORT=" +port);
        BorderLayout layoutMgr = new BorderLayout();
        setLayout(layoutMgr);
        setBackground(Color.white);

        // headline
        Label l;
        l =new Label("Select editor", Label.CENTER);
        Font f = new Font("SansSerif",Font.BOLD,14);
        l.setFont(f);
        add("North", l);

        // buttons
        Panel p1 = new Panel();
        // Four rows, in order: editor choice, blank label, Run button, label "3".
        GridLayout l1 = new GridLayout(4,1);
        p1.setLayout(l1);

        Choice c = new Choice();
        c.addItem("notepad");
        c.addItem("emacs");
        c.addItemListener(
                 new ItemListener() {
                          public void itemStateChanged(ItemEvent e) {
                              String editor=e.getItem().toString();
                              // edt stays null until run() has narrowed the remote object
                              if (edt == null) { System.out.println("controls2: no Editor yet"); return; }
                              edt.setEditor(editor);
                          }
                  });
        p1.add(c);
        p1.add(new Label(" ", Label.CENTER));
        Button b = new Button("Run");
        b.addActionListener(
                 new ActionListener(){
                          public void actionPerformed(ActionEvent e){
                              if (edt == null) { System.out.println("controls2: no Editor yet"); return; }
                              edt.run();
                          }
                 });
        p1.add(b);
        p1.add(new Label("3 ", Label.CENTER));
        add("Center",p1);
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
	    // Only reached after the stream opened, so iorURLD is not null here; close errors are
	    // ignored.
	    try { iorURLD.close(); } catch (IOException e) {}
	}

       	return (lineSt);
    }


    /**
     * Blocks its thread until the reference file is readable, then sets edt. Each failed attempt
     * waits about two seconds and tries again, with no limit on the number of tries.
     */
    public void run() {

//---------------------------------------
        args = new String[1];
	args[0]= "http://ior-host.example:8001/IOR/master.txt";
	System.out.println(args[0]);


	try {
            System.out.println("controls2: get applet...");
            VGJ applet = GWindow.applet;
            System.out.println("controls2: get orb...");
            orb = applet.getORB();
            user = applet.getUserContext();
            // The user context and version pick the file: with user u1 and mversion 2 the URL ends
            // in /QS/u1EditFile2.txt.
            String iorURL="http://ior-host.example:8001/IOR/QS/"+user+"EditFile"+mversion+".txt";
            System.out.println(iorURL);
            URLready=false;
            URL url = new URL(iorURL);
            InputStream uin = null;
            BufferedReader reader = null;
            // Any IOException, such as a missing file, a refused connection or an empty file,
            // sends the loop to waitForURL and then to another attempt.
            while (URLready==false) {
             try {
              uin = url.openStream();
              try {
              reader = new BufferedReader(new InputStreamReader(uin));
              // Only the first line is taken as the object reference; an empty file is tried again.
              ref = reader.readLine();
              if (ref == null) throw new IOException("empty reference file");
              } finally { uin.close(); }
              URLready=true;
             } catch (IOException io) {
              waitForURL();
             }
            }
            // Only the first line read becomes the reference. A string the ORB cannot parse
            // throws, and the outer catch logs it.
            org.omg.CORBA.Object obj=orb.string_to_object(ref);
            if (obj==null) System.out.println("m_obj is null ??????");
            else System.out.println("m_obj is OK");
            edt = EditorHelper.narrow(obj);
            // A failed narrow is turned into an exception so that it reaches the same logging
            // catch; edt is then left null.
            if (edt == null) throw new RuntimeException();
            System.out.println("controls2: Editor OK");
	}

	catch (Exception e) {
            System.out.println(e);
        }
    }

    public void start()
    {
        if( runner == null )
        {
            runner = new Thread( this );
            runner.start();
        }
    }

    /**
     * Stops the thread and clears runner, so a later start() creates a fresh thread.
     */
    public void stop()
    {
        if( runner != null )
        {
            runner.stop();
            runner = null;
        }
    }
    /**
     * Must be synchronized because wait() needs this object's monitor. Without it, wait() throws
     * IllegalMonitorStateException. It waits up to 2000 ms per call.
     */
    public synchronized void waitForURL() {
        System.err.println("waiting... "+mversion);
        try {wait(2000);} catch (InterruptedException e)
                        { System.out.println("Intrrupted exc :"+e); }
    }

}
