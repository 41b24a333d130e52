/*
 * A panel with a read-only field at the top showing the selected task and a CardLayout area below.
 * The cards are an action menu (card1), a file browser (card2) and a PBSsubmit form (card3). One
 * shared listener maps button action commands to card switches. The two child cards receive this
 * panel, and PBSsubmit calls showCard on it to return to the menu. setCurrentFile updates the top
 * field, and showPage opens a URL in the browser window named "GatewayHTML".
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
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TaskPanel extends JPanel
{
    gw applet;

    AppletContext ac;
    CardLayout cl;
    public JPanel lower;

    FileBrowserCtr card2;
    PBSsubmit card3;
    
    String CurrentFile;
    JTextField tf;
    
    public TaskPanel(gw par)
    {
	applet=par;
	ac=par.getAppletContext();
	// A button's action command defaults to its label. So the listener dispatches on button text,
	// and only "select task" and "submit task" switch cards; the other three only print.
	ActionListener al=new ActionListener()
	    {
		public void actionPerformed(ActionEvent ae)
	    {
		String act=ae.getActionCommand();
                if(act.equals("select task")){showCard("card2");}
                if(act.equals("edit task")){System.out.println("edit task");}
                if(act.equals("submit task")){showCard("card3");}
                if(act.equals("abort task")){System.out.println("abort task");}
                if(act.equals("show progress")){System.out.println("show progress");}
	    }
	    };
	setLayout(new BorderLayout());
	Container target=new JPanel();
	// Two rows: the heading above the read-only task field.
	target.setLayout(new GridLayout(2,1));
	target.add(new JLabel("Selected Task",JLabel.CENTER));
	tf=new JTextField("none",30); tf.setEditable(false);
	target.add(tf);
	this.add("North",target);
	lower=new JPanel();
	cl=new CardLayout();
	lower.setLayout(cl);
	Container action=new JPanel();
	// Six rows hold the heading plus the five buttons.
	action.setLayout(new GridLayout(6,1));
	action.add(new JLabel("Select Action",JLabel.CENTER));
	AbstractButton select = new JButton("select task");
	AbstractButton edit =new JButton("edit task");
	AbstractButton submit =new JButton("submit task");
	AbstractButton progress =new JButton("show progress");
	AbstractButton abort =new JButton("abort task");
	action.add(select);action.add(edit);
	action.add(submit);action.add(progress);
	action.add(abort);
	select.addActionListener(al);
	edit.addActionListener(al);
	submit.addActionListener(al);
	progress.addActionListener(al);
	abort.addActionListener(al);
	String startDir="/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/XML";
	// The browser starts in startDir and is given this panel as its last argument.
	card2=new FileBrowserCtr(par,startDir,1,this);
	card3=new PBSsubmit(par,this);
	// These names must match the strings passed to showCard here and in PBSsubmit. CardLayout.show
	// ignores a name that matches no card.
	lower.add("card1",action);
	lower.add("card2",card2);
	lower.add("card3",card3);
	this.add("Center",lower);
	// The action menu is the first card shown.
	showCard("card1");
    }

    public void setCurrentFile(String s)
    {
	System.out.println("setCurrentFile called");
	CurrentFile=s;
	System.out.println("setText "+CurrentFile);
	tf.setText(CurrentFile);
    }
    
    public void showCard(String card)
    {
	System.out.println("show card "+card);
	cl.show(lower,card);
    }
    public void showPage(URL url) 
    { 
	// gw.showPage uses the same target name, so both load pages into the same browser window.
	ac.showDocument(url,"GatewayHTML");
    }
}
