/*
 * Minimal card whose only content is a centred title label, with no behaviour of its own.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Label;

public class controls8 extends controls {

  controls8(String name, int cno, GraphWindow GWindow) {
    super(name,cno,GWindow);
// Put some controls in
// Title
    add(new Label("Cerius2", Label.CENTER));
  }
}
