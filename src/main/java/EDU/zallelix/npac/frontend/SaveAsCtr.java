/*
 * Builds a save-as panel that pairs a directory tree with path and file-name fields, and
 * separately looks up a remote SaveAs object over CORBA. The constructor lets the base class start
 * connecting to the module, then lays out the browser for the fixed initial root directory. run,
 * started through start on its own thread, polls an HTTP file for the object reference, turns it
 * into a SaveAs stub and stores it in fileBrowser. waitForURL paces that polling, and stop ends
 * the thread so that start can launch a new one.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.zallelix.npac.frontend.FileBrowserUtil.DirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.SAFileTreeModel;
import EDU.zallelix.npac.frontend.FileBrowserUtil.SAselectedFile;

import WebFlow.QS.SaveAs;
import WebFlow.QS.SaveAsHelper;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.omg.CORBA.ORB;

//
// creates the input/output panel etc
//  to control running of QuadSolve modules
// 
 public class SaveAsCtr extends controls {


    JLabel filterLable;
    JTextField filterText;
    JTextField hostText;
    JTextField portText;
 

   DefaultMutableTreeNode top;
	DefaultMutableTreeNode rootNode ;
	String rootDir;
	String relativeRootDir;

	DefaultMutableTreeNode stack[] = new DefaultMutableTreeNode[16];
	int s_top=0;

    static JFrame frame;
    Panel p;

    public static String InitialRootDir = "/home/T11F/webflow/QSData";
  
   
    public String fileSeparator = "/"; // TODO: make this OS-independent !
    /**
     * Index used in the reference file name; the constructor stores the caller's value plus one,
     * so v = 0 gives 1.
     */
    int mversion;

    

    // misc stuff
    public SaveAs fileBrowser;
    String[] args ;
    ORB orb;
    String user;
    String ref;
    boolean URLready;

    private Thread runner;



    public SaveAsCtr(String host, int serverPort,GraphWindow GW,int v) 
    {
	super(host,serverPort,GW);  // initialize the base class
	mversion = v+1;
	// create panel
	refreshFileBrowser( new SAFileTreeModel(InitialRootDir,this), InitialRootDir);
 
	

    } //Init

    

     
/**
 * Reads every line at url and joins them with no separator, so a reference split over several
 * lines comes back as one string. Returns null instead of throwing on a malformed URL, a failed
 * open or a failed read; an empty resource gives the empty string.
 */
