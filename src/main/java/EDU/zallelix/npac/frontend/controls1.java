package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

/*
  USGSmap module: a button opens the map frame on the map images
  of the applet's own web server; the map choices made there
  reach the module through setValue
*/

public class controls1 extends controls implements ActionListener {

    usgsFrame newframe;
    int sPort;

    controls1(String deviceHost,int SPORT,GraphWindow gw)
    {
      super(deviceHost,SPORT,gw);
      sPort = SPORT;
      setLayout(new GridLayout(5, 1));
      setBackground(Color.cyan);
      add(new Label("USGS map", Label.CENTER));
      Button showbutton = new Button("Show the map");
      showbutton.addActionListener(this);
      add(showbutton);
    }

  public void actionPerformed(ActionEvent Event) {
    URL codeBase = GWindow.applet.getCodeBase();
    newframe = new usgsFrame(GWindow.applet, this, codeBase.getHost(), codeBase.getPort());
    }

}
