package EDU.zallelix.npac.frontend;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.net.Socket;

/*
   The job of this class is to establish a
   socket connection to the given port 
   on the given host and

   provide methods for sending and
   receiving requests to/from the
   WebFlow EngineServer

*/

class  commProxy {

  Socket socket;
  ObjectInputStream dis;
  ObjectOutputStream dos;

  public commProxy( String host)
  {
    final int port =5505;
    // open socket
    try {
        socket = new Socket(host, port);
        dis = new ObjectInputStream(
               socket.getInputStream());
        dos = new ObjectOutputStream(
               socket.getOutputStream());
         }// try
       catch (IOException e) {
          System.out.println("IOException in commProxy Init "+e);
         }
       System.out.println("initialized commProxy !!!");
   }

  public Object receive()
   {
    Object inData = null;
    try {
        inData = dis.readObject();
        }
    catch (OptionalDataException e) {
        System.out.println("recvWFEMessage "+e);
        }
    catch (ClassNotFoundException e) {
        System.out.println("recvWFEMessage "+e);
        }
    catch (IOException e) {
        System.out.println("recvWFEMessage "+e);
        }
    return inData;
  } //end of recv Message

  public void send(Object row)
   {
     System.out.println("Outgoing String:"+row);
     try {
           dos.writeObject(row);
           dos.flush();
       }//try1
    catch(OptionalDataException e) {
          System.out.println("sendWFECommand "+e);
           }
    catch(IOException e) {
          System.out.println("sendWFECommand "+e);
           }
    }//end of send Message

  }//end of class commProxy
