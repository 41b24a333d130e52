/*
 * Panel that only shows a fixed label for module 15.
 */
package EDU.zallelix.npac.frontend;

import java.awt.Label;

public class controls15 extends controls
{
    controls15(String name, int port)
    {
        super();
        add(new Label("module 15 controls"));
    }
}
