/*
 * Shows the user context name as a centered heading above a center panel that holds a labelPanel
 * placeholder.
 */
package EDU.zallelix.npac.Gateway;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UserPanel extends JPanel {
    
    public gw applet;
    private String userContextName;

    public UserPanel(gw applet,String userContextName) {
	this.applet=applet;
	this.userContextName=userContextName;
	this.setLayout(new BorderLayout());
	// The heading text comes straight from the constructor argument.
	JLabel label = new JLabel(userContextName, SwingConstants.CENTER);
	this.add("North",label);
	Container center = new JPanel();

	center.add(new labelPanel("user info goes here"));
	this.add("Center",center);
    }
}
