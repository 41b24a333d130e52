/*
 * Shows a progress dialog while a file arrives over the monitor's socket. The constructor takes
 * the socket from the MonitorProgress, shows a loading label and starts a thread on run. That
 * thread reads a file name, then a total, then int increments until their sum reaches the total,
 * updating a ProgressMonitor and its time-remaining note. Whether the loop ends or an IOException
 * stops it, the dialog closes, the parent frame is disposed and the source's completed flag is
 * set.
 */
package EDU.zallelix.npac.frontend;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;

import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;

import webflow.appletsocket.ClientSocket;

class FileLoadProgress extends JPanel implements Runnable
{
   ClientSocket conn;
   String name;
   JFrame myparent;
   MonitorProgress source;

   /**
    * JTextField where we will deposit our filename.
    */
    protected JTextField fileName;

    /**
     * JLabel that will report the current number of words found.
     */
    protected JLabel wordsFound;

    protected static final String TIME_STRING = "Time remaining: ";
    /**
     * Minimum milliseconds between note updates; with 1 the estimate is redone whenever more than
     * a millisecond has passed since the last one.
     */
    protected static final long CHECK_INTERVAL = 1;

    public FileLoadProgress(MonitorProgress client, JFrame frame)
    {    
       source = client;
       conn = this.source.socket;
       myparent = frame;
         // Make the UI
       this.add(new JLabel("LOADING ...", JLabel.CENTER));
       new Thread(this).start();    
    }

    /**
     * The stream must carry, in order, the name from receive, the total as an int, then int
     * increments; a total of 0 or less skips the loop.
     */
    public synchronized void run()
    {
	name=conn.receive();
	System.out.println("Received filename :"+name);
	int i=0;
	int calc;
	ProgressMonitor p = null;
 	try {	   
	  
	    i  = conn.DIStream().readInt();
	    System.out.println("i received :"+i);
	    p =  new ProgressMonitor(this, "Loading file: "+name, TIME_STRING, 0, i);
        
	    // Let the dialog popup immediately.
	    p.setMillisToDecideToPopup(5);

	    long start = System.currentTimeMillis();
	    long lastCheck = start;
	    calc = 0;

	    while (calc<i) 
	    {
		calc += conn.DIStream().readInt();
		long now = System.currentTimeMillis();
		long elapsed = (now - start);
		if (now - lastCheck > CHECK_INTERVAL) 
		{
		    lastCheck = now;
		    float speedfactor = (float)elapsed / (float)calc;
		    
		    // Time left is milliseconds per unit so far times units left, over 1000: after 2000 ms
		    // with 500 of 1500 received, 4 ms per unit times 1000 left gives 4 seconds, truncated
		    // by the cast.
		    int rem = (int)(speedfactor * ( (float)i - (float)calc ) /1000);
		    p.setNote(TIME_STRING + rem + " seconds");
		}//if
		// ProgressMonitor closes itself once progress reaches the maximum.
		p.setProgress(calc);
	    
	    }//while

	    System.err.println("total received: "+calc+" of "+i);
	    
	}//try

	catch(IOException e) 
	{
	    System.out.println("IOE :"+e);
	}//catch  
         
	System.out.println("I finished monitoring ");
	// p is null only if reading the total failed before the dialog was made.
	if(p!=null)p.close();    
	if(myparent!=null)myparent.dispose();
	// Set last, so code polling this flag sees it only after the dialog and frame are gone.
	source.completed = true;
  }//run 

}
