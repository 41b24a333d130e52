/*
 * The applet entry point. init reads the userContext parameter, starts a CORBA ORB and builds the
 * interface. That interface is a 2x2 bar of navigation buttons above a tabbed pane with user,
 * files, jobs and task tabs. Child panels call back into the applet: PBSsubmit uses getORB and
 * getUserContext, and TaskPanel uses getAppletContext. The navigation listener calls show on nv
 * for "Navigator". For the other buttons it builds a fixed page URL and opens it through showPage
 * in the browser window named "GatewayHTML".
 */
package EDU.zallelix.npac.Gateway;

import EDU.zallelix.npac.frontend.FileBrowserCtr;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import javax.swing.JTabbedPane;

import org.omg.CORBA.ORB;

public class gw extends JApplet 
{
    private int appCount_=0;
    private ORB orb;
    private String userContext;
    private CardLayout card = new CardLayout();
    JPanel cP;
    private String pageurl;
    private URL docURL;
    private navigator nv;
    AppletContext ac;
    public TaskPanel taskP;

    public ORB getORB() { return orb;}
    public String getUserContext() { return userContext; }

    public void init() 
    {
	// This local variable shadows the field. The field is set only when the parameter is present.
	String userContext=getParameter("userContext");
	if(userContext==null)
	{
	    System.err.println("user context not defined.");
	    // stop() does not end init. The setup below still runs, with the userContext field left
	    // null.
	    stop();
	}
	else
	{
	    this.userContext=userContext;
	    System.err.println("user contect = "+userContext);
	}
	// The ORB is created before any panel is built, so getORB returns it once init has passed this
	// line.
	this.orb=ORB.init(this, new Properties());
	this.nv=new navigator(this,this.userContext);
	this.nv.setSize(400,150);
	ac=getAppletContext();
	Container contentPane= getContentPane();
	getContentPane().setLayout(new BorderLayout());
	Container buttonPanel=new JPanel();
	buttonPanel.setLayout(new GridLayout(2,2));
	AbstractButton home = new JButton("Home");
	AbstractButton nav =new JButton("Navigator");
	AbstractButton logout =new JButton("Logout");
	AbstractButton about =new JButton("About");
	buttonPanel.add(home);buttonPanel.add(nav);
	buttonPanel.add(logout);buttonPanel.add(about);
	JTabbedPane tab=new JTabbedPane();
	UserPanel u1=new UserPanel(this,this.userContext);
	String startDir="/npac/home/webflow/QSData";
	FileBrowserCtr f1=new FileBrowserCtr(this,0,startDir);
	labelPanel jp=new labelPanel("Job Status");
	taskP=new TaskPanel(this);
	tab.addTab("User Space",u1);
	tab.addTab("Files",f1);
	tab.addTab("Jobs",jp);
	tab.addTab("Task",taskP);
	// Navigator is handled on its own. Every other command sets pageurl and opens it.
	ActionListener navButtonListener=new ActionListener()
	    {
		public void actionPerformed(ActionEvent ae)
	    {
		String act=ae.getActionCommand();
                if(act.equals("Navigator")){nv.show();}
		else {
		    if(act.equals("Home"))
			{pageurl="http://gateway.example:8001/servlets/UserPage?userContext="+gw.this.userContext;}
		    if(act.equals("About"))
			{pageurl="http://www.gateway.example/WebFlow/";}
		    if(act.equals("Logout"))
			{pageurl="http://gateway.example:8001/PSE/goodbye.html";}
		    try
		    {
			// A malformed URL is only printed, and no page opens.
			docURL=new URL(pageurl);
			showPage(docURL);
		    }
		    catch(MalformedURLException m)
		    {System.out.println(m);}
		}
		
            }
	    };
	home.addActionListener(navButtonListener);
	nav.addActionListener(navButtonListener);
	logout.addActionListener(navButtonListener);
	about.addActionListener(navButtonListener);

	contentPane.add("North",buttonPanel);
	contentPane.add("Center",tab);
    }
  
  public void setUserContext(String uc)
  {
      this.userContext=uc;
  }
  void showCard(String s)
{
    card.show(cP,s);
  }

/**
 * Uses the same target window name as TaskPanel.showPage.
 */
public void showPage(URL url) { 

    ac.showDocument(url,"GatewayHTML");
}
}
