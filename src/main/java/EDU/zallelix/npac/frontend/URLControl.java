package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;

/*
  single control device to receive 
      in a separate thread the URL from the remote module on port
        Server_Port

   and display it

*/

public class URLControl extends controls {


    String message;

    public URLControl(String deviceHost,  int Server_Port,GraphWindow gw)
    {
      super(deviceHost,Server_Port,gw);
      
      System.out.println("Initializing URLControl !!!!");
      setLayout(new GridLayout(10, 1));
      setBackground(Color.cyan);

     // add description labels
        add(new Label("Receive URL from backend module", Label.CENTER));
        add(new Label("and show it",Label.CENTER));
        add(new Label("in seperate framw",Label.CENTER));
	
	new receiveURL(this).start();

    }

  public void run() 
  {
  }
  
}
