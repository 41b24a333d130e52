/*
 * Panel holding one centered label with the given text, in JPanel's default flow layout.
 */
package EDU.zallelix.npac.Gateway;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class labelPanel extends JPanel {
    
   
    public labelPanel(String s){
    	JLabel label= new JLabel(s, JLabel.CENTER);
	add(label);

    }
}
