/*
 * BorderLayout panel with an htmlPanel in the center and a "fileBrowser" label to the east.
 * Building the htmlPanel makes the browser load the home page at once.
 */
package EDU.zallelix.npac.Gateway;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class mainPanel extends JPanel {
   
    public gw applet;

    public mainPanel(gw applet){
	this.applet= applet;
	setLayout(new BorderLayout());
	System.out.println("create htmlPanel"); 
	Component htmlPanel= new htmlPanel(applet);
	Component fileBrowserPanel= new labelPanel("fileBrowser");
	add("Center",htmlPanel);
	add("East",fileBrowserPanel);
    }

    
}
