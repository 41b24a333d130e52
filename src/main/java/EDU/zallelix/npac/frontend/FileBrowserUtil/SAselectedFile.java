/*
 * A text field that follows a directory tree and a sibling field, keeps the last chosen path, and
 * sends a file path to the viewer's file browser. Tree clicks and expansions store a path in
 * fullFilePath, with each "*" marker turned into the separator. The field then shows either the
 * file name or the directory part, depending on whether name is "file" or "directory". getEntered
 * joins the directory of fullFilePath with the typed text, so fullFilePath must be set by a click,
 * expansion or sibling event first.
 */
package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.SaveAsCtr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

public class SAselectedFile extends JTextField implements MouseListener , ActionListener , TreeExpansionListener
{
    /**
     * Only "file" and "directory" are matched, and any other value still updates fullFilePath but
     * never changes the text.
     */
    public String name;
    
    /**
     * Null until a tree event or a sibling field's action arrives; while null, getEntered returns
     * "path not defined".
     */
    public String fullFilePath;

    SaveAsCtr viewer;
    
    /**
     * Copied from the viewer once in the constructor, so later changes on the viewer are not seen.
     */
    public String fileSeparator;

    public SAselectedFile(String str, int sizeW, String name, SaveAsCtr viewer)
    {
	super(str,sizeW);
	this.name = name;
	addActionListener(this);
        this.viewer = viewer;
        this.fileSeparator = this.viewer.fileSeparator;
        
    } // end of constructor SAselectedFile
    //--------------------------------------   
    public void actionPerformed(ActionEvent ae)
    {
	String cmd = ae.getActionCommand();
	 String path = null;

	 path = getEntered();
		     
	// An event from a sibling text field (the directory field) is a path update: its text becomes
	// fullFilePath; Enter in this field or OK sends the file name to the browser.
	if (ae.getSource() != this && ae.getSource().getClass().getSuperclass() == this.getClass().getSuperclass()) 
		{ 
		 // For a JTextField whose action command was never set, this is the sibling's current
		 // text.
		 fullFilePath = cmd;
		 System.out.println("getting event from Directory");  
		}
	else
		{
		if (name.equals("file"))
			{
			System.out.println("File :"+path+" are sent in " +
			"ActionPerformed!!!");
			viewer.fileBrowser.setFileName(path);
			}
		}
    }
    //--------------------------------------------------------
    public String getEntered()
    {
    String path = null;
    String contents = getText();

    if (fullFilePath == null) { path = "path not defined";}
    else
       {
       int left_find = fullFilePath.lastIndexOf(fileSeparator);

       // Keeps the directory part and appends the typed text, e.g. "/a/b/c" with "x" gives
       // "/a/b/x" and "/c" gives "/x"; with no separator the text is appended to the whole path.
       if (left_find >= 0) 
                  {
	          path = fullFilePath.substring(0, left_find); 
                  path = path + fileSeparator + contents;
	          }
       else
	          {
	          path = fullFilePath + fileSeparator + contents;
 	          }
       }
    return path;
} // end of getEntered 
    //--------------------------------
    public  void mouseClicked(MouseEvent e)
    {
    String fileName = null;

    String dirName = null;


	System.out.println("inside "+" SAselectedFile"+"!!!");
	// The cast assumes this listener is only added to a DirTree, and any other component throws
	// ClassCastException.
	JTree tree = (DirTree)e.getComponent();
        int selRow = tree.getRowForLocation(e.getX(),e.getY());
	TreePath selPath = tree.getPathForLocation(e.getX(),e.getY());
	if (selPath != null)
	{
	fullFilePath  = DirTree.getSelectedItem(selPath);

	// replace every "*" marker with the file separator
	int i = 0;
 	int start = 0; 
	// Each pass replaces one "*" and moves start past it, so with "/" the text "a*b*c" becomes
	// "a/b/c"; the loop ends when indexOf returns -1.
	while (i > -1 & start < fullFilePath.length())
		{
		i = fullFilePath.indexOf("*", start);
		if (i > -1)  
			{
		    fullFilePath = fullFilePath.substring(0,i)+fileSeparator+
                                   fullFilePath.substring(i+1);
		    start = i+1;
			}
		// The split is redone on every pass, and the last pass wins: "/a/b/c" gives fileName "c"
		// and dirName "/a/b".
		int left_find = fullFilePath.lastIndexOf(fileSeparator);

		fileName = fullFilePath.substring(left_find+1);
		dirName= fullFilePath.substring(0, left_find); 
		}  	

	System.out.println("dirName     :" +  dirName);

	// The text changes only when the click lands on a row.
	if(selRow != -1)
	{
	if(e.getClickCount() == 1) 
		{
		System.out.println("One Click pressed inside SAselectedFile !!!");
		if (name.equals("file"))
			{
		        setText ( fileName);
	        	System.out.println("file name: "+fileName);
		        } 
		 else if (name.equals("directory"))
			{ 
		 
		         setText (dirName);
	 	         System.out.println("dir name: "+dirName);
			} 
		}
	else if(e.getClickCount() == 2) 
		{
		System.out.println("Two Cliect pressed inside SAselectedFile !!!");
		if (name.equals("file"))
			{
		         setText ( fileName);
			}
		 else if (name.equals("directory"))
			{ 
		         setText (dirName);
			} 
		// fileName is empty when the path ends in the separator, so a double click on such a node
		// sends nothing.
		if (fileName.length() > 0 &&  name.equals("file"))
			{
			// The field now holds fileName, so the joined path equals fullFilePath.
			String path = getEntered();
			System.out.println("File :"+path+" are sent!!!");
			viewer.fileBrowser.setFileName(path);
			}
		} 
	    }
	}
    }
public void mouseEntered(MouseEvent e)
{
}
//-------------------------------------
public void mouseExited(MouseEvent e)
{
}
//-------------------------------------
public void mousePressed(MouseEvent e)
{
}
//-------------------------------------
public void mouseReleased(MouseEvent e){}
//-------------------------------------     
public void treeCollapsed(TreeExpansionEvent e) 
{
        System.out.println("treeCollapsed is Called !!");

}
public void treeExpanded(TreeExpansionEvent e) 
{ 
	System.out.println("treeExpanded is Called !!");

    // A trailing "*" becomes the separator, then the first remaining one is replaced: "a*b*" gives
    // "a*b/" and then "a/b/".
    String newDirName = DirTree.getSelectedItem(e.getPath());
System.out.println("newDirName "+newDirName);
    if (newDirName.endsWith("*")) 
	{
	newDirName = newDirName.substring(0, newDirName.length() - 1);
	newDirName = newDirName+fileSeparator;
	} 
int index = newDirName.indexOf("*");
    if (index > -1)
	{
    newDirName = newDirName.substring(0, index)+fileSeparator+
                newDirName.substring(index+1);
	}
    System.out.println("corrected name: "+newDirName);
    if (name.equals("directory")) { setText (newDirName); }
	
    // Because of the trailing separator, a later Enter in the file field gives "/a/b/" plus "x",
    // that is "/a/b/x".
    fullFilePath = newDirName;
}
//-------------------------------------   
} // end of SAselectedFile
