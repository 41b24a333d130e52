/*
 * Builds a two-row control panel: the top row holds a "Module Controls" label over a lowerPanel,
 * and the bottom row holds an "Active Modules" column with one button per added module.
 * addNewModule stores a button, a name and a listener in parallel arrays indexed by module number
 * minus one. It then rebuilds the button column, registers a card for the module in lowerPanel and
 * shows that card. Clicking a button later shows the card whose name matches the button label.
 * clean empties lowerPanel and all three arrays.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JPanel;

public class CPanel extends JPanel implements ActionListener
{
   /**
    * Holds one card per module, keyed by the button label, which showContents uses to pick the
    * card to display.
    */
   public lowerPanel lp;
   JPanel upperPanel;
   JPanel llPanel;
   Button[] buttons;
   String[] bnames;
   ActionListener[] listeners;
   Menu  menusave;
   Menu  menuload;
   MenuItem ss[];
   MenuItem sl[];
   int  i;
   int  j;
   /**
    * This one layout object is reused by every replacement button panel that addNewModule and
    * clean create.
    */
   GridLayout myLayout;
   Label lab;
   Label lab1;
   GraphWindow GWindow;
   int maxn;
   
   
   public CPanel( GraphWindow W, int mx ) 
   {
      System.out.println("CPanel (0) ...");
      GWindow = W;
      setLayout( new GridLayout(2,1) );
      lp = new lowerPanel(W,  mx );
      maxn = mx;
      System.out.println("CPanel (1) ...");
      upperPanel = new JPanel();
      myLayout =  new GridLayout(maxn,1);
      upperPanel.setLayout( myLayout );
      lab =  new Label("Active Modules", Label.CENTER);
      lab.setFont( new Font("Serif", Font.BOLD, 14) );
      lab.setForeground( Color.blue );
      lab.setBackground( Color.yellow );
      upperPanel.add(lab);
      buttons = new Button[maxn];
      bnames = new String[maxn];
      listeners = new ActionListener[maxn];
      System.out.println("CPanel (2) ...");
      llPanel = new JPanel( new BorderLayout() );
      lab1 = new Label("Module Controls", Label.CENTER);
      lab1.setFont( new Font("Serif", Font.BOLD, 14) );
      lab1.setForeground( Color.blue );
      lab1.setBackground( Color.yellow );
      llPanel.add("North", lab1);
      llPanel.add("Center", lp);
      System.out.println("CPanel (3) ...");  
     
      // GridLayout(2,1) fills cells in add order, so the controls panel takes the top row and the
      // module buttons take the bottom row.
      add( llPanel );
      add( upperPanel );
    
      System.out.println("CPanel (4) ..."); 
   }

   public void actionPerformed(ActionEvent ev){ }
   
   /**
    * modn must be between 1 and maxn. The loop re-adds every slot from 0 to modn-1, so lower
    * module numbers are expected to be filled already.
    */
   public void addNewModule(final int modn, int modtype, String modname, String modhost ){
      int modindex = modn - 1;
      // Example: modname "EditFile" with modn 2 gives the label "EditFile.2", stored at index 1.
      bnames[ modindex ] = modname + "."+modn;
      buttons[ modindex ] = new Button( bnames[ modindex ] );
      listeners[ modindex ] = new ActionListener(){
        public void actionPerformed(ActionEvent ev){
           // The action command of an AWT Button defaults to its label, which is the same key
           // later passed to addcard.
           String command = ev.getActionCommand();
           lp.showContents(command);
        }
      };
      buttons[modindex].addActionListener(listeners[modindex]);
      remove(upperPanel);
      upperPanel = new JPanel(myLayout);
      upperPanel.add(lab);
      for (int i=0; i<modn; i++){
         upperPanel.add(buttons[i]);
      }
      upperPanel.repaint();
      // Re-adding llPanel, which is already a child, moves it to the end first, so the order
      // llPanel then upperPanel is kept.
      add(llPanel);
      add(upperPanel);
      upperPanel.repaint();
      // now get the ip address of the moduleHost
      
      System.err.println( "BEFORE: " + modhost );
      String moduleHost = modhost;
      // Only the exact string "localhost" is resolved; if lookup fails, moduleHost keeps the name
      // passed in.
      if( modhost.equals("localhost")  ){
         try {
           InetAddress localHost = InetAddress.getLocalHost();
           moduleHost = localHost.getHostAddress();
           String hostName = localHost.getHostName();
           System.err.println( "HOST NAME="+hostName );
         } catch( UnknownHostException e1 ) {
           System.out.println( e1.toString() );
         }
      }
      System.err.println( "AFTER: "+moduleHost );
      
      
      // Every module gets the same fixed port string "8001".
      String modulePort = "8001";
      System.err.println("mHost="+moduleHost);
      System.err.println("mPort="+modulePort);
      lp.addcard( bnames[modindex], modindex, modtype, moduleHost, modulePort );
      // Requires this panel to sit three containers deep; otherwise getParent() returns null here
      // and the call fails.
      getParent().getParent().getParent().show();
      lp.showContents(bnames[modindex]);
   }
   
   /**
    * After clean, the new empty button panel holds only the heading and is not attached; the next
    * addNewModule adds it back.
    */
   public void clean(){
     lp.clean();
     
     for( int i=0; i< maxn; i++ ){
       if ( buttons[i] != null ) {
         buttons[i] = null;
         bnames[i] = null;
         listeners[i] =null;
       }
     }
     upperPanel.removeAll();
     remove(upperPanel);
     upperPanel = new JPanel(myLayout);
     upperPanel.add(lab);
     getParent().show();
   }
   
}
