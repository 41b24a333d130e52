package EDU.zallelix.npac.frontend;

import java.awt.GridLayout;
import java.awt.Label;

//
// creates the input/output panel etc
//  to control running of QuadSolve modules
// 
public class controls0 extends controls {

    controls0() {
        // create panel
	
		setLayout(new GridLayout(10, 1));


		add(new Label(" "));
		add(new Label(" "));
		add(new Label(" "));
		add(new Label("No controls",Label.CENTER));
		add(new Label("defined",Label.CENTER));
		add(new Label("for",Label.CENTER));
		add(new Label("this module",Label.CENTER));
		add(new Label(" "));
		add(new Label(" "));
		add(new Label(" "));
    }
}
