/*
 * Text field that follows a directory tree and fills itself from it in one of two modes, chosen by
 * name being "file" or "directory". Mouse clicks and tree expansions record the chosen tree path
 * in fullFilePath, with asterisks turned into separators, and set the text to its last part or its
 * directory part. getEntered joins the typed text with the directory part of fullFilePath; in file
 * mode a double click or an action event of its own passes that result on to the viewer.
 */
package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.FileBrowserCtr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class FBselectedFile extends JTextField
   implements MouseListener, ActionListener, TreeExpansionListener {
  public String name;
  /**
   * Last path chosen in the tree or received from the directory field; getEntered takes its
   * directory part. While it is null, getEntered returns a message instead of a path.
   */
  public String fullFilePath;
  FileBrowserCtr viewer;
  public String fileSeparator;

  public FBselectedFile(String text,int columns, String name,FileBrowserCtr viewer) {
    super(text, columns);
    this.name = name;
    // Registering itself makes Enter in this field call actionPerformed with this field as the
    // source.
    addActionListener(this);
    this.viewer = viewer;
    fileSeparator = this.viewer.fileSeparator;
  }


  public void actionPerformed(ActionEvent evt) {
    String dirFullPath = evt.getActionCommand();
    String str = getEntered();
    // Events from another field with the same superclass carry a directory path, which is stored
    // as the base for getEntered.
    if (evt.getSource() != this && evt.getSource().getClass().getSuperclass() == this.getClass().getSuperclass()) {
     fullFilePath = dirFullPath;
     System.out.println("getting event from Directory");
    }
    else {
     // Only file mode reacts to its own events, passing the joined path to both the viewer and its
     // fileBrowser; without a base path the message string from getEntered is what gets sent.
     if (name.equals("file")) {
       System.out.println("File :"+str+" are sent in ActionPerformed!!!");
       viewer.setCurrentFile(str);
       viewer.fileBrowser.setFileName(str);
     }
   }
  }

  /**
   * Joins the text with the directory part of fullFilePath; e.g. path "/a/b/c" and text "x" give
   * "/a/b/x", and "/c" gives "/x". With no separator the whole path is kept as the directory.
   */
  public String getEntered() {
  String str = getText();
  String path = fullFilePath;
  if(path==null)
    return "path not defined";
  int lastIndex = path.lastIndexOf(fileSeparator);
  if (lastIndex >= 0) {
    String tpath = path.substring(0,lastIndex);
    tpath = tpath+fileSeparator;
    tpath = tpath+str;
    return tpath;
  }
  else
    return path+fileSeparator+str;
 }

  public void mouseClicked(MouseEvent e) {
   String dirName = null;
   String filemask = null;
   System.out.println("inside  FBselectedFile!!!");
   // The cast requires the clicked component to be an FBDirTree; row and path both come from the
   // click point.
   JTree tree = (FBDirTree)e.getComponent();
   int row = tree.getRowForLocation(e.getX(), e.getY());
   TreePath  selPath = tree.getPathForLocation(e.getX(), e.getY());
   if (selPath != null) {
      String directPath = FBDirTree.getSelectedItem(selPath);
      fullFilePath = directPath;
      int last;
      int first =0;
      int scanLength=0;
      // each asterisk in the tree path stands for a file separator
      while (((first > -1) & ( scanLength < directPath.length()))) {
         first = directPath.indexOf("*", scanLength);
         if (first > -1) {
            directPath = directPath.substring(0,first)
                       +fileSeparator+ directPath.substring(first+1);
            fullFilePath = directPath;
         scanLength = first +1;
         }
       last = directPath.lastIndexOf(fileSeparator);
       filemask = directPath.substring(last+1);
       dirName = directPath.substring(0,last);

     }
      System.out.println("dirName     :"+ dirName);
     // A click off any row leaves the text unchanged, though fullFilePath was already updated
     // above.
     if (row != -1) {
       if (e.getClickCount() == 1) {
         System.out.println("One Click pressed inside FBselectedFile !!!");
         if (name.equals("file")) {
           setText(filemask);
           System.out.println("file name: "+filemask);
         }
         else  if (name.equals("directory")) {
           setText(dirName);
           System.out.println("dir name: "+dirName);
         }
       }
       else if (e.getClickCount() == 2) {
         System.out.println("Two Cliect pressed inside FBselectedFile !!!");
         if (name.equals("file")) {
           setText(filemask);
         }
         else if (name.equals("directory")) {
           setText(dirName);
         }
         // After setText, getEntered joins the directory part of fullFilePath with filemask, so a
         // double click on "a*b*c" sends "a/b/c"; an empty filemask, as for a path ending in a
         // separator, sends nothing.
         if (filemask.length() > 0 && (name.equals("file"))) {
           String str2 = getEntered();
           System.out.println("File :"+str2+" are sent!!!");
           viewer.fileBrowser.setFileName(str2);
         }
       }
     }
   }
  }

  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}


  public void treeCollapsed(TreeExpansionEvent e) {
    System.out.println("treeCollapsed is Called !!");
  }

  public void treeExpanded(TreeExpansionEvent e) {
    System.out.println("treeExpanded is Called !!");

    TreePath selPath = e.getPath();
    String newDirName = DirTree.getSelectedItem(selPath);
    System.out.println("newDirName "+ newDirName);

    // A trailing asterisk becomes a separator, then only the first remaining one is replaced:
    // "usr*local*" becomes "usr/local/".
    if (newDirName.endsWith("*")) {
      newDirName = newDirName.substring(0,newDirName.length()-1)+ fileSeparator;
    }
    int endindex = newDirName.indexOf("*");
    if (endindex > -1) {
      newDirName = newDirName.substring(0,endindex) + fileSeparator
                   +newDirName.substring(endindex+1);
    }
    System.out.println("corrected name: "+ newDirName);
    if (name.equals("directory"))
      setText(newDirName);
    // Set in both modes; when the path ends in a separator, as in that example, a later getEntered
    // returns it followed by the typed text.
    fullFilePath = newDirName;
  }


}
