/*
 * Panel with a single button that tells the connected module to send its file; pressing it writes
 * the plain string SEND to the socket opened by the base class.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
  creates a button
  to send file 
      
*/

public class SendFileToggle extends controls implements ActionListener {


    String message;
    usgsFrame newframe;
    int y0,dr,r1;
    int sPort;

    SendFileToggle(String deviceHost,int SPORT,GraphWindow gw)
    {
      super(deviceHost,SPORT,gw);
      sPort = SPORT;
      System.err.println("SendFileToggle: "+(sPort));
      setLayout(new GridLayout(5, 1));
      setBackground(Color.cyan);

      // add control buttons and actionlisteners
      Label lbl;
    
    
     // add the send button
        lbl = new Label("Send File", Label.CENTER);
        add(lbl);
        Button showbutton = new Button("Send the file now");
        showbutton.addActionListener(this);
        add(showbutton);
    
    }

  public void actionPerformed(ActionEvent Event) {
    // setValue only logs when the connector thread has not yet opened the socket, so an early
    // press sends nothing.
    this.setValue("SEND");
    }
    
}
