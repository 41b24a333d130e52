/*
 * GLOBUS control panel that forwards the gatekeeper, the stdin and stdout file names and the
 * executable to a remote GLOBUS object, and starts the job with the do it button. The object is
 * obtained only in run, which polls an HTTP file for its reference and narrows it; until that
 * succeeds every listener logs and returns. The constructor stores the version plus one, used in
 * the file name, then builds the widgets in globusControl.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;

import WebFlow.QS.GLOBUS;
import WebFlow.QS.GLOBUSHelper;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.omg.CORBA.ORB;

public class controls11 extends controls  {

/**
 * Last values typed into the stdin, stdout and executable fields; they are kept here and also sent
 * to the GLOBUS object.
 */
String input= null;
String output= null;
String message= null;
String what= null;
String[] args ;
ORB orb;
String user;
String ref;


boolean URLready;

int mversion;
GLOBUS globus;


    public controls11(String deviceHost,  int SPORT,GraphWindow GW,int v){
	super(deviceHost,SPORT,GW);
	mversion = v+1;
	System.out.println("start controls11");
	
	
	globusControl();
    }
    public void globusControl(){

	setLayout(new GridLayout(10, 1));
	setBackground(Color.cyan);
	
	// add control buttons and actionlisteners
	JLabel lbl = new JLabel("GLOBUS interface", JLabel.CENTER);
	lbl.setFont(new Font("Serif", Font.BOLD, 14));
	add(lbl);
	add(new JLabel(" "));
	
	Choice gatePicker; //gatekeeper

	add(new Label("gatekeeper  "));
	gatePicker = new Choice();
	gatePicker.addItem("gridhost-a.example");
   	gatePicker.addItem("gridhost-b.example");
	gatePicker.addItemListener(new ItemListener(){ 
		public void itemStateChanged(ItemEvent Event) {
		    String gatekeeper = Event.getItem().toString();
		    System.out.println("GLOBUS gatekeeper: "+gatekeeper);
		    if (globus == null) { System.out.println("controls11: no GLOBUS object"); return; }
		    globus.setGatekeeper(gatekeeper);
		}});
	add(gatePicker);


	    // add stdin & stdout labels
	add(new JLabel("Standard In-Output"));
	// Nested 2 by 2 grid, so each file-name label sits beside its field within one row of the
	// outer ten-row layout.
	Container c = new JPanel();
	c.setLayout(new GridLayout(2, 2));
	JLabel ml = new JLabel("stdin file name",JLabel.CENTER);
        JTextField mi = new JTextField();
	mi.setEditable(true);
       
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // Read from the event source, so the value is sent on Enter, not on each
                    // keystroke.
                    input = ((JTextField)e.getSource()).getText();
		    System.out.println("GLOBUS input: "+input);
		    if (globus == null) { System.out.println("controls11: no GLOBUS object"); return; }
		    globus.setInput(input);
		}});

	JLabel sl = new JLabel("stdout file name",JLabel.CENTER);
        JTextField mo = new JTextField();
	mo.setEditable(true);
        mo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    output = ((JTextField)e.getSource()).getText();
		    System.out.println("GLOBUS output: "+output);
		    if (globus == null) { System.out.println("controls11: no GLOBUS object"); return; }
		    globus.setOutput(output);
		}});

        c.add(ml);
        c.add(mi);
        c.add(sl);
        c.add(mo);
        add(c);



	    // add executable labels
	add(new JLabel("executable"));
	JTextField pv = new JTextField(10);
	// Placeholder text only; it reaches the object when Enter is pressed.
	pv.setText("TEST");
	pv.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
		    message = ((JTextField)e.getSource()).getText();
		    System.out.println("GLOBUS exec: "+message);
		    if (globus == null) { System.out.println("controls11: no GLOBUS object"); return; }
		    globus.setExecutable(message);
		}});
	add(pv);

	    // add run button
	add(new JLabel(" "));

	JButton jb = new JButton("do it");
	jb.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
		    System.out.println("button pressed");
		    if (globus == null) { System.out.println("controls11: no GLOBUS object"); return; }
		    // Runs with whatever values were last set on the object; fields edited but not
		    // confirmed with Enter are not included.
		    globus.run();
		}});
	add(jb);



    }

    public void run() 
    {
	args = new String[1];
	args[0] = "http://gridhost-a.example:8001/IOR/master.txt";
	System.out.println(args[0]);
  try {
      VGJ applet = GWindow.applet;
      orb = applet.getORB();
      user = applet.getUserContext();
      // For user context u and version 1 the file name ends in uGLOBUS1.txt.
      String url = "http://gridhost-a.example:8001/IOR/QS/"+user+"GLOBUS"+mversion+".txt";
      System.out.println(url);
      URLready=false;
      URL urlID = new URL(url);
      BufferedReader  br=null;
      InputStream in = null;
      int calls=0;
      // poll for the IOR file, giving up after 20 retries
      while(!URLready) 
      {
	  try {
              in = urlID.openStream();
              try {
              br = new BufferedReader(new InputStreamReader(in));
	      ref = br.readLine();
	      // An empty file counts as a failure and is retried like a missing one.
	      if (ref == null) throw new IOException("empty reference file");
              } finally { in.close(); }
	      URLready = true;
	  }
	  catch (IOException ioe) {
	      waitForURL();
	      // Counts failures; the 21st one ends the loop after roughly 42 seconds of two-second
	      // waits, and ref then keeps whatever it held before, null on a first run.
	      calls++;
	      if(calls>20) URLready=true;
	  }
      }//while URLready
      org.omg.CORBA.Object m_obj = orb.string_to_object(ref);
      if (m_obj == null)  System.out.println("m_obj is null ??????");
      else System.out.println("m_obj is OK");
      globus = GLOBUSHelper.narrow(m_obj);

      // Thrown only to reach the catch below, which logs it, leaving globus null so the widgets
      // keep logging instead of calling out.
      if (globus == null) {
        throw new RuntimeException();
        }
      System.out.println("controls11: GLOBUS OK");
    }catch (Exception e) { System.out.println(e); }
  }


    
   /**
    * synchronized because wait needs this object's monitor; returns after about two seconds or on
    * notify, and an interrupt is only logged.
    */
   public synchronized void waitForURL(){
       System.err.println("waiting... "+mversion);
     try {
           wait(2000);
           } catch (InterruptedException e) {
               System.out.println("Intrrupted exc :"+e);
               }
    }


}//end of class controls11
