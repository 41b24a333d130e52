/*
 * Adds a placeholder label to a controls panel and, while constructing, starts a startThread that
 * is given this panel.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Label;

public class MonitorProgress extends controls{
  boolean completed;

  public MonitorProgress (String str_uc,int i,GraphWindow gw) {
      super(str_uc,i,gw);
      add(new Label("MonitorProgress controls"));
      startThread sThread = new startThread(this);
      sThread.start();  //  start() --> run() 
  }
}
