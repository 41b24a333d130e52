/*
 * Opens a module connection off the caller's thread: each constructor starts a thread at once, and
 * run calls back into the controls object's ConnectIt.
 */
package EDU.zallelix.npac.frontend;

public class connector implements Runnable{
     controls controller;
     String localhost, host;
     private Thread runner;
     String remotehost;
     connector(controls cntrl,String hostName){
	 controller=cntrl;
	 host=hostName;
	 remotehost=null;
	 start();
	 }
     connector(controls cntrl,String hostName,String remotehostname){
         controller=cntrl;
         host=hostName;
         remotehost=remotehostname;
         System.err.println("connector: connect to a remote host");
         start();
      }
     public void run() 
     {
	 // With host h and remote host r, this asks r with RGTh; without a remote host it asks h with
	 // GET.
	 if(remotehost!=null) 
	     controller.ConnectIt(remotehost,"RGT"+host);
	 else 	
	     controller.ConnectIt(host,"GET");  
     }//run
     
     public void start() 
     {
	 if (runner == null) {
	     runner = new Thread(this);
	     runner.start();
	 }//if
     }//start
     
     public void stop()
      {
	  if (runner != null) 
	  {
	      runner.stop();
	      runner = null;
	  }//if	
      }//stop
     
	  
}//connector
