package EDU.zallelix.npac.frontend;

import EDU.zallelix.npac.frontend.FileBrowserUtil.SAFileTreeModel;

import webflow.appletsocket.ClientSocket;

/**
 * Tree model of the socket panels (controls3, controls14): the folder listing is asked of the
 * panel's module as "LIST"+folder and comes back as the folder, the total and that many names,
 * folders as "<DIR> name", the shape FBFileTreeModel.updateTreeX reads.
 */
public class FileTreeModel extends SAFileTreeModel {
  controls panel;

  public FileTreeModel(String rootDirName, controls panel) {
    super(rootDirName, null);
    this.panel = panel;
  }

  protected String[] refreshDirectory(String dir) {
    ClientSocket s = (panel instanceof controls14) ? ((controls14) panel).waitUntilSocketReady() : panel.socket;
    s.send("LIST"+dir);
    String folder = s.receive();
    int total = Integer.parseInt(s.receive().trim());
    String[] list = new String[total+2];
    list[0] = folder;
    list[1] = folder;
    for (int i=0; i<total; i++)
      list[i+2] = s.receive();
    return list;
  }
}
