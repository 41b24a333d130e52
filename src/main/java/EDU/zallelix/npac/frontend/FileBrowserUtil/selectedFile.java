/*
 * A text field that listens to a directory tree and to its own Enter key, and hands a chosen file
 * to the controls panel. Tree clicks and expansions set fullFilePath, and the field then shows the
 * file name or the directory part, depending on name. A double click on a file, or Enter in the
 * file field, passes the result of getEntered to viewer.setValue with a "FILE" prefix. getEntered
 * depends on fullFilePath being set by an earlier tree or sibling event.
 */
package EDU.zallelix.npac.frontend.FileBrowserUtil;

import EDU.zallelix.npac.frontend.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * Same role as SAselectedFile, but listening to a DirTree and replacing only the first "*" marker;
 * a chosen file goes to the panel's module as "FILE"+path.
 */
public class selectedFile extends JTextField implements MouseListener , ActionListener , TreeExpansionListener
{
    public String name;
    
    /**
     * Shared by every handler; while null, getEntered returns "path not defined".
     */
    public String fullFilePath;

    controls viewer;
    
    public String fileSeparator;

    public selectedFile(String str, int sizeW, String name, controls viewer)
    {
	super(str,sizeW);
	this.name = name;
	addActionListener(this);
        this.viewer = viewer;
        // Fixed to "/", so every split and join here uses "/" whatever the platform.
        this.fileSeparator = "/";
        
    } // end of constructor selectedFile
    //--------------------------------------   
    public void actionPerformed(ActionEvent ae)
    {
	String cmd = ae.getActionCommand();
	 String path = null;

	 path = getEntered();
		     
	// An action from another field with the same superclass, such as the directory field, only
	// replaces fullFilePath with that field's action command, which by default is its text.
	if (ae.getSource() != this && ae.getSource().getClass().getSuperclass() == this.getClass().getSuperclass()) 
		{ 
		 fullFilePath = cmd;
		 System.out.println("getting event from Directory");  
		}
	else
		{
		// Enter in a field whose name is not "file" sends nothing.
		if (name.equals("file"))
			{
			System.out.println("File :"+path+" are sent in " +
			"ActionPerformed!!!");
			// The "FILE" prefix marks the value as a file path for setValue: "/a/x" is sent as
			// "FILE/a/x".
			viewer.setValue("FILE"+path);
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
       // "/a/b/x" and "/c" gives "/x".
       if (left_find >= 0) 
                  {
	          path = fullFilePath.substring(0, left_find); 
                  path = path + fileSeparator + contents;
	          }
       else
	          {
	          // When there is no separator, the whole path is kept as the directory: "c" with "x"
	          // gives "c/x".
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


	System.out.println("inside "+" selectedFile"+"!!!");
	// The cast assumes the event source is a DirTree.
	JTree tree = (DirTree)e.getComponent();
        int selRow = tree.getRowForLocation(e.getX(),e.getY());
	TreePath selPath = tree.getPathForLocation(e.getX(),e.getY());
	if (selPath != null)
	{
	fullFilePath  = DirTree.getSelectedItem(selPath);
	// Only the first "*" is replaced, so "a*b*c" becomes "a/b*c".
	int i = fullFilePath.indexOf("*");
	if (i > -1)  
			{
		    fullFilePath = fullFilePath.substring(0,i)+fileSeparator+
                                   fullFilePath.substring(i+1);
			}
		// The last "/" splits the path: "/a/b/c" gives fileName "c" and dirName "/a/b".
		int left_find = fullFilePath.lastIndexOf(fileSeparator);

		fileName = fullFilePath.substring(left_find+1);
		dirName= fullFilePath.substring(0, left_find); 
		
	if(selRow != -1)
	{
	// A single click only updates the text, while a double click also sends.
	if(e.getClickCount() == 1) 
		{
		System.out.println("One Cliect pressed inside selectedfile !!!");
		if (name.equals("file"))
			{
		        setText ( fileName);
		        } 
		 else if (name.equals("directory"))
			{ 
		         setText (dirName);
			} 
		}
	else if(e.getClickCount() == 2) 
		{
		System.out.println("Two Cliect pressed inside selectedfile !!!");
		if (name.equals("file"))
			{
		         setText ( fileName);
			}
		 else if (name.equals("directory"))
			{ 
		         setText (dirName);
			} 
		// Only a double click on a file sends the full path to the panel's module.
		if (fileName.length() > 0 &&  name.equals("file"))
			{
			// The field has just been set to fileName, so the joined path matches fullFilePath.
			String path = getEntered();
			System.out.println("File :"+path+" are sent!!!");
			viewer.setValue("FILE"+path);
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

    String newDirName = DirTree.getSelectedItem(e.getPath());
    System.out.println("newDirName "+newDirName);
    // A trailing "*" becomes "/", so "/a/b*" gives "/a/b/", and any other "*" is left as it is.
    if (newDirName.endsWith("*")) 
	{
	newDirName = newDirName.substring(0, newDirName.length() - 1);
	newDirName = newDirName+fileSeparator;
	} 
    System.out.println("corrected name: "+newDirName);
    if (name.equals("directory")) { setText (newDirName); }
	
    // Stored for both roles, so Enter in the file field afterwards joins the typed name to this
    // directory: "/a/b/" with "x" gives "/a/b/x".
    fullFilePath = newDirName;
}
//-------------------------------------   
} // end of selectedFile
