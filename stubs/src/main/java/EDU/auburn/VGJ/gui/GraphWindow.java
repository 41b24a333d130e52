/*
 * Stand-in for the VGJ graph editor's window (outside code). Where the real editor places a module
 * node, this one takes a typed module name, looks its code up in FEHash (unknown: 0) and adds it to
 * the CPanel as module 1, 2, ... on the module host modules.example; Clean empties the CPanel and
 * starts the count again.
 */
package EDU.auburn.VGJ.gui;

import EDU.auburn.VGJ.VGJ;
import EDU.zallelix.npac.frontend.CPanel;
import EDU.zallelix.npac.frontend.FEHash;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GraphWindow extends JFrame implements ActionListener {
    public String hostName;
    public VGJ applet;
    public CPanel cpanel;
    public JTextField moduleName = new JTextField(16);
    FEHash modules = new FEHash();
    int count = 0;

    public GraphWindow(VGJ applet) {
	super("VGJ graph window");
	this.applet = applet;
	cpanel = new CPanel(this, 20);
	JPanel bar = new JPanel();
	bar.add(new JLabel("module"));
	bar.add(moduleName);
	JButton add = new JButton("Add");
	JButton clean = new JButton("Clean");
	bar.add(add);
	bar.add(clean);
	moduleName.addActionListener(this);
	add.addActionListener(this);
	clean.addActionListener(this);
	getContentPane().add("North", bar);
	getContentPane().add("Center", cpanel);
	setSize(600, 700);
	setVisible(true);
    }

    public void actionPerformed(ActionEvent ev) {
	if (ev.getActionCommand().equals("Clean")) {
	    cpanel.clean();
	    count = 0;
	    return;
	}
	String name = moduleName.getText().trim();
	Integer code = (Integer) modules.ModuleNames.get(name);
	count++;
	cpanel.addNewModule(count, code == null ? 0 : code.intValue(), name, "modules.example");
	validate();
    }
}
