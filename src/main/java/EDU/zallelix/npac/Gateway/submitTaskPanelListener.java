/*
 * Listener a TaskPanel attaches to its buttons; it compares the action command with five labels.
 * The four labels other than "select task" only print themselves, and an unknown command does
 * nothing.
 */
package EDU.zallelix.npac.Gateway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends TaskPanel button commands by label; only "select task" changes the view, by showing
 * "card2".
 */
final class submitTaskPanelListener implements ActionListener {

    /**
     * Kept so the listener can switch the owner's cards.
     */
    private final TaskPanel owner;

    submitTaskPanelListener(TaskPanel owner) {
	
	this.owner= owner;
    }


    public void actionPerformed(ActionEvent event) {
	
	String command= event.getActionCommand();
	
	if(command.equals("select task")){
	    owner.showCard("card2");
	}
	
	if(command.equals("edit task")){
	    System.out.println("edit task");
	}

	if(command.equals("submit task")){
	    System.out.println("submit task");
	}

	if(command.equals("abort task")){
	    System.out.println("abort task");
	}

	if(command.equals("show progress")){
	    System.out.println("show progress");
	}
    }
}
