/*
 * Waits on a URLControl's socket for a class name, then loads that class through a
 * NetworkClassLoader pointed at the control's host and port. It opens an instance of the class as
 * a window and handles one class name per run.
 */
package EDU.zallelix.npac.frontend;

import java.awt.Frame;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.IOException;

import webflow.appletsocket.ClientSocket;

class receiveURL extends Thread
{
    URLControl parent;
    ClientSocket socket = null;
    DataInputStream dis;
    NetworkClassLoader CLoader;

//================================================================
   // constructs URL Class creation loader
   //================================================================
   public receiveURL(URLControl cont)
   {
     parent = cont;
   }
   //================================================================
   public void run()
   {
     while(parent.socket == null); // wait for valid socket 
     socket = parent.socket;
     dis =    socket.DIStream();

     CLoader = new NetworkClassLoader
                 (parent.host,parent.port);

     //------------------------------------
     try
     {
       while(dis.available()==0);
     }
     catch( java.io.IOException e )
       { System.out.println("IOExc: in while")   ;}

     // Reading starts once bytes are waiting. If available throws, the error is printed and the
     // read is attempted anyway.
     String className = socket.receive();
     System.out.println("Received class name :"+className);

     Class clref=null;
     try 
     {
	     clref = CLoader.loadClass(className);
     }
     catch(java.lang.ClassNotFoundException e)
       {System.out.println("ClassNotFoundException :"+className); return;}
         
     Window wnd=null;

     try 
     {
          // The class needs an accessible no-argument constructor and must be a Frame. On either
          // caught failure wnd stays null and nothing is shown.
          wnd = (Frame)clref.newInstance();
     }
     catch(java.lang.IllegalAccessException e)
          {System.out.println("IllegalAccessException :"+className+": "+e);}
     catch(java.lang.InstantiationException e)
          {System.out.println("InstantiationException :"+className+": "+e);}

     if (wnd == null) return;
     wnd.pack();
     wnd.show(); 
   }
}
