/*
 * GAMESS control panel where each widget sends one command to the module through setValue, marked
 * by a four-letter prefix: GATE with the chosen gatekeeper, EXEC with the executable and ARGS with
 * the arguments.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class controls10 extends controls {

    /**
     * Holds the text of whichever field fired last; both field listeners overwrite it.
     */
    String message;

    controls10(String deviceHost,  int SPORT,GraphWindow gw){
	super(deviceHost,SPORT,gw);
	
	setLayout(new GridLayout(9, 1));
        setBackground(Color.cyan);
	
	// add control buttons and actionlisteners
	Label lbl = new Label("controls 10", Label.CENTER);

	add(lbl);

	lbl = new Label("GAMESS interface", Label.CENTER);
	lbl.setFont(new Font("Serif", Font.BOLD, 14));
	add(lbl);
	add(new Label(" "));
	
	Choice gatePicker; //gatekeeper

	add(new Label("gatekeeper  "));
	gatePicker = new Choice();
	gatePicker.addItem("NCSA Origin2000 (f)");
	gatePicker.addItemListener(new ItemListener(){ 
		public void itemStateChanged(ItemEvent Event) {
		    String gatekeeper = Event.getItem().toString();
		    setValue("GATE" + gatekeeper);
		}});
	add(gatePicker);


	    // add executable labels
	add(new Label("executable"));
	TextField pv = new TextField(10);
	// The default text is only displayed; nothing is sent until Enter is pressed in the field,
	// which for this value sends EXECtomqgamess.
	pv.setText("tomqgamess");
	pv.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
		    message = ((TextField)e.getSource()).getText();
		    System.out.println("gram exec: "+message);
		    setValue("EXEC" + message);
		}});
	add(pv);

	    // add arguments labels
	add(new Label("arguments"));

	// The variable is reused for the second field; the first field keeps its own listener.
	pv = new TextField(10);
	pv.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {		    
		    message = ((TextField)e.getSource()).getText();
		    System.out.println("gram args: "+message);
		    setValue("ARGS" + message);
		}});
	add(pv);

    }

  /**
   * Empty, so a thread started through start finishes at once.
   */
  public void run() 
  {
	
  }

}
