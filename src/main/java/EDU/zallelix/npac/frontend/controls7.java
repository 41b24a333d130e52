/*
 * Builds a cyan card for sending a file's directory, name and remote host. Each of the three text
 * fields, on Enter, passes its text to setValue behind a four-letter tag, and the latest text is
 * also kept in message.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class controls7 extends controls {
  String message;
  controls7(String name, int cno, GraphWindow GWindow) {
    super(name,cno,GWindow);
    setLayout(new GridLayout(10,1));
    setBackground(Color.cyan);
    // Put some controls in
    // Title
    add(new Label("controls 7", Label.CENTER));
    Label label = new Label(" ");
    Label lb1 = new Label("Put File", Label.CENTER);
    lb1.setFont(new Font("Serif", Font.BOLD,14));
    add(lb1);
    add(label);
    add(new Label("directory", Label.CENTER));
    TextField txf = new TextField(10);
    // Enter in this field sends FDIR plus the text, so the default gives FDIR/tmp/. The filled-in
    // default itself is sent only once Enter is pressed.
    ActionListener actf = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	TextField tx = (TextField)evt.getSource();
        message = tx.getText();
        setValue("FDIR"+message);
      }
    };
    txf.addActionListener(actf);
    txf.setText("/tmp/");
    add(txf);
    add(new Label(" "));
    add(new Label("filename", Label.CENTER));
    TextField txf1 = new TextField(10);
    // Tagged FILE, so the default would send FILEWFtemp.txt.
    ActionListener actf1 = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
	TextField tx = (TextField)evt.getSource();
        message = tx.getText();
         setValue("FILE"+message);
      }
    };
    txf1.addActionListener(actf1);
    txf1.setText("WFtemp.txt");
    add(txf1);
    add(new Label(" "));
    add(new Label("remote host", Label.CENTER));
    TextField host = new TextField(10);
    // Tagged HOST; the field starts empty, so pressing Enter straight away sends just HOST.
    ActionListener acth = new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
	TextField tx = (TextField)evt.getSource();
        message = tx.getText();
        setValue("HOST"+message);
      }
    };
    host.addActionListener(acth);
    host.setText("");
    add(host);
 }
  public void run() {
  }
}
