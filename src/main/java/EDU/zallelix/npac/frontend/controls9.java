/*
 * Builds a PBS job-control card, and in run connects it to a remote PBS object over CORBA. run
 * fetches a stringified object reference from a URL built from the user context and card number,
 * retrying with two-second pauses, then narrows it into the shared pbs field. The checkboxes,
 * executable field and button all forward to that object. Each of those handlers prints a notice
 * and does nothing while pbs is still null, so the controls only act once run has finished.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;

import WebFlow.QS.PBS;
import WebFlow.QS.PBSHelper;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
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

public class controls9 extends controls {
  String  message=null;
  String  what=null;
  String args[];
  String user;
  String ref;
  ORB orb;
  boolean URLready;
  int mversion;
  PBS pbs;
  Checkbox abort, begin, termi;

  public controls9(String name, int cno, GraphWindow GWindow, int version) {
    super(name,cno,GWindow);
    // Card number plus one, used in the reference file name: card 0 reads a file ending PBS1.txt.
    mversion = version+1;
    System.out.println("start controls9");
    pbsControl();
  }


  public void pbsControl() {

// Put some controls in
// Title
    setLayout(new GridLayout(9,1));
    setBackground(Color.cyan);
    JLabel lb1 = new JLabel("PBS interface", JLabel.CENTER);
    lb1.setFont(new Font("Serif", Font.BOLD,14));
    add(lb1);
    JLabel label = new JLabel(" ");
    add(label);
    label = new JLabel("Notify when ", JLabel.CENTER);
    add(label);
// job monitoring
    Container contain = new JPanel();
    contain.setLayout(new GridLayout(3,1));
    abort = new Checkbox("job aborts");
    begin = new Checkbox("job begins execution");
    // termi starts checked, but this happens before any listener is attached, so that initial
    // state never reaches setAction.
    termi = new Checkbox("job terminates", null, true);
    // One listener serves all three boxes. They are not grouped, so several can be checked at
    // once, and each newly checked box sends its own action word.
    ItemListener rs = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
	if(e.getStateChange() != ItemEvent.SELECTED) return;   // unchecking asks for nothing
	if(pbs == null) { System.out.println("controls9: no PBS object"); return; }
	if(e.getSource() == abort) what="abort";
	else if(e.getSource() == begin) what="begin";
	else if(e.getSource() == termi) what="terminate";
        System.out.println("mail when "+what);
	pbs.setAction(what);
      }
    };
    abort.addItemListener(rs);
    begin.addItemListener(rs);
    termi.addItemListener(rs);
    contain.add(abort);
    contain.add(begin);
    contain.add(termi);
    add(contain);
    label = new JLabel(" ");
    add(label);
// Output files
    label = new JLabel("Output");
    add(label);
    contain = new JPanel();
    contain.setLayout(new GridLayout(2,2));
    JLabel label1 = new JLabel("output file name", JLabel.CENTER);
    JTextField file1 = new JTextField();
    file1.setEditable(true);
    JLabel label2 = new JLabel("stderr file name", JLabel.CENTER);
    JTextField file2 = new JTextField();
    file2.setEditable(true);
    contain.add(label1);
    contain.add(file1);
    contain.add(label2);
    contain.add(file2);
     add(contain);
// executable name
    label = new JLabel("executable");
    add(label);
    JTextField txfe = new JTextField(10);
// pass the entered executable name to PBS
    ActionListener bl = new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
	 JTextField tx = (JTextField)evt.getSource();
	 message = tx.getText();
         System.out.println("PBS exec: "+message);
         if(pbs == null) { System.out.println("controls9: no PBS object"); return; }
         pbs.setExecutable(message);
       }
    };
    // The default TEST is only displayed; pbs.setExecutable runs when Enter is pressed in the
    // field.
    txfe.setText("TEST");
    txfe.addActionListener(bl);
    add(txfe);
    JButton btt = new JButton("do it");
    // Starts the job through pbs.run, using the action and executable that earlier events set on
    // the PBS object.
    ActionListener bl1 = new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
	 System.out.println("button pressed");
         if(pbs == null) { System.out.println("controls9: no PBS object"); return; }
         pbs.run();
       }
    };
    btt.addActionListener(bl1);
    add(btt);
  }

  public void run() {
    args = new String[1];
    args[0] = "http://ior-server.example:8001/IOR/master.txt";
    System.out.println(args[0]);
    try {
      VGJ applet = GWindow.applet;
      orb = applet.getORB();
// get userContext
      user = applet.getUserContext();
      String iorURL;
      iorURL = "http://ior-server.example:8001/IOR/QS/"+user+"PBS"+mversion+".txt";
      System.out.println(iorURL);
      URL url;
      int tries;
      InputStream ins;
      BufferedReader reader;
      URLready = false;
      url = new URL(iorURL);
      tries = 0;
      // Each failed open or empty read waits two seconds and counts a try. After the 21st failure
      // tries reaches 21, the loop ends and ref keeps whatever it held, so the lookup gives up
      // after about 42 seconds.
      while(!URLready) {
        try {
          ins = url.openStream();
          try {
          reader = new BufferedReader(new InputStreamReader(ins));
        // first we get IOR to connect the host
          ref = reader.readLine();
          if(ref == null) throw new IOException("empty reference file");
          } finally { ins.close(); }
          URLready = true;
        } catch(IOException ioe) {
          waitForURL();
          tries++;
          if(tries > 20) {
            URLready = true;
	  }
	  continue;
        }
      }
      // Turns the text reference into an object and narrows it to PBS. Any exception on the way is
      // printed by the outer catch, and then pbs is not set.
      org.omg.CORBA.Object obj= orb.string_to_object(ref);
      if(obj == null)
      System.out.println("m_obj is null ??????");
      else
      System.out.println("m_obj is OK");
      pbs = PBSHelper.narrow(obj);
       if(pbs == null) throw new RuntimeException();
       System.out.println("controls9: PBS OK");
    } catch(Exception e) {
      System.out.println(e);
    }
  }
  /**
   * Pauses up to two seconds on this object's monitor; synchronized is required because wait must
   * hold it. An interrupt ends the pause early and is only printed.
   */
  public synchronized void waitForURL(){
       System.err.println("waiting... "+mversion);
    try { 
      wait(2000);
    } catch(InterruptedException e) {
      System.out.println("Intrrupted exc :"+e);
    }
  }
}
