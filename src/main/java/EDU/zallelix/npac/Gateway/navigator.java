/*
 * Frame with a "Gateway Navigator" label above three buttons that share one listener. Each click
 * loads a page into the browser frame "GatewayHTML" through the gw applet's context. Only the CCM
 * page depends on the user context name, which is passed as a query parameter.
 */
package EDU.zallelix.npac.Gateway;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class navigator extends JFrame {

    public gw applet;
    private String userContextName;
    private URL docURL;
    
    public navigator (gw app, String u) {
	super();
	applet= app;
	userContextName= u;
	construct();
    }

    private void construct() {

	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	Component label= new labelPanel("Gateway Navigator");
	contentPane.add("North", label);
	Container panel= new JPanel();
	panel.setLayout(new GridLayout(1,3));
	AbstractButton b1= new JButton("CCM PSE");
	AbstractButton b2= new JButton("CEA PSE");
	AbstractButton b3= new JButton("CEN PSE");
	ActionListener listener= new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    String command= evt.getActionCommand();
		    // The context is looked up on every click instead of once when the frame is built.
		    AppletContext appletContext= applet.getAppletContext();
		    // The three tests are independent, but the labels differ, so at most one matches a
		    // given click.
		    if(command.equals("CCM PSE")){
			try{
			    // The name is appended as given, without URL encoding; for "u1" the query string
			    // reads "userContext=u1".
			    String url= "http://jobs.example:8001/servlets/CCM_PSE?userContext="+userContextName;
			    docURL=new URL(url);
			}catch(MalformedURLException exe){
			    System.out.println(exe);
			}
			appletContext.showDocument(docURL,"GatewayHTML");
		    }
		    if(command.equals("CEA PSE")){
			try{
			    docURL=new URL("http://docs.example/~staff/theGateway/PSEactivities/CEA.html");
			}catch(MalformedURLException exe){
			    System.out.println(exe);
			}
			appletContext.showDocument(docURL,"GatewayHTML");
		    }
		    if(command.equals("CEN PSE")){
			try{
			    docURL=new URL("http://docs.example/~staff/theGateway/PSEactivities/CEN.html");
			}catch(MalformedURLException exe){
			    System.out.println(exe);
			}
			appletContext.showDocument(docURL,"GatewayHTML");
		    }
		}
	    };
	b1.addActionListener(listener);
	panel.add(b1);
	b2.addActionListener(listener);
	panel.add(b2);
	b3.addActionListener(listener);
	panel.add(b3);
	contentPane.add("Center", panel);
	// Lays out the components added above.
	validate();
    }
}
