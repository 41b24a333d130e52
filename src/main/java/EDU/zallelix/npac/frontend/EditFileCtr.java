/*
 * Drives a remote Editor object over CORBA. The constructor lays out an editor choice list and a
 * Run button. start() launches run() on a thread, and run() polls a per-user, per-version URL
 * every two seconds until it yields a reference line, then narrows that reference into edt. The
 * choice listener and the Run button both act on edt, so until run() has set it they only print a
 * message. getIORFromURL is a separate static helper that reads a whole reference file into one
 * string.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;

import WebFlow.QS.Editor;
import WebFlow.QS.EditorHelper;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.omg.CORBA.ORB;

public class EditFileCtr extends controls {


   String what;
   String args[];
   ORB orb;
   String user;
   Editor edt;
   String ref;
   boolean URLready;
   private Thread runner;
   int mversion;
   String IPaddress;
   
   public EditFileCtr( String modname, int modn, GraphWindow W, int version ) {

      super( modname, modn, W );
      // The stored version is one higher than the argument; for example, version 0 makes run()
      // look for the file ending "EditFile1.txt".
      mversion = version+1;
      System.err.println("start EditFileCtr");
      System.out.println("HOST="+modname+" PORT="+modn);
      setLayout(new BorderLayout());
      setBackground( Color.white );


      Label l1 = new Label("Select editor",Label.CENTER);
      l1.setFont(new Font("SansSerif", Font.BOLD, 14 ));
      add("North", l1);
      Panel p = new Panel();
      p.setLayout(new GridLayout(4,1 ));
      Choice ch = new Choice();
      ch.addItem("notepad");

      ch.addItem("emacs");
      ch.addItem("remote emacs");
      ch.addItem("remote vi");
      ch.addItem("aga emacs");
      // edt is set only when run() finishes; a choice made before then is not sent.
      ch.addItemListener( new ItemListener() {
        public void itemStateChanged( ItemEvent ev) {
          // The item label is sent to the Editor unchanged, for example "remote vi".
          String editor = ev.getItem().toString();   
          if ( edt == null ) { System.out.println("EditFileCtr: no Editor yet"); return; }
          edt.setEditor( editor );
          // Only "remote emacs" and "remote vi" match. They also send this host's IP address as
          // the display; if the lookup fails, IPaddress keeps its previous value.
          if ( editor.startsWith("remote") ) {
              try {
                InetAddress inet = InetAddress.getLocalHost();
                IPaddress = inet.getHostAddress();
              } catch ( UnknownHostException e ) { System.err.println(e); }
              System.out.println("display="+IPaddress);
              edt.setDisplay( IPaddress );
          }
        }
      });
      p.add( ch );
      p.add(new Label(" ",Label.CENTER));
      Button b1 = new Button("Run");
      b1.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent ev) {
              if ( edt == null ) { System.out.println("EditFileCtr: no Editor yet"); return; }
              edt.run();
          }});
      p.add(b1);
      p.add(new Label("3 ",Label.CENTER));
      add("Center", p);
   }
   
   /**
    * Lines are joined with no separator; a failure is printed and returns null.
    */
   public static String getIORFromURL(String  url) {
  System.out.println("Slave WebFlow is getting IOR from url:" + url);
  URL  iorURL=null;
  // Starting from the empty string lets each line be appended; for example, lines "AB" and "CD"
  // give "ABCD".
  String  IOR="";
  try {
     iorURL = new URL(url);
  
      // The inner finally closes the stream even when a read fails, while failing to open the URL
      // is handled by the outer catches.
      DataInputStream  in= new DataInputStream(iorURL.openStream());
      String   inputLine;
      try {
    while ((inputLine = in.readLine()) != null) IOR += inputLine;
      }  catch (Exception  e) {
      System.out.println("configReader:getIORfromURL:" + e);
      IOR = null;
      } finally { in.close(); }
  }
  catch (MalformedURLException e) {
      System.out.println("configReader:getIORfromURL:" + url
             + " is not a parseable URL");
      System.out.println("configReader:getIORfromURL:" + e);
      IOR = null;
  }  
  catch (Exception  e) {
      System.out.println("configReader:getIORfromURL:" + e);
      IOR = null;
  }


  
  return  IOR;
    }   
    
   public void run(){

      args = new String[1];   
      args[0] = "http://ior.example:8001/IOR/master.txt" ;
      System.out.println(args[0]);

      try { 
         System.out.println("EditFileCtr: get applet...");
         VGJ applet = GWindow.applet;
         System.out.println("EditFileCtr: get orb...");
         // The ORB and the user name both come from the applet held by the graph window; the user
         // name becomes part of the reference file name.
         orb = applet.getORB();
         user = applet.getUserContext();
         // Example: user "u1" with mversion 2 asks for the file ending "u1EditFile2.txt".
         String iorName =  "http://ior.example:8001/IOR/QS/"+user+"EditFile"+mversion+".txt";
         System.out.println( iorName );
   
         // wait for URL
         URLready = false;
         URL iorURL = new URL( iorName );
         // Retries roughly every 2 seconds with no limit until the file opens with a line; only its
         // first line is used as the IOR.
         while (!URLready){ 
            try {
               InputStream in = iorURL.openStream();
               try {
               ref = new BufferedReader(new InputStreamReader(in)).readLine();     
               if (ref == null) throw new IOException("empty reference file");
               } finally { in.close(); }
               // Reached only after a non-null first line was read and the stream closed, so ref
               // is always set when the loop ends.
               URLready = true;
            }
            catch ( IOException e ) {
               waitForURL();
            }
         }
        org.omg.CORBA.Object obj = orb.string_to_object(ref);
        if ( obj == null ) System.out.println("m_obj is null ??????"); else
              System.out.println("m_obj is OK");
        edt = EditorHelper.narrow( obj  );
        // A failed narrow is turned into an exception that the catch below prints, which leaves
        // edt null and the controls inactive.
        if ( edt  == null) throw new RuntimeException();
        System.out.println("EditFileCtr: Editor OK");

     } catch (Exception e) { System.out.println(e); }
      
   }

   /**
    * A second start() while a thread is recorded does nothing; after stop() clears runner, start()
    * launches a fresh run() that repeats the whole lookup.
    */
   public void start() {
      if ( runner == null)  {
         runner = new Thread(this);
         runner.start();
      }
   }
   
   public void stop() { 
      if ( runner != null ) {
         runner.stop();
         runner = null;
      }
   }
   
   /**
    * wait() needs this object's monitor, hence synchronized; each call blocks up to 2000 ms, and
    * an interrupt is printed, after which polling simply continues.
    */
   public synchronized void waitForURL(){
          System.err.println("waiting... "+mversion);
          try { wait( 2000 ); }
          catch ( InterruptedException e ) {
             System.out.println("Intrrupted exc :"+ e);
          }
   }
     
}
