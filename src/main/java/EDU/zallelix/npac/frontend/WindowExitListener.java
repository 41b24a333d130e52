package EDU.zallelix.npac.frontend;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Event handler classes

// This handles closing the main window by exiting.
final class  WindowExitListener extends WindowAdapter
{
    public void windowClosing(WindowEvent e)
    {
        System.exit(0);
    }
}