public static String getIORFromURL(String url)
  {
    System.out.println("Slave WebFlow is getting IOR from url:"+url);
    String result = "";
    URL urlID=null;
    DataInputStream input =null;
    try
     {
      urlID = new URL(url);
  try {
	  	  input = new DataInputStream(urlID.openStream());
      try {
      	String line;

	while((line = input.readLine()) != null)
        {
	    result+=line;
        }
	
      }
	  catch(Exception e){
	    System.out.println("configReader:getIORfromURL:"+e);
	    result=null;
	  }
	  finally { input.close(); }
    }catch (Exception e1){
      System.out.println("configReader:getIORfromURL:"+e1);
      result=null;
    }
     }catch (MalformedURLException ex){
     System.out.println("configReader:getIORfromURL:"+url+" is not a parseable URL");
     System.out.println("configReader:getIORfromURL:"+ex);
     result=null;
 }
 return result;
}

 

  /**
   * Tears down and rebuilds the whole panel around model, so it can be called again to re-root the
   * browser. The tree, the directory field and the file-name field are joined only by listeners:
   * tree clicks and expansions reach both fields, an action in the directory field reaches the
   * model and the file field, and the model reports its changes back to the tree.
   */
  public void refreshFileBrowser(SAFileTreeModel model, String rootDir) 
  {
    // Without this, a second call would append a second set of widgets below the first.
    this.removeAll();
 
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    Font nicefont = new Font("Helvetica", Font.PLAIN, 14);
    setFont(nicefont);
    setLayout(gridbag);
    SAselectedFile fileList = new SAselectedFile("",15,"file",this);
    DirTree treeView = new DirTree(model,this);
    JScrollPane treeV = new JScrollPane(treeView); 
    treeView.addMouseListener(fileList);
    treeView.addTreeExpansionListener(model);
    model.addTreeModelListener(treeView);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;  //make this component END row
    JLabel pathInput = new JLabel("Enter Path and Folder Name :");
    gridbag.setConstraints(pathInput, c);
    add(pathInput);
    SAselectedFile dir = new SAselectedFile(rootDir,15,"directory",this);
    treeView.addMouseListener(dir);
    dir.addActionListener(model);
    gridbag.setConstraints(dir, c);
    add(dir);
    
     
    c.fill = GridBagConstraints.BOTH; //scrollpane to grow in all directions
    c.weightx = 1.0;
    c.weighty = 1.0;
   
   // set the height of panel containing dir tree
    c.gridheight = 2;
    
    
    c.gridwidth = GridBagConstraints.REMAINDER;  //making this component end row
    gridbag.setConstraints(treeV, c);
    add(treeV);
   c.weightx = 0.0;//reset to the default      
   c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    JLabel fileInput = new JLabel("Enter File Name :"); 
    gridbag.setConstraints(fileInput, c);
    add(fileInput);

    gridbag.setConstraints(fileList, c);
    add(fileList);
    dir.addActionListener(fileList);

    treeView.addTreeExpansionListener(dir);
    treeView.addTreeExpansionListener(fileList);

    c.fill = GridBagConstraints.NONE;
    Button ok = new Button("OK");
    // RELATIVE makes OK the next-to-last cell in its row, so the Cancel button that follows with
    // REMAINDER shares that row.
    c.gridwidth=GridBagConstraints.RELATIVE;
    gridbag.setConstraints(ok, c); 
    add(ok);
    ok.addActionListener(fileList);
    
    Button cncl = new Button("Cancel");
    c.gridwidth=GridBagConstraints.REMAINDER;
    gridbag.setConstraints(cncl, c);
    add(cncl);
}//refreshFileBrowser
   

   
//
//============      
public void run() 
{
 args = new String[1];
    args[0] = "http://gridhost-a.example:8001/IOR/master.txt";
    System.out.println(args[0]);
    try {
      System.out.println("SaveAsCtr: get applet...");
      VGJ applet = GWindow.applet;
      System.out.println("SaveAsCtr: get orb...");
      orb = applet.getORB();
      user = applet.getUserContext();
      // For example, user context u with mversion 1 gives a file name ending in uSaveAs1.txt.
      String url = "http://gridhost-a.example:8001/IOR/QS/"+user+"SaveAs"+mversion+".txt";
      System.out.println(url);
      URLready=false;
      URL urlID = new URL(url);
      BufferedReader  br=null;
      InputStream in = null;
      // poll until the IOR file of the module is available
      while(!URLready) 
      {
          // Any failure to open or read lands in the catch, waits about two seconds and retries;
          // this loop has no retry limit, so the thread stays here until the file can be read.
          try {
            in = urlID.openStream();
            try {
            br = new BufferedReader(new InputStreamReader(in));
            ref = br.readLine();
            // A null first line means the file exists but is empty; turning it into an IOException
            // sends it down the same retry path. Only this first line is used as the reference.
            if (ref == null) throw new IOException("empty reference file");
            } finally { in.close(); }
            URLready = true;
          }
          catch (IOException ioe) {
            waitForURL();
           }
         }//while URLready
        org.omg.CORBA.Object m_obj = orb.string_to_object(ref);
        if (m_obj == null)  System.out.println("m_obj is null ??????");
        else System.out.println("m_obj is OK");
        // narrow checks and converts the generic reference; on null the method returns and
        // fileBrowser stays null.
        fileBrowser = SaveAsHelper.narrow(m_obj);
        if (fileBrowser == null) {
          System.out.println("narrow(m_obj=fileBrowser");
            return;
           }
        System.out.println("controls: SaveAs OK");
   }catch (Exception e) { System.out.println(e); }
      
}
      
public void start() 
{
     if (runner == null) {
         runner = new Thread(this);
         runner.start();
     }
}




public void stop() 
{
    if (runner != null) {
        runner.stop();
        // Stops only the polling thread; clearing the field lets a later start create a new one.
        runner = null;
		       }
}
/**
 * synchronized because wait needs this object's monitor. Returns after about two seconds or on
 * notify; an interrupt is only logged, so the caller simply retries.
 */
public synchronized void waitForURL(){
     System.err.println("waiting... "+mversion);
     try {
        wait(2000);
     } 
     catch (InterruptedException e) {
         System.out.println("Intrrupted exc :"+e);
     }
}



}//end of class SaveAsCtr
