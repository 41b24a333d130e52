/*
 * Stand-in for the VGJ graph editor applet (outside code) that hosts the WebFlow front end: it
 * reads userContext and makes its ORB as gw does, then opens its GraphWindow.
 */
package EDU.auburn.VGJ;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.util.Properties;

import javax.swing.JApplet;

import org.omg.CORBA.ORB;

public class VGJ extends JApplet {
    private ORB orb;
    private String userContext;
    public GraphWindow graphWindow;

    public ORB getORB() { return orb; }
    public String getUserContext() { return userContext; }

    public void init() {
	userContext = getParameter("userContext");
	if (userContext == null)
	    System.err.println("user context not defined.");
	orb = ORB.init(this, new Properties());
	graphWindow = new GraphWindow(this);
    }
}
