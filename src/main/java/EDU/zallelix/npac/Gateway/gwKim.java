/*
 * Applet that reads a "userContext" parameter, starts a CORBA ORB and lays out four buttons above
 * a card panel. One shared listener sends clicks: "PSE" opens a fixed page in the browser frame
 * named "GatewayHTML", and any other label shows the card registered under that same label. This
 * is why the card names must match the button labels exactly.
 */
package EDU.zallelix.npac.Gateway;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class gwKim extends JApplet {

    private int appCount_ = 0;
    private ORB orb;
    private String userContext;
    private CardLayout card = new CardLayout();
    JPanel cP;
    private URL docURL;
    StringBuffer buffer= new StringBuffer();
    String glob=null;
    public ORB getORB(){
	return orb;
    }
    
    public String getUserContext(){
	return userContext;
    }

    public void init(){
	
	String getParam = getParameter("userContext");
	// When the parameter is absent, stop() is called but init carries on and builds the whole
	// interface, so userContext stays null.
	if(getParam== null){
	    System.err.println("user context not defined.");
	    stop();
	}
	else{
	    userContext= getParam;
	    
	    System.err.println("user contect = "+userContext);
	}

	// The applet form of ORB.init is used, so ORB settings can come from the applet's parameters
	// as well as from the empty Properties.
	orb= ORB.init(this, new Properties());
	Container contentPane= getContentPane();
	
	contentPane.setLayout(new BorderLayout());
        Container buttonPanel= new JPanel();
	buttonPanel.setLayout(new GridLayout(2,2));
	AbstractButton b1= new JButton("PSE");
	AbstractButton b2= new JButton("File Browser");
	AbstractButton b3= new JButton("Job Status");
	AbstractButton b4= new JButton("Log out");
	buttonPanel.add(b1);
	buttonPanel.add(b2);
	buttonPanel.add(b3);
	buttonPanel.add(b4);
	cP= new JPanel();
	cP.setLayout(card);
	Component c1= new labelPanel("FileBrowser");
	Component c2= new labelPanelKim();
	Component c3= new labelPanel("Log out");
	// The card names match the labels of b2 to b4, so showCard can take the action command as it
	// is; "PSE" has no card.
	cP.add("File Browser", c1);
	cP.add("Job Status", c2);
	cP.add("Log out", c3);
	ActionListener listener= new ActionListener(){
		public void actionPerformed(ActionEvent e){
		     String command= e.getActionCommand();
		    
		    if(command.equals("PSE")) {
			AppletContext appletContext =  gwKim.this.getAppletContext();
			try{
			    docURL= new URL("http://docs.example/~staff/Gateway/Specification/PSEsite.html");
			}catch(MalformedURLException exe){
			    System.out.println(exe);
			}
			appletContext.showDocument(docURL, "GatewayHTML");	
		    }	    
		    else
			showCard(command);

      		}
	    };
	b2.addActionListener(listener);
	b3.addActionListener(listener);
	b4.addActionListener(listener);
	b1.addActionListener(listener);
	contentPane.add("North", buttonPanel);
	contentPane.add("Center", cP);
    }


    public void setUserContext(String u){
	this.userContext = u;
    }
    /**
     * CardLayout.show does nothing when no card has the given name.
     */
    void showCard(String panel){
	card.show(cP, panel);
    }
}
