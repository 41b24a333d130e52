/*
 * Base panel for module control widgets: the constructor hands connecting to a connector thread,
 * ConnectIt stores the resulting socket, and subclasses send commands through setValue. run and
 * update_value are empty hooks that subclasses may override.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Panel;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import webflow.appletsocket.ClientSocket;

//
// creates the input/output panel etc
//  to control running of QuadSolve modules
// 
public class controls extends Panel implements Runnable{

    private Thread runner;

   String host;
    String remotehost;
    String localhost;
    int port;
    int serverPort;
    public boolean connected;
    DataInputStream dis;
    DataOutputStream dos;
    /**
     * volatile because ConnectIt writes it on the connector thread while setValue reads it on the
     * caller's thread.
     */
    volatile ClientSocket socket;
  GraphWindow GWindow;


    controls(){
    }
    controls(String deviceHost,int SPORT,GraphWindow GW) {
        GWindow = GW;

        host = deviceHost;
        serverPort=SPORT;
        port=0;
        connected=false;
        remotehost = GW.hostName; // host name taken from the graph window
        // When the graph window names no host, the device host is asked directly; otherwise the
        // request goes through the remote host.
        if (remotehost == null) new connector(this, host);
        else new connector(this, host, remotehost);
    }

    // opens the module socket for the connector and sends it the request
    public void ConnectIt(String toHost, String request) {
        try {
            ClientSocket s = new ClientSocket(toHost, serverPort);
            s.send(request);
            dis = s.DIStream();
            // Set only after the request has been sent, so setValue never writes ahead of the GET
            // or RGT request.
            socket = s;
            connected = true;
            System.out.println("connected to "+toHost+":"+serverPort);
        } catch (java.io.IOException e) {
            System.err.println("ConnectIt failed: "+e);
        }
    }



    public void run() {
    }

    public void start() {
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }


    /**
     * Sends message as is; before a connection exists the message is logged and dropped.
     */
    public void setValue(String message) {
        System.out.println("setValue: "+message);
	if( socket !=null ){
	    socket.send(message);
	}
	else 
 	    System.err.println("setValue failed!!!! - no socket available");
    }


    public void stop() {
	if (runner != null) {
	    runner.stop();
	    runner = null;
	}
	System.out.println("about to stop the socket");
	if(socket !=null) socket.stop();
	System.out.println("the socket stopped");
    }


    public void update_value(String value) {
    }



}
