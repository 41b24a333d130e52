package EDU.zallelix.npac.frontend;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

	class NetworkClassLoader extends ClassLoader {
            commProxy proxy;

    public NetworkClassLoader (String host, int port) {
	super();

	proxy = new commProxy (host);
	setDocumentRootAtServer(host, port);
    }

    public Class loadClass( String name ) throws ClassNotFoundException{
	return loadClass( name, true);
    }

    public Class loadClass(String name, boolean resolve ) throws ClassNotFoundException{
	
	try{
		//Check whether this loader has already loaded the class
	    Class c = findLoadedClass(name);
	    // the Java platform's classes (java.*, javax.*) are the system's, not the server's
	    if (c == null && ClassLoader.getPlatformClassLoader().getResource(name.replace('.', '/')+".class") != null)
		c = findSystemClass(name);
	    if (c == null){
		
		/**
		 *Converts the class name to a relative pathname
		 *with a '.class' suffix
		 */
		
		String classname = name.replace ('.', File.separatorChar)+".class";
		proxy.send("GetClassBytes" + classname);
		byte[] data= (byte[])proxy.receive();

		// define the class from the bytes received from the server
		c = defineClass( name, data, 0, data.length);
	    }
	    if (resolve) resolveClass(c);
	    return c;
	}catch(Exception e){
	    throw new ClassNotFoundException(e.toString());	    
	}
    }
    
    public void setDocumentRootAtServer (String chost, int cport){
	
	String servletUrl = "";
	URL root = null;
	String sin = null;
	System.out.println("setDocumentRootAtServer:host"+chost+" Port:"+cport);
	try {
	    servletUrl = "http://"+chost+":"+cport+"/servlet/portservlet";
	    
	    root = new URL(servletUrl);
	    DataInputStream in = new DataInputStream (root.openStream());
	    while ((sin = in.readLine ()) != null) {
		System.out.println("sin :"+sin);
	    }
	    in.close();
	} catch (MalformedURLException e)   {
	    System.out.println("Malformed URL. Exception "+e+" raised!");
	} catch (IOException ex) {
	    System.out.println("IO exception occured. "+ex);
	}
    }
}
