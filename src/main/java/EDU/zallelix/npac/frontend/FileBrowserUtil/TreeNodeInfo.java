package EDU.zallelix.npac.frontend.FileBrowserUtil;

import java.io.File;

/*
 * Class for holding information about the tree node
 */

public class TreeNodeInfo
{
		public String filename; // name of the file or directory
		public boolean isDir; // true if directory

		public TreeNodeInfo(String filename)
		{
			// A "<DIR>" prefix marks a directory; six characters are cut, the prefix plus one
			// following character.
			if (filename.startsWith("<DIR>"))
			{
				isDir = true;
				this.filename = filename.substring(6);
			}
			else
			{
				isDir = false;
				this.filename = filename;
			}
		}

		// true if this node holds the dummy ".." entry
		public boolean isDummyFileName()
		{
			String dummyFname = "..";
			dummyFname = dummyFname + File.separator;
			if (filename.equals(dummyFname))
				return true;
			return false;
		}

		// marks the node as a directory
		public void setDir()
		{
			isDir = true;
		}

		/**
		 * Turns this node into the ".." parent entry, matching what isDummyFileName checks, and
		 * marks it a directory.
		 */
		public void  setDummyFileName()
		{
			filename = "..";
			filename = filename + File.separator;
			setDir();
		}

		public String toString()
		{
			return filename;
		}
	}
