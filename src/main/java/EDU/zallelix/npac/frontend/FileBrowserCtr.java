/*
 * Builds a Swing panel for browsing a remote directory tree and acting on the selected file, and
 * links it to a remote CORBA file-browser object found in a background thread. Each constructor
 * records the root directory and mode flags, then calls refreshFileBrowser to lay out a path
 * field, a scrollable tree, a file-name field and mode-dependent buttons. The two gateway
 * constructors also call start, whose thread runs run. run polls a web-published file for a
 * stringified object reference, converts it with the ORB and narrows it into fileBrowser, which
 * the View and Edit actions need. setCurrentFile splits a chosen path into CurrentFile,
 * CurrentFileName and CurrentDirectory, the fields that every button action reads.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.VGJ;
import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.zallelix.npac.Gateway.TaskPanel;
import EDU.zallelix.npac.Gateway.gw;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBDirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBFileTreeModel;
import EDU.zallelix.npac.frontend.FileBrowserUtil.FBselectedFile;

import WebFlow.QS.FileBrowser;
import WebFlow.QS.FileBrowserHelper;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.omg.CORBA.ORB;

public class FileBrowserCtr extends controls{
   JLabel filterLable;
   JTextField filterText, hostText, portText;
   DefaultMutableTreeNode top;
   DefaultMutableTreeNode rootNode;
   String rootDir;
   String relativeRootDir;
   DefaultMutableTreeNode stack[] = new DefaultMutableTreeNode[16];
   int s_top=0;
   static JFrame frame;
   Panel p;
   /**
    * Static, so each constructor call overwrites the value that every instance shares.
    */
   public static String InitialRootDir;
   public String fileSeparator = "/";
   /**
    * Holds the constructor's version plus one, or 1 in XML mode. Only the non-gateway IOR file
    * name embeds it: version 2 gives mversion 3 and a name ending in FileBrowser3.txt.
    */
   int mversion; // version determines which IOR to use
   int xmlver;
   public FileBrowser fileBrowser;
   String[] args;
   ORB orb;
   String user;
   String ref;
   /**
    * Loop flag for the polling in run. It becomes true only after a non-null reference line has
    * been read.
    */
   boolean URLready; 
   private Thread runner;
   /**
    * Counts read attempts in run, which gives up after the twentieth.
    */
   int ntry;
   /**
    * Chooses the applet that supplies the ORB and user in run, and whether refreshFileBrowser adds
    * anything beyond the OK button.
    */
   boolean Gateway;
   /**
    * Chooses, in gateway mode, between the Done button and the Edit/ULoad/DLoad/Del set, and
    * between the XMLFileBrowser and FileBrowser IOR names.
    */
   boolean xml;
   gw gwApplet=null;
   // sbh is the grid height of the directory tree's scroll pane
   int sbh=2;  
   /**
    * Set only by setCurrentFile, so these are null until a file has been chosen.
    */
   private String CurrentFile, CurrentFileName, CurrentDirectory;
   URL docURL;
   //  the Web IOR for FileBrowser
   private String webIOR;
   public TaskPanel stp=null;

   //  Constructors for the FileBrowser class

   public FileBrowserCtr (gw g, int version, String rootDir) {
 // Gateway mode without XML. The panel is built before the connection thread starts, so the
 // buttons exist while fileBrowser is still null.
 super();
 System.out.println("GATEWAY")   ;
 gwApplet=g;
 InitialRootDir =rootDir;
 mversion=version+1;
 Gateway=true;
 xml=false;
 System.out.println("-----> MVERSION: "+mversion);
 FBFileTreeModel model = new FBFileTreeModel(rootDir,this);
 refreshFileBrowser(model,rootDir);
 System.out.println("Gateway="+Gateway);
 // gwApplet must already be set here, because the thread started by this call reads the ORB and
 // user context from it.
 start();
    }

   /**
    * Gateway XML mode. stp later receives the chosen file when Done is pressed; a null stp is only
    * logged, and it makes Done a no-op.
    */
   public FileBrowserCtr (gw g, String rootDir, int xmlver_, TaskPanel st_) {
 super();
  gwApplet=g;
  InitialRootDir =rootDir;
  xmlver=xmlver_;
  mversion=1;
  xml=true;
  Gateway=true;
  stp=st_;
  System.out.println("GATEWAY+XML");
  System.out.println("-----> MVERSION: "+mversion);
  if (stp == null) {
      System.out.println("STP IS NULL!!!!");
  }
  FBFileTreeModel model = new FBFileTreeModel(rootDir,this);
  refreshFileBrowser(model,rootDir);
  System.out.println("Gateway="+Gateway);
  start();
    }

  /**
   * QS mode uses a fixed root instead of a passed one and does not call start, so run does not
   * begin from here. Because Gateway is false, the panel gets only the OK button.
   */
  public FileBrowserCtr (String str_uc,int i,GraphWindow gw,int version) {
      super(str_uc,i,gw);
      mversion=version+1;
      Gateway=false;
      xml=false;
      InitialRootDir ="/npac/home/webflow/QSData";
      System.out.println("QS");
      System.out.println("-----> MVERSION: "+mversion);
      FBFileTreeModel model = new FBFileTreeModel(InitialRootDir,this);
      refreshFileBrowser(model,InitialRootDir);
  }

  /**
   * gridQ sets gridwidth and gridW sets gridheight. A value of 0 is GridBagConstraints.REMAINDER,
   * which makes the component the last in its row or column. Any positive weight gives both
   * weights 1.0, so that component takes up extra space when the panel grows.
   */
  public void addComponent ( Container container    ,   
 Component component   , 
 int       gridX       ,
 int       gridY       ,
 int       gridQ       ,
 int       gridW       ,
 int       fill        ,
 int       anchor      ,
 int       weight      ) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx              = gridX;
    c.gridy              = gridY;
    c.gridwidth          = gridQ;
    c.gridheight         = gridW;
    c.fill               = fill;
    c.anchor             = anchor;
    
    if(weight>0)
      {
        c.weightx            = 1.0;
        c.weighty            = 1.0;
      }
    
    container.add(component,c);
  }

  public String getCurrentFile() {
      return(CurrentFile);
  }

  //  To get the IOR references from a web location 

  public static String getIORFromURL(String urlStr) {
      // Joins every line of the resource with its line breaks dropped. An empty resource gives the
      // empty string, and any failure while opening, reading or parsing the URL gives null.
      URL url=null;
      System.out.println("Slave WebFlow is getting IOR from url:"+urlStr);
      DataInputStream urlinput=null;
      String ref="";
      try {
    url= new URL(urlStr);
    try {
        String line;
        urlinput=new DataInputStream(url.openStream());
        try {
      while((line=urlinput.readLine())!=null)
          ref+=line;
        } catch(Exception e) {
      System.out.println("configReader:getIORfromURL:"+e);
      ref=null;
        } finally { urlinput.close(); }
    } catch(Exception e) {
        System.out.println("configReader:getIORfromURL:"+e);
        ref=null;
    }   
      } catch(MalformedURLException e) {
    System.out.println("configReader:getIORfromURL:"+urlStr+" is not a parseable URL");
    System.out.println("configReader:getIORfromURL:"+e);
    ref=null;
      }
      return ref;
  }

  //  To refresh the file browser with a new Directory/Model 

  public void refreshFileBrowser(FBFileTreeModel model, String userDir) {
      FBselectedFile fileText;
      // Removes all earlier children, so calling this again with a new model replaces the whole
      // layout instead of adding a second tree.
      removeAll();
      GridBagLayout gb=new GridBagLayout();
      GridBagConstraints gc=new GridBagConstraints();
      this.setFont(new Font("Helvetica", Font.PLAIN, 14));
      this.setLayout(gb);
      fileText  = new FBselectedFile("",15,"file",this);
      FBDirTree fileTree = new FBDirTree(model,this);
      JScrollPane jsp = new JScrollPane( fileTree );
      // Mouse clicks on the tree go to the file field; the model listens for node expansion, and
      // the tree listens for model changes.
      fileTree.addMouseListener(fileText);
      fileTree.addTreeExpansionListener(model);
      model.addTreeModelListener(fileTree);
      // enable GridBagLayout and add all its components    
      addComponent(this, new  JLabel("Enter Path and Folder Name :"), 
 0, 0,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, 0);
      FBselectedFile dirText  = new FBselectedFile(userDir,15,"directory",this);
      fileTree.addMouseListener(dirText);
      // Pressing Enter in the path field notifies the model and, through the later registration,
      // the file field as well.
      dirText.addActionListener(model);
      addComponent(this, dirText, 
 0, 1,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, 0);
      jsp.setSize(150, 300);
      // Rows are counted from sbh. With sbh = 2 the tree spans rows 2 and 3, the file label sits
      // in row 4, the file field in row 5, the first button row is 6 and the second is 7.
      addComponent(this, jsp, 0, 2,0,sbh,GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1);
      addComponent(this, new  JLabel("Enter File Name :"), 0, 2+sbh,0,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0);
      addComponent(this, fileText, 0, 3+sbh,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER, 0);
      dirText.addActionListener(fileText);
      fileTree.addTreeExpansionListener(dirText);
      fileTree.addTreeExpansionListener(fileText);
      JButton ok=new JButton("OK");
      ok.addActionListener(fileText);
      addComponent(this, ok, 0, 4+sbh,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0);
      // Only gateway mode adds buttons after OK, because those actions need gwApplet's applet
      // context.
      if(Gateway){
  JButton edit=new JButton("View");
  edit.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent ev) {
        System.out.println("current file is "+CurrentFile);
        // fileBrowser is assigned later by the run thread, so a press before the connection is
        // made is only logged.
        if (fileBrowser == null) { System.out.println("FileBrowserCtr: no FileBrowser"); return; }
        // copy the file into the web server's tmp directory and show it
        String strTmpName="/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/tmp/"+CurrentFileName;
        // The remote object copies the file, under its own name, into the directory that the web
        // server serves as tmp. The document is then shown in the browser window named
        // GatewayHTML.
        fileBrowser.copyFile(CurrentFile,strTmpName);
        System.out.println("fileCopied to "+strTmpName);
        AppletContext appletContext = gwApplet.getAppletContext();
        try {
      String strUrlName="http://gateway.example:8001/tmp/"+CurrentFileName;
      docURL = new URL(strUrlName);
        } catch ( java.net.MalformedURLException ex){
      System.out.println(ex);
         };
        appletContext.showDocument(docURL,"GatewayHTML");
    }
        }    );
  
  addComponent(this, edit, 1, 4+sbh,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0);
  // XML mode offers Done, which hands the choice back to stp, instead of the Edit and transfer
  // buttons.
  if(xml) {
       JButton done=new JButton("Done");
       done.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                System.out.println("current file "+CurrentFile);
                if (stp == null) {
                    System.out.println("stp is null!");
                    return;
                }
                // The file is handed to stp before the card switch, so card1 already has it when
                // it appears.
                stp.setCurrentFile(CurrentFile);
                System.out.println("now show card1");
                stp.showCard("card1");
            }
             }    );
       addComponent(this, done, 2, 4+sbh,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0);
  }
  else {
       JButton edt=new JButton("Edit");
       edt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
          System.out.println("current file is "+CurrentFile);
          if (fileBrowser == null) { System.out.println("FileBrowserCtr: no FileBrowser"); return; }
          // copy the file into the web server's tmp directory as the edit file
          String strTmpName="/npac/home/webflow/WEBFLOW/JIGSAW/Jigsaw/WWW/tmp/EditFile.edt";
          fileBrowser.copyFile(CurrentFile,strTmpName);
          System.out.println("fileCopied to "+strTmpName);
          AppletContext appletContext = gwApplet.getAppletContext();
          try {
        String strUrlName="http://gateway.example:8001/tmp/EditFile.edt";
        docURL = new URL(strUrlName);
           } 
          catch ( java.net.MalformedURLException ex){
        System.out.println(ex);
          };
          appletContext.showDocument(docURL,"GatewayHTML");
      }
       }    );
       addComponent(this, edt, 2, 4+sbh,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0);
       // Add upload file button
       JButton uload=new JButton("ULoad");
       uload.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev)
		    {
			System.out.println("current file is "+CurrentFile);
			// let's add a FileDialog
			Frame frame=new Frame("dummy frame");
			FileDialog fileDlg=new FileDialog(frame,"upload file", FileDialog.LOAD);
			fileDlg.setDirectory("C:\\");
			fileDlg.show();
			frame.dispose();
			// getFile returns null when the user cancels, so no request is sent.
			if (fileDlg.getFile() == null) return;   // cancelled
			String source=fileDlg.getDirectory() + fileDlg.getFile();
			System.out.println("source="+source);
			AppletContext appletContext = gwApplet.getAppletContext();
			try 
			    {
				// Upload sends the local path as src and the remote CurrentFile as dest. Both are
				// URL-encoded in UTF-8, so "a b&c" becomes "a+b%26c", and String.valueOf turns a
				// null CurrentFile into the text "null".
				String strUrlName="http://gateway.example:8001/servlets/MoveFile?command=upload&dest="+URLEncoder.encode(String.valueOf(CurrentFile), StandardCharsets.UTF_8)+"&src="+URLEncoder.encode(source, StandardCharsets.UTF_8);
				System.out.println(strUrlName);
				docURL = new URL(strUrlName);
			    } 
			catch ( java.net.MalformedURLException ex)
			    {
				System.out.println(ex);
			    };
			appletContext.showDocument(docURL,"GatewayHTML");
		    }
	   });
	addComponent(this, uload, 0, 5+sbh,1,1,GridBagConstraints.NONE, GridBagConstraints.CENTER, 0);

	// Add download button
	JButton dload=new JButton("DLoad");
	dload.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev)
		    {
			System.out.println("current file is "+CurrentFile);
			// let's add a FileDialog
			Frame frame=new Frame("dummy frame");
			FileDialog fileDlg=new FileDialog(frame,"download file", FileDialog.SAVE);
			fileDlg.setDirectory("C:\\");
			// Suggests the selected remote file's own name as the local save name.
			fileDlg.setFile(CurrentFileName);
			fileDlg.show();
			frame.dispose();
			if (fileDlg.getFile() == null) return;   // cancelled
			String destination=fileDlg.getDirectory() + fileDlg.getFile();
			System.out.println("destination="+destination);
			AppletContext appletContext = gwApplet.getAppletContext();
			try 
			    {
				// The roles are the reverse of upload: dest is the local path chosen in the
				// dialog, and src is the remote CurrentFile.
				String strUrlName="http://gateway.example:8001/servlets/MoveFile?command=download&dest="+URLEncoder.encode(destination, StandardCharsets.UTF_8)+"&src="+URLEncoder.encode(String.valueOf(CurrentFile), StandardCharsets.UTF_8);
				System.out.println(strUrlName);
				docURL = new URL(strUrlName);
			    } 
			catch ( java.net.MalformedURLException ex)
			    {
				System.out.println(ex);
			    };
			appletContext.showDocument(docURL,"GatewayHTML");
		    }
	   });
	// gridheight 0 is REMAINDER, so this button extends to the last row of its column.
	addComponent(this, dload, 1, 5+sbh,1,0,GridBagConstraints.NONE, GridBagConstraints.CENTER, 0);

	// Add Delete button
	JButton delete=new JButton("Del");
	delete.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev)
		    {
			// deleting is not implemented; only the current file is logged
			System.out.println("current file is "+CurrentFile);
		    }
	    });
	addComponent(this, delete, 2, 5+sbh,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0);
  }
      }
  }

  /**
   * Fetches the ORB and user name from the gw applet or the VGJ applet, builds the IOR file name
   * from the user and mode, reads the reference and narrows it into fileBrowser. For example, user
   * "u" with Gateway false and mversion 3 gives the name uFileBrowser3.txt.
   */
  public void run(){
      System.out.println("Gateway="+Gateway);
      args = new String[1];
      args[0]= "http://gateway.example:8001/IOR/master.txt";
      System.out.println(args[0]);
      try{
    if(Gateway) {
        orb=gwApplet.getORB();
        user=gwApplet.getUserContext();
    } else {
        System.out.println("FileBrowserCtr: get applet...");
        VGJ applet=GWindow.applet;
        System.out.println("FileBrowserCtr: get orb...");
        orb=applet.getORB();
        user=applet.getUserContext();
    }

    if(Gateway) {
        if (xml)
      webIOR = "http://gateway.example:8001/IOR/QS/"+user+
              "XMLFileBrowser"+".txt";
      else
      webIOR = "http://gateway.example:8001/IOR/QS/"+user+
              "FileBrowser"+".txt";
    }
    else
        webIOR = "http://gateway.example:8001/IOR/QS/"+user+
          "FileBrowser"+mversion+".txt";
    System.out.println("wait for "+webIOR);
    System.out.println(webIOR);
    URLready = false;
    URLConnection connection = null;
    URL url = new URL (webIOR);
    ntry = 0;
    // poll the IOR file until it can be read, at most 20 tries
    while (!URLready){
        ntry=ntry+1;
        try {
      connection = url.openConnection();
      // Disables caching so that each poll fetches the file again instead of reusing an earlier
      // missing or old copy.
      connection.setUseCaches(false);
      InputStream in = connection.getInputStream();
      try {
      BufferedReader b = new BufferedReader(new InputStreamReader(in));
      // Only the first line is taken as the reference, whereas getIORFromURL joins every line.
      ref= b.readLine();
      // An empty file counts as a failed read, so it is retried like a missing one.
      if (ref == null) throw new IOException("empty reference file");
      } finally { in.close (); }
      URLready = true;
        } catch( IOException e ) {
     if (ntry < 20){
         waitForURL();
     } else {
         System.err.println( e );
         break;
     }
        }
    }
    System.out.println(ref);
    // Converts the stringified reference into an object reference using this ORB.
    org.omg.CORBA.Object m_obj = orb.string_to_object(ref);
    if (m_obj == null)
        System.out.println("m_obj is null ??????" );  
    else     
        System.out.println("m_obj is OK" );
    System.out.println("narrow fileBrowser");
    // narrow gives a typed FileBrowser reference. The button actions read this field from the
    // event thread.
    fileBrowser=FileBrowserHelper.narrow(m_obj);
    if (fileBrowser == null)
    {
        System.out.println("narrow(m_obj=fileBrowser");
        return;
    }
    else
    {
        System.out.println("controls: FileBrowser OK");
    }
      }catch(Exception e) { System.out.println(e);}
  }

  /**
   * Splits at the last '/' or, only if there is none, at the last backslash; a null argument
   * throws NullPointerException at lastIndexOf. "/a/b/c.txt" gives l1 = 4, the name "c.txt" and
   * the directory "/a/b". "C:\x\y.dat" falls back to l2 = 4, giving "y.dat" and "C:\x". "f.txt"
   * gives the name "f.txt" and an empty directory.
   */
  public void setCurrentFile(String curFile_) {
      CurrentFile = curFile_;
      int l1,l2;
      l1 = CurrentFile.lastIndexOf("/");
      l2 = CurrentFile.lastIndexOf("\\");
      if(l1<0)l1=l2;
      CurrentFileName = CurrentFile.substring(l1+1);
      CurrentDirectory = (l1 >= 0) ? CurrentFile.substring(0,l1) : "";
      System.out.println("file name: "+CurrentFileName);
      System.out.println("dir name : "+CurrentDirectory);
      System.out.println("file     : "+CurrentFile);
  }

    /**
     * Only the first call creates a thread; later calls do nothing while runner is set. The thread
     * runs this object's run method.
     */
    public void start()
    {
	if (runner == null)
	    {
		runner = new Thread(this);
		runner.start();
	    }
    }
    
    /**
     * Clears runner so that a later start can create a new thread.
     */
    public void stop()
    {
	if (runner != null)
	    {
		runner.stop();
		runner = null;
	    }
    }

  /**
   * synchronized is required, because wait must hold this object's monitor. wait(3000) returns
   * after 3 seconds, or earlier if the object is notified. An interrupt is only logged, and
   * polling continues.
   */
  public synchronized void waitForURL(){
      System.err.println("waiting... " + mversion);
      try {
    wait(3000);
      } catch(InterruptedException e) {
    System.out.println("Intrrupted exc :"+e);
      }
  }

}
