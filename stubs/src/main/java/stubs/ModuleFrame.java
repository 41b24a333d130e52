/*
 * Stand-in for a back-end module's display class (outside code): the engine server serves its bytes
 * when a DisplayURL module names it, and the front end shows it.
 */
package stubs;

import java.awt.Frame;
import java.awt.Label;

public class ModuleFrame extends Frame {
    public ModuleFrame() {
	super("ModuleFrame");
	add(new Label("class served by the engine server: "+getClass().getClassLoader().getClass().getSimpleName()));
    }
}
