/*
 * Lets the user type the name of a file to write and forwards it. Pressing Enter in the text field
 * stores the text in message and passes it to setValue with a FILENAME prefix.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionListener;

public class controls12 extends controls
{
    /**
     * Last text entered in the field; overwritten on each Enter.
     */
    String message;
    controls12(String name, int port, GraphWindow gw)
    {
        super(name, port, gw);

        GridLayout layoutMgr = new GridLayout(1,1);
        setLayout(layoutMgr);
        setBackground(Color.cyan);
	Panel p = new Panel();
	p.setLayout(new GridLayout(2, 1));
        p.add(new Label("FileName to Write: ", Label.CENTER));
        TextField t = new TextField(20);
           t.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        String s = ((TextField)(actionEvent.getSource())).getText();
                        message = s;
    System.out.println("ftpin host: "+message);

                        // The prefix and text are joined with no separator: entering out.txt
                        // passes FILENAMEout.txt.
                        setValue("FILENAME"+message);
                    }
                }
           );
        p.add(t);
	add(p);
    }
    public void run() {

    }
}
