/*
 * Form with four text fields describing a remote file: name, directory, host and attributes.
 * Pressing Enter in a field stores its text in the matching field of this object and passes it to
 * setValue behind a four-letter tag: FILE, FDIR, HOST or ATTR.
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

public class controls5 extends controls
{

    String message;  
    /**
     * Each of these four holds the last value entered in its field, or null until Enter has been
     * pressed there.
     */
    String FileName;   // name 
    String FileDir;   //directory
    String FileHost;   //Host
    String FileAttr;   // attributes

    controls5(String name, int port, GraphWindow gw)
    {
        super(name, port, gw);
                    
        // Ten rows for the ten components added below: two titles, four label and field pairs, and
        // the closing hint label.
        GridLayout layoutMgr = new GridLayout(10,1);
        setLayout(layoutMgr);
        setBackground(Color.cyan);
	
	Component t1 = new Label("controls 5", Label.CENTER);
        add(t1);

	Component t2 = new Label("Remote File Name", Label.CENTER);
        Font f = new Font("Serif",Font.PLAIN,10);
        t2.setFont(f);
        add(t2);
	
        TextField t = new TextField(10);
        t.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        FileName = s;
                        // Only the Enter key sends a value. Entering data.txt passes FILEdata.txt.
                        setValue("FILE"+FileName);
                    }
                }
           );
	add(t);
	
        Component t3 = new Label("Remote Directory", Label.CENTER);
        // A new font with the same settings is created for each label.
        f = new Font("Serif",Font.PLAIN,10);
        t3.setFont(f);
        add(t3);
	
        TextField t4 = new TextField(10);
        t4.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        FileDir = s;
                        // Entering /tmp passes FDIR/tmp.
                        setValue("FDIR"+FileDir);
                    }
                }
           );
	add(t4);
	
	Component t5 = new Label("Remote Host", Label.CENTER);
        f = new Font("Serif",Font.PLAIN,10);
        t5.setFont(f);
        add(t5);
	
        TextField t6 = new TextField(10);
        t6.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        FileHost = s;
                        // Entering node1 passes HOSTnode1, with no separator after the tag.
                        setValue("HOST"+FileHost);
                    }
                }
           );
	add(t6);
	
	Component t7 = new Label("Attributes", Label.CENTER);
        f = new Font("Serif",Font.PLAIN,10);
        t7.setFont(f);
        add(t7);
	
        TextField t8 = new TextField(10);
        t8.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        FileAttr = s;
                        // Sends the attribute text unchanged after the ATTR tag; an empty field
                        // sends just ATTR.
                        setValue("ATTR"+FileAttr);
                    }
                }
           );
	add(t8);

	Component t9 = new Label("type ShutUp to quit", Label.CENTER);
        
        add(t9);

	}
	    
    public void run() {

    }

}
