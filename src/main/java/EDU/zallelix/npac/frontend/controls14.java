package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.zallelix.npac.frontend.FileBrowserUtil.DirTree;
import EDU.zallelix.npac.frontend.FileBrowserUtil.selectedFile;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import webflow.appletsocket.ClientSocket;

/**
 * File browser panel that lays out a directory tree with folder and file entry fields; it is built
 * once at construction from InitialRootDir.
 */
public class controls14 extends controls
{
    JLabel filterLable;
    JTextField filterText,hostText,portText;
    DefaultMutableTreeNode top;
    DefaultMutableTreeNode rootNode;
    String rootDir;
    String relativeRootDir;
    DefaultMutableTreeNode[] stack = new DefaultMutableTreeNode[16];
    int s_top;
    static JFrame frame;
    Panel p;
    static String InitialRootDir = "c:\\userdir";

    public void run() {


    }

    public controls14(String name, int port, GraphWindow gw)
    {
        super(name, port, gw);

        System.out.println("Before FileTreeModel initializtion ");
        FileTreeModel ftm = new FileTreeModel(InitialRootDir, this);
        System.out.println("Before  refreshFileBrowser ");
 
        // The model is built for the same directory that is shown in the folder field, so the tree
        // and the text start out in agreement.
        refreshFileBrowser(ftm, InitialRootDir);
        System.out.println("END of FIleBrowser INIT !!!");
    }

    /**
     * Busy-waits without sleeping until socket becomes non-null, so it holds a CPU and never
     * returns if socket is never set.
     */
    public ClientSocket waitUntilSocketReady() {
        while(socket == null) {
        }
        return socket;
    }

	/**
	 * Set up layout and config windows components and layouts (constraints) 
	 * for the GUI of the application.
	 * @param ftm FileTreeModel -  a root and children of the tree
	 * @param dir path shown in the folder name field
	 */
	public void refreshFileBrowser( FileTreeModel ftm, String dir ){

		// Everything is removed first because this method can be called again with a new model,
		// and each call adds a full set of components.
		this.removeAll();

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setFont(new Font("Helvetica",Font.PLAIN,14));
		this.setLayout( gbl );

		selectedFile select = new selectedFile("",15,"file",this);//Text Line at the end of the window

		DirTree dt = new DirTree(ftm, this);
		JScrollPane sbrText = new JScrollPane(dt);

		dt.addMouseListener(select);

		//Tree Navigation
		dt.addTreeExpansionListener( ftm ); 
		ftm.addTreeModelListener( dt );
		
		//Root text field
		gbc.fill= GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel rootLabel = new JLabel("Enter Path and Folder Name :");
		gbl.setConstraints(rootLabel,gbc);
		add(rootLabel);

		selectedFile sd = new selectedFile(dir,15,"directory",this);//Text Line under rootLabel

		dt.addMouseListener(sd);

		// Pressing Enter in the folder field is passed to the model, which ties the folder text to
		// the tree root.
		sd.addActionListener( ftm );

		gbl.setConstraints(sd,gbc);
		add(sd);
		
		//Scrolling tree
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		// With REMAINDER the tree closes its row, and gridheight 2 together with weights of 1.0
		// lets it take up all extra space when the window is resized.
		gbc.gridheight=2;
		gbc.gridwidth=GridBagConstraints.REMAINDER;

		gbl.setConstraints(sbrText, gbc );
		add( sbrText );
		

		//Text line below tree and at the end of the window		
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		JLabel fileLabel = new JLabel("Enter File Name :");
		gbl.setConstraints(fileLabel,gbc);
		add(fileLabel);

		gbl.setConstraints(select,gbc);
		add(select);
		sd.addActionListener( select );
		dt.addTreeExpansionListener( sd );
		dt.addTreeExpansionListener( select );

		//Ok Button
		gbc.fill = GridBagConstraints.NONE;
		Button Ok = new Button("OK");
		// RELATIVE puts OK next to last in its row, and Cancel then takes REMAINDER on the same
		// row.
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		gbl.setConstraints(Ok,gbc);
		add(Ok);

		Ok.addActionListener( select );
		
		//Cancel Button
		Button Cancel = new Button("Cancel");
		// No listener is added to Cancel, so pressing it does nothing.
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbl.setConstraints(Cancel,gbc);
		add(Cancel);

	}
}
