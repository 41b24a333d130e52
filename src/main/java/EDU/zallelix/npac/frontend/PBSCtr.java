/*
 * Gets batch-queue job status and shows two listing buttons. The constructor adds the buttons,
 * then calls status. status writes a shell script that runs the status command with its output
 * redirected into a temporary file, makes the script owner-only, runs it in an xterm on a fixed
 * display and waits for it. displayList then reads that file back as a string.
 */
package EDU.zallelix.npac.frontend;

import EDU.zallelix.npac.Gateway.gw;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PBSCtr extends controls{
    public gw applet;
    String execdirectory="/sunhpc/PBS/solaris/bin";
    String directory="/home/T11F/webflow/QSData/PBSjobs/"; 
    String tmpdirectory="/home/T11F/webflow/WEBFLOW/BC/USERDIR/tmp/"; 
    String command="qstat -i ";
    String scriptfile="/home/T11F/webflow/WEBFLOW/BC/USERDIR/tmp/statscript1";
    /**
     * Both the redirect target in status and the file that displayList reads use this name, so the
     * two calls meet at the same file.
     */
    String FileName="status";     //could be used by all cases

    String disp="display.example";
    String displayString=null;
    String retString=null;
    gw gwApplet=null;
    private TextField idField, userNameField, queueField, jobNameField;
    private CardLayout card = new CardLayout();
    JPanel cP;

    public PBSCtr (gw g ) {
	super();
	gwApplet=g;
	statusCtr();
	// Runs synchronously, so construction blocks until the xterm exits.
	String listing=status();
	System.out.println("test => "+listing);
    }

    public String displayList(String FileName) {
	File file = null;
	FileInputStream infs = null;
	char[] cb = null;
	long offset = 0;
	long length;
	int n = 1;
	int i;
	
	try
	    {
		file=new File(tmpdirectory+FileName); 
		length = file.length();
		// The buffer is sized from the file length. A missing file has length 0, and opening it
		// then throws FileNotFoundException, so null is returned.
		cb=new char[(int) length];
		System.out.println("length : "
				   +Integer.toString((int) length));
		if (file.exists() && !file.canRead())
		    {
			System.err.println("read failed : file "
					   +file+" is unreadable");
		    }
		infs = new FileInputStream(tmpdirectory+FileName);
		for(i=0; i< length; i++)
		    {
			// Each byte is widened to a char on its own, so multi-byte text is not decoded.
			cb[i]=(char) infs.read();
		    }
		retString = new String(cb,0,(int) length);
	    }
	catch (IOException e) {
	    System.err.println("read failed : "+e);
	    retString=null;
	}
	finally
	    {
		if (infs != null)
		    {
			try {infs.close();} catch (IOException e) {}
		    }
	    }
	
	System.out.println("qstat =>\n"+retString);

	return retString;
    }

    public String status() {
	String scriptString="#!/bin/sh -f\n";
	scriptString=scriptString+"cd "+execdirectory+"\n";
	scriptString=scriptString+command+" > "+tmpdirectory+FileName+"\n";
	int n=scriptString.length();
	byte[] bba= new byte[n];
	// This String.getBytes form keeps only the low 8 bits of each char.
	scriptString.getBytes(0,n,bba,0);
	File sfile=new File(scriptfile);
	// An unwritable file is only logged. The open below still runs, and its IOException makes
	// status return null.
	if(sfile.exists() && !sfile.canWrite())
	    {
		System.err.println("write failed : file "+scriptfile+" is unwritable"); 
	    }
	FileOutputStream outfs = null;
	try
	    {
		outfs=new FileOutputStream(sfile);
		outfs.write(bba,0,n);
	    }
	catch (IOException e) {
	    System.err.println("write failed : "+e);
	    return null;
	}
	finally
	    {
		if(outfs != null)
		    {
			try {outfs.close();} catch (IOException ie) {}
		    }
	    }
	String[] xtermPBSQSub={"/usr/X11R6/bin/xterm", "-d", disp+":0", "-e", scriptfile};
	try{
	    // only the owner may change or run the script
	    Process proc1=Runtime.getRuntime().exec(new String[] {"chmod", "700", scriptfile});
	    // Waits for chmod to finish so the script is executable before the xterm tries to run it.
	    proc1.waitFor();
	    
	    // The -e option runs the script inside the terminal, and waitFor blocks until that
	    // terminal closes. Exceptions are only logged, so displayList still reads whatever output
	    // file exists.
	    Process proc2=Runtime.getRuntime().exec(xtermPBSQSub);   //runs the script
	    proc2.waitFor();
	    
	} catch (Exception ex) {
	    System.err.println("Error: " + ex.toString());}
	return displayList(FileName);
    }

    /**
     * Adds a one-row, two-column panel holding the two listing buttons to this control.
     */
    public void statusCtr() {
        JButton list=new JButton("List All Jobs");
        JButton listUser=new JButton("List Jobs Owned by User");
        Container p=new JPanel();
        p.setLayout(new GridLayout(1,2));
        p.add(list);
        p.add(listUser);
        add(p);
    }        
}
