/*
 * Shows upload progress for a MonitorProgress source, one transfer after another. Each round waits
 * for the source to connect, waits for the first bytes on its socket, puts a fresh
 * FileLoadProgress into a reused frame, then waits until the source marks the transfer completed.
 */
package EDU.zallelix.npac.frontend;

import javax.swing.JFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import webflow.appletsocket.ClientSocket;

class startThread extends Thread
{
   MonitorProgress source;
   ClientSocket conn;

   public startThread(MonitorProgress s)
   {
     source  = s;
     conn = source.socket;
   }

   public void run()
   {
     JFrame wnd;
     wnd = new JFrame("Loading URL file to Applet Server");
     while (true)
      {
       // Reset first, so a completed flag left by the previous transfer does not end this round's
       // wait at once.
       source.completed = false;
       waitUntilSocketReady();
       waitProgressMonitorStart(); // wait for first message
       FileLoadProgress progress = new FileLoadProgress(source,wnd);
      wnd.getContentPane().removeAll();   // the last transfer's counter
      wnd.getContentPane().add(progress);
      // Added only once across rounds; closing the frame exits the whole program.
      if (wnd.getWindowListeners().length == 0) wnd.addWindowListener(new WindowAdapter() 
         {
	   public void windowClosing(WindowEvent e) 
	        {System.exit(0);}

          });
	waitCompleted();
      }

   }

   /**
    * Each of the three waits polls its flag or the socket every 100 ms on this thread's monitor.
    * Interrupts are printed and polling goes on.
    */
   public synchronized void waitCompleted(){
     while(!source.completed){
     try { wait(100);} catch(InterruptedException e){
       System.out.println("Intrrupted exc :"+e);}
  }}

  public synchronized void waitUntilSocketReady(){
     while(!source.connected)
     {
        try { wait(100);} catch(InterruptedException e){
       System.out.println("Intrrupted exc :"+e);}
       System.out.println("Waiting socket ");
     }
    System.out.println("Has Valid socket");
  }

  public synchronized void waitProgressMonitorStart()
  {
    try {
        while( source.socket.DIStream().available() <= 0)
         {
           try { wait(100);} catch(InterruptedException e)
            {System.out.println("Intrrupted exc :"+e);}
         }
       }
   catch(IOException e){System.out.println("IOE during recv .."+e);}

   System.out.println("I GOT INITIAL value !!!");
  }

}
