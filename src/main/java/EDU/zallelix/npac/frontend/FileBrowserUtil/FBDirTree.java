/*
 * Displays a directory tree of DefaultMutableTreeNode nodes that carry TreeNodeInfo, tied to a
 * FileBrowserCtr viewer, and logs clicks and model events to standard output. Because the
 * constructor registers the tree as its own mouse listener, mouseClicked only sees clicks on this
 * tree. A double click on a row notifies expansion listeners, and the static getSelectedItem turns
 * a path into one string, logging its start and end.
 */
package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.FileBrowserCtr;

import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

// This class derives from JTree and logs mouse clicks
// and tree model events
public class FBDirTree extends JTree implements MouseListener,TreeModelListener {
 
  JLabel            filterLable;
  JTextField        filterText, hostText, portText;

  public DefaultMutableTreeNode top;
  public DefaultMutableTreeNode rootNode;
  
  String rootDir;
  String relativeRootDir;
  DefaultMutableTreeNode[] stack = new DefaultMutableTreeNode[16];
  int s_top=0;
  static JFrame frame;
  Panel p;
  
  public FileBrowserCtr viewer;
  
  DataInputStream dis;
  DataOutputStream dos;
  
  public FBDirTree(DefaultTreeModel dtm,FileBrowserCtr viewer) {
    super(dtm);
    this.addMouseListener(this);
    this.viewer = viewer;
  }
  
  /**
   * Concatenates filenames from root to leaf, adding "*" after each directory and after the root
   * when the path has two or more nodes. For example, root r, directory d and file f give "r*d*f",
   * and a single non-directory root gives "r". Each node must be a DefaultMutableTreeNode whose
   * user object is a TreeNodeInfo, or a cast fails.
   */
  public static String getSelectedItem(TreePath tp)
  {
    int count = tp.getPathCount();

    String path = "";
    System.out.println("start getSelectedItem...");
	  
    for (int i=0;i<count;i++)
    {
	DefaultMutableTreeNode node = 
	  (DefaultMutableTreeNode)tp.getPathComponent(i);
      TreeNodeInfo nodeInfo = (TreeNodeInfo)node.getUserObject();
      String q = "";
      if ( nodeInfo.isDir || (count>1&&i==0))
      {
	  q="*";
      }
      path+=nodeInfo.filename+q;
      
    }
    System.out.println("end getSelectedItem...");
    return path;
    
  }


  public void mouseClicked(MouseEvent e) {
    System.out.println("inside DIRTREE !!!");
    FBDirTree tree = (FBDirTree)e.getComponent();
    
    // Return the row that contains the specified coordinates it 
    // returns -1 otherwise.
    int row = tree.getRowForLocation( e.getX(), e.getY() );
    TreePath tp = tree.getPathForLocation( e.getX(), e.getY());

    // A row of -1 means the click hit no node, so nothing happens.
    if ( row == -1 )
    {
    }
    else
    {
   if( e.getClickCount() == 1 )
    {
    	System.out.println("One Cliect pressed inside DIRTREE !!!");
    }
   else if( e.getClickCount() == 2 )
    {
    	System.out.println("Two Cliect pressed inside DIRTREE !!!");
    	// Only notifies TreeExpansionListeners about tp; the expanded state itself is left as it
    	// is.
    	fireTreeExpanded(tp);
    
    }

    }
  }
  
  public void mouseEntered(MouseEvent e) {
  }
  
  public void mouseExited(MouseEvent e) {
  }
  
  public void mousePressed(MouseEvent e) {
  }
 public void mouseReleased(MouseEvent e) {
  }
  
  public void treeNodesChanged(TreeModelEvent e)
  {
  	System.out.println("treeNodesChanged is CALLED !!! ");
  	
  }
  
  public void treeNodesInserted(TreeModelEvent e)
  {
  	System.out.println(" treeNodesInserted  is CALLED !!! ");
  
  }
 public void treeNodesRemoved(TreeModelEvent e)
  {
  	System.out.println("treeNodesRemoved  is CALLED !!! ");
  }
  public void treeStructureChanged(TreeModelEvent e)
  {
  	System.out.println("treeStructureChanged  is CALLED !!! ");
  	TreePath tp = e.getTreePath();
  	// The row is -1 if the path is not visible.
  	int row = getRowForPath(tp);
  	System.out.println("treeStructureChanged:row:" + row);
  }
}
