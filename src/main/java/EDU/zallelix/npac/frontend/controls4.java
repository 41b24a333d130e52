/*
 * Form for a GRAM job with a gatekeeper choice, an executable field and an arguments field. Each
 * input passes a tagged string to setValue: GATE, EXEC or ARGS followed by the value.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class controls4 extends controls
{

    /**
     * Shared by both text fields; it holds whichever was entered last.
     */
    String message;  
    controls4(String name, int port, GraphWindow gw)
    {
        super(name, port, gw);
                    
        // Nine rows, one for each added component: two titles, a blank label, the gatekeeper label
        // and choice, and a label and field for the executable and for the arguments.
        GridLayout layoutMgr = new GridLayout(9,1);
        setLayout(layoutMgr);
        setBackground(Color.cyan);
	
	Component t1 = new Label("controls 4", Label.CENTER);
        add(t1);

	Component t2 = new Label("GRAM interface", Label.CENTER);
        Font f = new Font("Serif",Font.BOLD,14);
        t2.setFont(f);
        add(t2);
	
        add(new Label(" "));
        add(new Label("gatekeeper  "));
	Choice c = new Choice();
        c.addItem("NPAC osprey2");
        c.addItem("NPAC osprey4");
        c.addItem("NCSA Origin2000 (f)");
        c.addItem("NCSA Origin2000 (lsf)");

        // Sends nothing until the user picks an item. Picking NPAC osprey2 passes GATENPAC
        // osprey2.
        c.addItemListener(
                 new ItemListener() {
                          public void itemStateChanged(ItemEvent e) {
                              String gatekeeper=e.getItem().toString();
			      setValue("GATE"+gatekeeper);
                          }
                  });
	add(c);

	Label l2 = new Label("executable");
	add(l2);
        
	TextField t = new TextField(10);
        // Fires when Enter is pressed; typing alone sends nothing. Entering a.out passes
        // EXECa.out.
        t.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        message = s;
    System.out.println("gram exec: "+message);
			
			setValue("EXEC"+message);
                    }
                }
           );
	add(t);
	
	Label l3 = new Label("arguments");
	add(l3);
	
	TextField t3 = new TextField(10);
        t3.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        message = s;
    System.out.println("gram args: "+message);
			
			// Entering -n 4 passes ARGS-n 4, with no separator after the tag.
			setValue("ARGS"+message);
                    }
                }
           );
	add(t3);

    }
    
}
