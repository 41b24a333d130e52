/*
 * Frame that shows a "Gateway" header above a mainPanel built from the given gw applet. construct
 * runs from the constructor after the applet field is set, because mainPanel is handed that
 * applet.
 */
package EDU.zallelix.npac.Gateway;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;

public class gwWindow extends JFrame {

    public gw applet;
    
    public gwWindow (gw applet) {
	super();
	this.applet= applet;
	construct();

    }
 

    
    private void construct(){
	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	Component header= new labelPanel("Gateway");
	System.out.println("create mainPanel");
	Component mainPanel= new mainPanel(applet);
	contentPane.add("North", header);
	contentPane.add("Center", mainPanel);
	validate();

    }
}
