/*
 * Keeps a Swing tree of directory listings that fills in lazily. Each directory node gets a single
 * dummy child so it shows as expandable, and only when it is expanded is that dummy swapped for
 * the real entries. Listings come from the shared static viewer's fileBrowser.refreshDirectory,
 * whose array holds the current directory first, a second entry that is skipped, and entries from
 * the third slot on; constructTree and updateTree turn such an array into nodes. treeExpanded
 * rebuilds the path string with getSelectedItem and hands directory paths to
 * getSelectedDirContent, which refills the node and fires removal and insertion events, while
 * actionPerformed replaces everything below the root.
 */
package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.FileBrowserCtr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FBFileTreeModel extends DefaultTreeModel
      implements TreeExpansionListener,
                 ActionListener {
 /**
  * Static so the static constructTree and updateTree can reach it; each new model overwrites it,
  * so all instances share the last viewer passed in.
  */
 static FileBrowserCtr viewer;
 DefaultMutableTreeNode  root;
 /**
  * Appended after directory names in getSelectedItem; treeExpanded recognises a directory path by
  * this trailing separator.
  */
 String fileSeparator = "/";

 public FBFileTreeModel(String rootDirName, FileBrowserCtr viewer) {
   // constructTree runs inside super(), before the assignment below, so any listing it fetches
   // goes through the viewer stored by an earlier call.
   super(FBFileTreeModel.constructTree(rootDirName));
   FBFileTreeModel.viewer = viewer;
   root = (DefaultMutableTreeNode) this.getRoot();
 }

 public void actionPerformed(ActionEvent evt) {
   // The action command carries a full directory path; it is used both to list the directory and
   // as the root node's new name.
   String dirFullPath = evt.getActionCommand();
   System.out.println("ActionListener: directory name: "+dirFullPath);
   root.removeAllChildren();
   updateTree(dirFullPath, root, dirFullPath);

   System.out.println("After updateTree");
   // reload tells listeners the structure changed from the root down, since the children were
   // replaced without per-node events.
   reload();
   System.out.println("ActionListener:inside FBFileTreeModel");
 }

 public static DefaultMutableTreeNode constructTree(String rootDirName) {
   DefaultMutableTreeNode fileNode = null;
   DefaultMutableTreeNode root = null;
   System.out.println("start constructTree: "+rootDirName);
   String filter = FileBrowserCtr.InitialRootDir;
   System.out.println("Filter :"+filter);
   // For the initial root directory no listing is fetched and the tree is a lone directory node
   // named "." with no children.
   if (rootDirName.equals(filter)) {
      // only a root directory node named "." is returned
     TreeNodeInfo rootDirInfo = new TreeNodeInfo(".");
     rootDirInfo.setDir();
     root = new DefaultMutableTreeNode(rootDirInfo);
     return root;
   }
   String[] filesList = viewer.fileBrowser.refreshDirectory(rootDirName);
              // here we assume that the first name is always for local
              // and the second - for remote directory
              // and real list of files starts with third
   String currentDirLoc = filesList[0];
   TreeNodeInfo rootDirInfo = new TreeNodeInfo(currentDirLoc);
   rootDirInfo.setDir();
   root = new DefaultMutableTreeNode(rootDirInfo);
   System.out.println("rootDir "+currentDirLoc);
   TreeNodeInfo nodeInfo;
   String fname = null;
   int numberOfFiles = filesList.length;
   // Entries start at index 2, and "." and ".." are dropped; a listing of five names whose slots 2
   // and 3 are "." and ".." yields one child.
   for (int i=2; i<numberOfFiles; i++) {
     fname = filesList[i];
     System.out.println("file "+fname);
     nodeInfo = new TreeNodeInfo(fname);
     if (!nodeInfo.filename.equals(".") &&
         !nodeInfo.filename.equals("..")) {
       System.out.println("adding to TREE");
       fileNode = new DefaultMutableTreeNode(nodeInfo);
       root.add(fileNode);
       // add dummy node for any directory
       if (nodeInfo.isDir) {
         // The placeholder gives the node a child so the tree shows an expand handle; isDirDummy
         // later recognises it and getSelectedDirContent replaces it.
         TreeNodeInfo dummyDir = new TreeNodeInfo(".");
         dummyDir.setDummyFileName();
         fileNode.add(new DefaultMutableTreeNode(dummyDir));
       }
     }
   }
   return root;
 }

 public void getSelectedDirContent(TreePath selPath) {
   DefaultMutableTreeNode currDirNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
   TreeNodeInfo currNodeInfo = (TreeNodeInfo) currDirNode.getUserObject();
   // The first child is captured before removeAllChildren so the removal event can name it;
   // directory nodes built by constructTree and updateTree always have at least one child, a dummy
   // or real entries, which getChildAt(0) needs.
   TreeNode deletedChildNode = currDirNode.getChildAt(0);
   if (isDirDummy(currDirNode)) {
      // we have to remove and reload only if we have dummy children
     String newDirName = getSelectedItem(selPath);
     currDirNode.removeAllChildren();
     // updateTree renames the node to its own filename and returns how many children it added, at
     // least 1 since an empty listing gets a fresh dummy; an empty directory therefore stays
     // dummy-marked and is fetched again on every expansion.
     int number = updateTree(newDirName,currDirNode, currNodeInfo.filename );
     int[] removeIndex = new int[1];
     removeIndex[0] = 0;
     TreeNode removedNodes[] = new TreeNode[1];
     removedNodes[0] = deletedChildNode;
     // The removal of the old dummy at index 0 is reported before the insertions at indexes 0 to
     // number-1, so listeners see the child count drop to zero and then grow to number, matching
     // the node's actual state.
     nodesWereRemoved(currDirNode, removeIndex, removedNodes);
     int inIndex[] = new int[number];
     for (int i=0; i<number; i++)
       inIndex[i] = i;
     nodesWereInserted(currDirNode, inIndex);
   }
 }

  public String getSelectedItem(TreePath selPath) {
    int pathCount = selPath.getPathCount();

    // Example: a path "." (directory) > "src" (directory) > "Main.java" (file) gives
    // "./src/Main.java", and a path ending at "src" gives "./src/".
    String parent = "";
    for(int i=0; i<pathCount;i++) {
       DefaultMutableTreeNode currentNode =
         (DefaultMutableTreeNode) selPath.getPathComponent(i);
         TreeNodeInfo thisNodeInfo = (TreeNodeInfo) currentNode.getUserObject();
         String localPart = "";
         // The first component also gets a separator whenever the path goes deeper, even if it is
         // not marked as a directory.
         if (thisNodeInfo.isDir ||
            (pathCount > 1 && i == 0))
           localPart = fileSeparator;
       parent +=  thisNodeInfo.filename + localPart;
    }
    return parent;

  }

  public boolean isDirDummy(
      DefaultMutableTreeNode selectedNode) {
    // Precondition: the node has at least one child, since getChildAt(0) is read before the
    // checks. A loaded directory with one real child is not dummy because that child was not
    // marked with setDummyFileName.
    TreeNodeInfo selectedNodeInfo = (TreeNodeInfo) selectedNode.getUserObject();
    TreeNodeInfo childNodeInfo =
      (TreeNodeInfo) ((DefaultMutableTreeNode) selectedNode.getChildAt(0)).getUserObject();
    if (selectedNodeInfo.isDir  &&
        selectedNode.getChildCount() == 1 &&
        childNodeInfo.isDummyFileName()) {
      System.out.println("it is Dummy Node");
      return true;
    }
    System.out.println("it is NOT Dummy Node");
    return false;

  }


  public void treeCollapsed(TreeExpansionEvent e) {
    System.out.println("treeCollapsed is Called !!");
  }

  public void treeExpanded(TreeExpansionEvent e) {
    System.out.println("treeExpanded is Called !!");

    TreePath selPath = e.getPath();
    System.out.println("selPath count ="+selPath.getPathCount());
    String newDirName = getSelectedItem(selPath);

    System.out.println("newDirName "+ newDirName);
    // Only a path ending in the separator, which getSelectedItem produces when the last node is a
    // directory, is loaded; expanding anything else only logs.
    int endindex = newDirName.lastIndexOf(fileSeparator);
    if (endindex == newDirName.length()-1) {
      getSelectedDirContent(selPath);
      System.out.println("Getting Ne directory contents: "+newDirName);
    }
  }

  /**
   * Static twin of constructTree that fills an existing node instead of creating one: the node's
   * user object becomes a directory entry named rootName (the listing's first slot is only
   * logged), and children are appended without firing events, so callers must notify listeners
   * themselves.
   */
  public static int updateTree(String dirFullPath, DefaultMutableTreeNode  rootNode, String rootName) {
   int added = 0;

   System.out.println("Filter :updateTree:"+dirFullPath);
   String[] filesList = viewer.fileBrowser.refreshDirectory(dirFullPath);
              // here we assume that the first name is always for local
              // and the second - for remote directory
              // and real list of files starts with third
   String currentDirLoc = filesList[0];
   TreeNodeInfo rootDirInfo = new TreeNodeInfo(rootName);
   rootDirInfo.setDir();
   rootNode.setUserObject(rootDirInfo);

   DefaultMutableTreeNode fileNode = null;
   System.out.println("rootDir "+currentDirLoc);
   TreeNodeInfo nodeInfo;
   String fname = null;
   int numberOfFiles = filesList.length;
   for (int i=2; i<numberOfFiles; i++) {
     fname = filesList[i];
     System.out.println("file "+fname);
     nodeInfo = new TreeNodeInfo(fname);
     if (!nodeInfo.filename.equals(".") &&
         !nodeInfo.filename.equals("..")) {
       System.out.println("adding to TREE");
       added ++;
       fileNode = new DefaultMutableTreeNode(nodeInfo);
       rootNode.add(fileNode);
       // add dummy node for any directory
       if (nodeInfo.isDir) {
         TreeNodeInfo dummyDir = new TreeNodeInfo(".");
         dummyDir.setDummyFileName();
         fileNode.add(new DefaultMutableTreeNode(dummyDir));
       }
     }
   }
   // An empty listing, such as one holding only "." and "..", gets one dummy child and returns 1,
   // keeping the node expandable and the caller's index array non-empty.
   if (added == 0) {
      TreeNodeInfo dummyDir = new TreeNodeInfo(".");
      dummyDir.setDummyFileName();
      rootNode.add(new DefaultMutableTreeNode(dummyDir));
      added +=1;
   }
   return added;
  }

  /**
   * Alternative to updateTree that reads the listing over HTTP instead of from fileBrowser: the
   * first line is the current directory, the second is read and only logged, and each further line
   * is an entry, filtered and given dummies as in updateTree.
   */
  public int updateTreeX(String dirFullPath, DefaultMutableTreeNode  rootNode, String rootName) {
   BufferedReader listFromServer = null;
   int added = 0;
   URL url;
    String host = "fileserver.example";
    int port = 1252;
   System.out.println("updateTree:Filter :/tmp");

   try {
         // dirFullPath is appended as the raw query string of a GET request.
         url = new URL("http", host, port, "/cgi-bin/readAllFiles.pl?"+dirFullPath);
            URLConnection connection = url.openConnection();
            // Caching is turned off so each call reflects the server's current listing.
            connection.setUseCaches(false);
            listFromServer = new BufferedReader(new InputStreamReader(connection.getInputStream()));
           } catch (MalformedURLException ex) {
             System.out.println("URL error in actionPerformed (run) "+ ex);
           } catch (IOException ex) {
             System.out.println("IOException in actionPerformed (run)"+ ex);
           }
   String currentDirLoc = null;
   String fname;
   DefaultMutableTreeNode fileNode = null;
   TreeNodeInfo nodeInfo;
   try {
      // listFromServer is still null if opening the stream failed; that ends here as an empty
      // listing.
      if (listFromServer == null) throw new IOException("no listing from "+host);
      currentDirLoc = listFromServer.readLine();

     // The node is renamed only after the first line is read; when the stream never opened, the
     // node keeps its old user object and ends with just a dummy child.
     TreeNodeInfo rootDirInfo = new TreeNodeInfo(rootName);
     rootDirInfo.setDir();
     rootNode.setUserObject(rootDirInfo);
     System.out.println("rootDir "+currentDirLoc + " dirFullPath ="+dirFullPath);
     String total = listFromServer.readLine();
     System.out.println("total xxxx "+total);
      while ((fname = listFromServer.readLine())!= null) {
        System.out.println("file "+fname);
        nodeInfo = new TreeNodeInfo(fname);
        if (!nodeInfo.filename.equals(".") &&
         !nodeInfo.filename.equals("..")) {
          System.out.println("adding to TREE");
          added ++;
          fileNode = new DefaultMutableTreeNode(nodeInfo);
          rootNode.add(fileNode);
       // add dummy node for any directory
          if (nodeInfo.isDir) {
           TreeNodeInfo dummyDir = new TreeNodeInfo(".");
           dummyDir.setDummyFileName();
           fileNode.add(new DefaultMutableTreeNode(dummyDir));
         }
       }
     }
   } catch (IOException ex) {
     System.out.println("IOException in readLine()"+ ex);
   } finally {
     // The reader is closed in finally whether the loop ended at end of stream or on an error; a
     // failure while closing is ignored.
     if (listFromServer != null) try { listFromServer.close(); } catch (IOException ex) {}
   }
   System.out.println("end of performe ");
   if (added == 0) {
      TreeNodeInfo dummyDir = new TreeNodeInfo(".");
      dummyDir.setDummyFileName();
      rootNode.add(new DefaultMutableTreeNode(dummyDir));
      added +=1;
   }
   return added;
  }

}
