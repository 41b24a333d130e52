/*
 * Builds a GridBagLayout form for job options: notification checkboxes, output and stderr name
 * fields, an executable field and a submit button. The checkbox and executable listeners pass
 * their values to the PBS object held in pbs. That object is set only by run(), which gets the ORB
 * from the owning applet, reads the stringified reference ref from the IOR file and turns it into a
 * PBS reference. The constructor builds the form, then starts run on its own thread; until run has
 * succeeded those listeners only print that there is no PBS object. The submit button only tells
 * the owning TaskPanel to show its card1.
 */
package EDU.zallelix.npac.Gateway;

import WebFlow.QS.PBS;
import WebFlow.QS.PBSHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.omg.CORBA.ORB;

public class PBSsubmit extends JPanel implements Runnable {
  
  /**
   * Holds the last executable text sent to pbs.
   */
  String message = null;
  /**
   * Holds the action name from the checkbox that changed most recently.
   */
  String what = null;
  String[] args;

  String user;
  String ref;
  ORB orb;
  boolean URLready;
  /**
   * Set to 1 by the constructor and used in the IOR file name and in the waitForURL message.
   */
  int mversion;
  PBS pbs;
  gw gwApplet = null;
  TaskPanel tp;
  /**
   * The next free grid row. It is advanced after each line of components is placed.
   */
  int row;

  JCheckBox abort;
  JCheckBox begin;
  JCheckBox termi;

  public PBSsubmit(gw applet, TaskPanel tp) {
    this.gwApplet = applet;
    this.tp = tp;
    mversion = 1;
    System.out.println("start PBSsubmit");
    pbsControl();
    new Thread(this).start();
  }

