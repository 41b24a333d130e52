/*
 * Stand-in for the webflow.appletsocket library (outside code): a socket from a panel to its
 * back-end module. Texts go both ways as writeUTF/readUTF records; a module's numbers are read
 * straight from DIStream().
 */
package webflow.appletsocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class ClientSocket {
    Socket sock;
    DataInputStream in;
    DataOutputStream out;

    public ClientSocket(String host, int port) throws IOException {
	sock = new Socket(host, port);
	in = new DataInputStream(sock.getInputStream());
	out = new DataOutputStream(sock.getOutputStream());
    }

    public synchronized void send(String message) {
	try {
	    out.writeUTF(message);
	    out.flush();
	} catch (IOException e) {
	    System.err.println("ClientSocket send: "+e);
	}
    }

    public String receive() {
	try {
	    return in.readUTF();
	} catch (IOException e) {
	    System.err.println("ClientSocket receive: "+e);
	    return null;
	}
    }

    public DataInputStream DIStream() {
	return in;
    }

    public void stop() {
	try {
	    sock.close();
	} catch (IOException e) {
	    System.err.println("ClientSocket stop: "+e);
	}
    }
}
