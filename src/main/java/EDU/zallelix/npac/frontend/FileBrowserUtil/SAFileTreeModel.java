package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.SaveAsCtr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * SaveAs counterpart of FBFileTreeModel: the tree starts as the initial root, a single directory
 * node "."; Enter in the folder field lists that folder, and expanding a directory that still holds
 * only its dummy child lists it. Listings come from the viewer's SaveAs object: folder, folder, then
 * names, folders as "<DIR> name".
 */
public class SAFileTreeModel extends DefaultTreeModel
      implements TreeExpansionListener, ActionListener {
 SaveAsCtr viewer;
 DefaultMutableTreeNode root;
 String fileSeparator = "/";

 public SAFileTreeModel(String rootDirName, SaveAsCtr viewer) {
   super(new DefaultMutableTreeNode(dirInfo(".")));
   this.viewer = viewer;
   root = (DefaultMutableTreeNode) getRoot();
 }

 static TreeNodeInfo dirInfo(String name) {
   TreeNodeInfo info = new TreeNodeInfo(name);
   info.setDir();
   return info;
 }

 protected String[] refreshDirectory(String dir) {
   return viewer.fileBrowser.refreshDirectory(dir);
 }

 public void actionPerformed(ActionEvent evt) {
   String dirFullPath = evt.getActionCommand();
   System.out.println("ActionListener: directory name: "+dirFullPath);
   root.removeAllChildren();
   root.setUserObject(dirInfo(dirFullPath));
   addFiles(root, refreshDirectory(dirFullPath));
   reload();
 }

 /**
  * Adds the names from index 2 on, skipping "." and ".."; each directory gets a dummy child, and
  * an empty listing leaves one dummy, as in FBFileTreeModel.updateTree. Returns the count added.
  */
 int addFiles(DefaultMutableTreeNode node, String[] filesList) {
   int added = 0;
   for (int i=2; i<filesList.length; i++) {
     TreeNodeInfo nodeInfo = new TreeNodeInfo(filesList[i]);
     if (nodeInfo.filename.equals(".") || nodeInfo.filename.equals(".."))
       continue;
     DefaultMutableTreeNode fileNode = new DefaultMutableTreeNode(nodeInfo);
     node.add(fileNode);
     added++;
     if (nodeInfo.isDir)
       fileNode.add(dummyNode());
   }
   if (added == 0) {
     node.add(dummyNode());
     added = 1;
   }
   return added;
 }

 static DefaultMutableTreeNode dummyNode() {
   TreeNodeInfo dummyDir = new TreeNodeInfo(".");
   dummyDir.setDummyFileName();
   return new DefaultMutableTreeNode(dummyDir);
 }

 public void treeCollapsed(TreeExpansionEvent e) {
   System.out.println("treeCollapsed is Called !!");
 }

 public void treeExpanded(TreeExpansionEvent e) {
   TreePath selPath = e.getPath();
   DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
   // only a directory whose sole child is the dummy is listed
   if (node.getChildCount() != 1 ||
       !((TreeNodeInfo) ((DefaultMutableTreeNode) node.getFirstChild()).getUserObject()).isDummyFileName())
     return;
   String dir = "";
   for (int i=0; i<selPath.getPathCount(); i++)
     dir += ((DefaultMutableTreeNode) selPath.getPathComponent(i)).getUserObject() + fileSeparator;
   System.out.println("Getting directory contents: "+dir);
   Object[] dummy = { node.getFirstChild() };
   node.removeAllChildren();
   nodesWereRemoved(node, new int[] {0}, dummy);
   int number = addFiles(node, refreshDirectory(dir));
   int[] inIndex = new int[number];
   for (int i=0; i<number; i++)
     inIndex[i] = i;
   nodesWereInserted(node, inIndex);
 }
}