  /**
   * Fills a fresh GridBagConstraints on every call. A gridwidth of 0 equals
   * GridBagConstraints.REMAINDER, so the component spans to the end of its row. A positive
   * weighted value gives weight 1.0 on both axes; otherwise the weights stay 0 and the component
   * takes no extra space.
   */
  public void addComponent(Container cont, 
			   Component comp,
			   int gridx, int gridy,
			   int gridwidth, int gridheight,
			   int fill, int anchor, int weighted) 
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx=gridx;
    gbc.gridy=gridy;
    gbc.gridwidth=gridwidth;
    gbc.gridheight=gridheight;
    gbc.fill=fill;
    gbc.anchor=anchor;
    if(weighted > 0){gbc.weightx=1.0;gbc.weighty=1.0;}
    cont.add(comp, gbc);
  }

  public void pbsControl() {
    GridBagLayout gbl = new GridBagLayout();
    this.setLayout(gbl);

    row = 0;
    JComponent title = new JLabel("PBS interface", SwingConstants.CENTER);
    title.setFont(new Font("Serif", Font.BOLD,14));
    // The label is added once without constraints and then again through addComponent. Re-adding a
    // child moves it, so the constraints from the second call are the ones in force.
    add(title);
    addComponent(this, title, 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, new JLabel(" "), 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, new JLabel("Notify when ", SwingConstants.CENTER), 
		 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    abort =    new JCheckBox("job aborts");
    begin =    new JCheckBox("job begins execution");
    // Only "job terminates" starts out checked.
    termi =    new JCheckBox("job terminates", null, true);

    // Item events fire on both check and uncheck; only a check sends its name. pbs receives only
    // the box checked last, not the set of all checked boxes.
    ItemListener lis = new ItemListener() {
	public void itemStateChanged(ItemEvent ev) {
	  if(ev.getStateChange() != ItemEvent.SELECTED) return;
	  if(pbs == null) { System.out.println("PBSsubmit: no PBS object"); return; }
	  if(ev.getSource() == abort)
	    what = "abort";
	  else if(ev.getSource() == begin)
	    what = "begin";
	  else if(ev.getSource() == termi)
	    what = "terminate";
	  System.out.println("mail when "+what);
	  pbs.setAction(what);
	}
      };
    
    // The listeners are attached after the boxes are built, so the preset check on "job
    // terminates" never triggers a setAction call.
    abort.addItemListener(lis);
    begin.addItemListener(lis);
    termi.addItemListener(lis);

    addComponent(this, abort, 0, row, 0, 1, 
  		 GridBagConstraints.HORIZONTAL, 
  		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, begin, 0, row, 0, 1, 
  		 GridBagConstraints.HORIZONTAL, 
  		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, termi, 0, row, 0, 1, 
  		 GridBagConstraints.HORIZONTAL, 
  		 GridBagConstraints.CENTER, 0);
    row++;

    addComponent(this, new JLabel(" "), 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, new JLabel("Save streams as...",SwingConstants.CENTER), 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    JLabel labout = new JLabel("output", SwingConstants.CENTER);
    JTextComponent tout= new JTextField();
    tout.setEditable(true);
    JLabel labstd = new JLabel("stderr", SwingConstants.CENTER);
    JTextComponent tstd= new JTextField();
    tstd.setEditable(true);
    // RELATIVE makes the label next-to-last and REMAINDER ends the row with the field, so each
    // label sits beside its text field.
    addComponent(this, labout, 0, row, 
		 GridBagConstraints.RELATIVE,1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    addComponent(this, tout, 1, row, 
		 GridBagConstraints.REMAINDER,1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, labstd, 0, row, 
		 GridBagConstraints.RELATIVE,1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    addComponent(this, tstd, 1, row, 
		 GridBagConstraints.REMAINDER,1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    addComponent(this, new JLabel(" "), 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;

    JLabel label = new JLabel("Executable", SwingConstants.CENTER);
    addComponent(this, label, 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
    JTextField textField = new JTextField(10);
    textField.setText("TEST");
    
    // The action event fires only when Enter is pressed in the field, so the preset "TEST" reaches
    // pbs only after the user presses Enter.
    ActionListener textListener = new ActionListener() {
	public void actionPerformed(ActionEvent ev) {
	  message = ((JTextField)ev.getSource()).getText();
	  System.out.println("PBS exec: "+message);
	  if(pbs == null) { System.out.println("PBSsubmit: no PBS object"); return; }
	  pbs.setExecutable(message);
	}
      };
    
    textField.addActionListener(textListener);
    addComponent(this, textField, 0, row, 0, 1, 
 		 GridBagConstraints.HORIZONTAL, 
 		 GridBagConstraints.CENTER, 0);
    row++;
    JButton submit = new JButton("submit task");
    // This switches the owning TaskPanel to the card named "card1", its action list.
    submit.addActionListener( new ActionListener() {
	public void actionPerformed(ActionEvent ev) {
	  System.out.println("button pressed");
	  tp.showCard("card1");
	}
      });
    addComponent(this, submit, 0, row, 0, 1, 
		 GridBagConstraints.HORIZONTAL, 
		 GridBagConstraints.CENTER, 0);
    row++;
  }

  // resolves the PBS CORBA object from its stringified reference
  public void run()
  {
    // Both values come from the owning applet, so its init must already have run.
    try{
      orb=gwApplet.getORB();
      user = gwApplet.getUserContext();
      // The path joins the user context and mversion; a context "u" gives ".../u" followed by
      // "PBS1.txt". Its first line is the reference, read with retries as controls9 does.
      String mapurl="http://gateway.example:8001/IOR/QS/"+
	user+"PBS"+mversion+".txt";
      System.out.println(mapurl);
      URL url = new URL(mapurl);
      URLready = false;
      for (int ntry = 0; !URLready; ntry++) {
        try {
          InputStream in = url.openStream();
          try {
          ref = new BufferedReader(new InputStreamReader(in)).readLine();
          if (ref == null) throw new IOException("empty reference file");
          } finally { in.close(); }
          URLready = true;
        } catch (IOException e) {
          if (ntry >= 20) throw e;
          waitForURL();
        }
      }
      // Converts the stringified object reference held in ref into a CORBA object reference.
      org.omg.CORBA.Object m_obj= orb.string_to_object(ref);
      if (m_obj==null)
	System.out.println("m_obj is null ??????");
      else   System.out.println("m_obj is OK");
      // narrow checks that the object supports the PBS interface and returns it as that type.
      pbs=PBSHelper.narrow(m_obj);
      
      // A null result becomes an exception, so it reaches the same catch as other failures. Every
      // failure is only printed, and callers can see failure only by pbs still being null.
      if (pbs==null){
	throw new RuntimeException();
      }
      else {   System.out.println("PBSsubmit: PBS OK"); }
    }
    catch(Exception e){System.out.println(e);}
  }

  /**
   * Must be synchronized because wait requires holding this object's monitor. It returns after
   * 2000 ms or on a notify to this panel, and an interruption is only printed.
   */
  public synchronized void waitForURL() {
    System.err.println("waiting... "+mversion);
    try { wait(2000); }
    catch(InterruptedException e) 
      { System.out.println("Intrrupted exc :" + e);
      };
  }
   
}
