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
	String mystring1="No controls";
	String mystring2="defined";
	String mystring3="for";
	String mystring4="this module";
    	Label lab = new Label(" ");
	
		setLayout(new GridLayout(10, 1));


		add(lab);
		add(new Label(" "));
		add(new Label(" "));
		add(new Label(mystring1,Label.CENTER));
		add(new Label(mystring2,Label.CENTER));
		add(new Label(mystring3,Label.CENTER));
		add(new Label(mystring4,Label.CENTER));
		add(new Label(" "));
		add(new Label(" "));
		add(new Label(" "));
    }
}
