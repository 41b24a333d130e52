/*
 * Panel whose constructor only asks the applet's context to load a fixed home page into the
 * browser frame "GatewayHTML"; it adds no components. The applet must already have a context when
 * the panel is built.
 */
package EDU.zallelix.npac.Gateway;

import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;

public class htmlPanel extends JPanel {
    
    public gw applet;
    private URL docURL;

    public htmlPanel (gw applet) {
	this.applet= applet;
	System.out.println("get applet context"); 
	AppletContext appletContext= applet.getAppletContext();
	try{
	    docURL= new URL ("http://portal.example:1951/home/home.html");
	}catch(MalformedURLException exe){
	    System.out.println(exe);
	}
	System.out.println("show document");
	appletContext.showDocument(docURL, "GatewayHTML");	

    }




    
}
