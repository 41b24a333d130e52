/*
 * Form for getting a file, with directory, file name and attribute fields that have preset text.
 * Pressing Enter in a field stores its text and passes it to setValue with an FDIR, FILE or ATTR
 * tag.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionListener;

public class controls6 extends controls
{

    String message;  
    String Ffile;   // file name 
    String Fdir;   //directory
    String Fattr;   // attributes

    controls6(String name, int port, GraphWindow gw)
    {
        super(name, port, gw);
                    
        // Ten rows, but only nine distinct components end up in the panel because the blank label
        // l is added three times.
        GridLayout layoutMgr = new GridLayout(10,1);
        setLayout(layoutMgr);
        setBackground(Color.cyan);
	
	Component t1 = new Label("controls 6", Label.CENTER);
        add(t1);


        Label l = new Label(" ");
	Component t2 = new Label("Get File", Label.CENTER);
        Font f = new Font("Serif",Font.BOLD,14);
        t2.setFont(f);
        add(t2);
	
        // AWT moves a component that is added to the same container again. After the last add, l
        // sits only once, just before the attributes label.
        add(l);

        Component t7 = new Label("directory", Label.CENTER);
        add(t7);
       
        
        TextField t8 = new TextField(10);
        t8.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        Fdir = s;
                        setValue("FDIR"+Fdir);
                    }
                }
           );
        // Preset text does not fire an action event. Fdir stays null and nothing is passed until
        // the user presses Enter in the field.
        t8.setText("/tmp/");
	add(t8);

        add(l);

        Component t3 = new Label("filename", Label.CENTER);
        add(t3);
	
        TextField t = new TextField(10);
        t.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        Ffile = s;
 		        // Pressing Enter on the preset text passes FILEWFtemp.txt.
 		        setValue("FILE"+Ffile);
                    }
                }
           );
	t.setText("WFtemp.txt");
	add(t);


        add(l);	

        Component t9 = new Label("attributes", Label.CENTER);
        add(t9);
	
        TextField t10 = new TextField(10);
        t10.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        Fattr = s;

                        // Pressing Enter on the empty default passes just ATTR.
                        setValue("ATTR"+Fattr);
                     }
                }
           );
	t10.setText("");
	add(t10);

        }

    public void run() {

    }

   }
