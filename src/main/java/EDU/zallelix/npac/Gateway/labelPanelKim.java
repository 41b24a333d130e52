/*
 * Job-status panel: two buttons switch between an all-jobs card and an owner-jobs card, each
 * holding a read-only text area. A click sets pageurl, shows the card, then fetches the text at
 * that URL and cuts it into four short columns. Both fetch methods read pageurl, so it must be set
 * before either is called, and both run on the event thread.
 */
package EDU.zallelix.npac.Gateway;

import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class labelPanelKim extends JPanel {
    gw gwApplet=null;
    URL url;
    String pageurl;
    StringBuffer buffer2= new StringBuffer();
    int ntry ;
    private Thread runner;

    /**
     * Field initializers run before this body whatever their position in the class, so buttonPanel
     * is already created here.
     */
    public labelPanelKim(){
	
	buttonPanel.setLayout(new GridLayout(1,2));
	buttonPanel.add(b1= new JButton("All Jobs"));
	buttonPanel.add(b2= new JButton("Owner Jobs"));
	labelPanel= new JPanel();
	
        label= new JLabel("id     user     queue   job   ");
	labelPanel.add(label);
	cardPanel= new JPanel();
	cardLayout= new CardLayout();
	cardPanel.setLayout(cardLayout);
	allPanel= new JPanel();
	ownerPanel= new JPanel();
	cardPanel.add("card1",allPanel);
	cardPanel.add("card2", ownerPanel);
	
	ta1= new JTextArea( 60, 30);
	scrollPane1= new JScrollPane(ta1);
	ta1.setEditable(false);
	allPanel.add(scrollPane1);
	ta2= new JTextArea( 60, 30);
	scrollPane2= new JScrollPane(ta2);
	ta2.setEditable(false);
	ownerPanel.add(scrollPane2);
	// No layout is set on this panel, so its default FlowLayout ignores the region names and
	// places the three panels in the order they are added.
	add("North",buttonPanel);
	add("Center",labelPanel);
	add("South", cardPanel);

	ActionListener listener= new ActionListener(){
		public void actionPerformed(ActionEvent e) {

		    // Any command other than "All Jobs" takes the owner branch; only "Owner Jobs" is wired
		    // to it.
		    if(e.getActionCommand().equals("All Jobs"))
		    {
			// The area is blanked first; if the fetch fails it is left showing this single space.
			ta1.setText(" ");
			System.out.println("button pressed");
			cardLayout.show(cardPanel,"card1");
			pageurl=  "http://jobs.example:8001/status/allstatus.txt";
			allDisplayStatus();

		    } else {
			ta2.setText(" ");
			System.err.println("button pressed");
			cardLayout.show(cardPanel,"card2");
			pageurl=  "http://jobs.example:8001/status/userstatus.txt";
			userDisplayStatus();
		    }
		}
	    };
	
	
	b1.addActionListener(listener);
	b2.addActionListener(listener);
    }

    private JPanel buttonPanel= new JPanel();
    private JPanel labelPanel;
    private JPanel cardPanel;
    private JPanel allPanel;
    private JPanel ownerPanel;
    private JButton b1;
    private JButton b2;
    
    private JTextArea ta1; 
    private JTextArea ta2;
    private JScrollPane scrollPane1;
    private JScrollPane scrollPane2;
    private CardLayout cardLayout;
    private JLabel label;
    private JLabel label2;
    
    public void allDisplayStatus(){
	URLConnection uc;
	int i=0, str_len;
	String record=null;
	StringBuffer page= new StringBuffer();
	StringBuffer listing= new StringBuffer();
	BufferedReader in=null;
	try{
	    // new URL throws MalformedURLException when pageurl is null, which the first catch
	    // reports.
	    url= new URL(pageurl);
	    uc= url.openConnection();

	    in= new BufferedReader(new InputStreamReader(uc.getInputStream()));
	    String inputLine;
	    while((inputLine=in.readLine()) != null)
	    {
		// Each line gets '\n' back, so the offsets below count exactly one character per line
		// ending.
		page.append(inputLine).append('\n');
	    }
	    String text= page.toString();
	    str_len= text.length();
	    System.out.println("length : "+Integer.toString(str_len));

	    // fixed-width records of 81 characters after a 265-character header; a shorter trailer is
	    // skipped
	    for(i=0; 265+81*i+41 <=str_len; i++ ){
		
		// Record i starts at 265+81*i; its fields sit at offsets 0–4, 16–21, 25–31 and 34–40 and
		// are joined by two, three and two spaces. With a 427-character text, i=0 needs 306 and
		// i=1 needs 387, both within 427, while i=2 needs 468 and stops the loop, giving two rows.
		record=text.substring(265+81*i,265+81*i+5);
		record= record+"  ";
		record= record + text.substring(265+81*i+16,265+81*i+22);
		record= record+ "   ";
		record=record + text.substring(265+81*i+25,265+81*i+32);
		record= record+"  ";
		record= record +text.substring(265+81*i+34,265+81*i+41);
		
		listing.append(record).append('\n');
	    }

	    // The area is set once, after the whole listing is built.
	    ta1.setText(listing.toString());
	    System.out.println("string : "+ listing.toString());
	    in.close();
	}catch(MalformedURLException exe){
	    // An EOFException is dropped silently; other I/O errors are printed and the area keeps the
	    // blank set by the listener.
	    System.out.println(exe);
	}catch(EOFException e){
	}catch(IOException e){
	    System.out.println(e);
	}finally{
	    // Closes the reader if an exception skipped the close inside try; a second close of a
	    // BufferedReader has no effect.
	    if(in!=null) try{in.close();}catch(IOException e){}
	}
    }

    /**
     * Same download and parsing as allDisplayStatus, step for step, but writes to ta2; a change to
     * the record layout must be made in both methods.
     */
    public void userDisplayStatus(){
	URLConnection uc;
	int i=0, str_len;
	String record=null;
	StringBuffer page= new StringBuffer();
	StringBuffer listing= new StringBuffer();
	BufferedReader in=null;
	try{
	    url= new URL (pageurl);
	    uc= url.openConnection();

	    in= new BufferedReader(new InputStreamReader(uc.getInputStream()));
	    String inputLine;
	    while((inputLine=in.readLine()) != null)
	    {
		page.append(inputLine).append('\n');
	    }
	    String text= page.toString();
	   
	    str_len= text.length();
	    System.out.println("length : "+Integer.toString(str_len));
	    
	    
	    // Same bound as in allDisplayStatus: a row is read only when its last field ends within
	    // the text.
	    for(i=0; 265+81*i+41 <=str_len; i++ ){
		
		record=text.substring(265+81*i,265+81*i+5);
		record= record+"  ";
		record= record + text.substring(265+81*i+16,265+81*i+22);
		record= record+ "   ";
		record=record + text.substring(265+81*i+25,265+81*i+32);
		record= record+"  ";
		record= record +text.substring(265+81*i+34,265+81*i+41);
		
		listing.append(record).append('\n');
	    }

	    ta2.setText(listing.toString());
	    System.out.println("string : "+ listing.toString());
	    in.close();
	}catch(MalformedURLException exe){
	    System.out.println(exe);
	}catch(EOFException e){
	}
	catch(IOException e){
	    System.out.println(e);
	}finally{
	    if(in!=null) try{in.close();}catch(IOException e){}
	}
    }

}
