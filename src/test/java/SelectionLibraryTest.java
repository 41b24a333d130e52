/*
 * Checks three table selection toggles and a selection listener. Each toggle flips one JTable
 * mode. The listener ignores events sent while the model is adjusting, then shows the selected
 * indices, or "none" once the selection is cleared.
 */
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.*;

public class SelectionLibraryTest {
    @Test public void togglesFlipTheTablesSelectionModes() {
	JTable table = new JTable(3, 3);
	boolean rows = table.getRowSelectionAllowed(), columns = table.getColumnSelectionAllowed();
	new RowSelectionToggle(table).actionPerformed(null);
	assertEquals(!rows, table.getRowSelectionAllowed());
	new ColumnSelectionToggle(table).actionPerformed(null);
	assertEquals(!columns, table.getColumnSelectionAllowed());
	boolean cells = table.getCellSelectionEnabled();
	CellSelectionToggle toggle = new CellSelectionToggle(table);
	toggle.actionPerformed(null);
	assertEquals(!cells, table.getCellSelectionEnabled());
	// Using the same toggle a second time restores the starting mode, so it flips whatever the
	// current state is.
	toggle.actionPerformed(null);
	assertEquals(cells, table.getCellSelectionEnabled());
    }

    @Test public void debuggerShowsTheSelectionOnceSettled() {
	DefaultListSelectionModel model = new DefaultListSelectionModel();
	JLabel label = new JLabel("start");
	model.addListSelectionListener(new SelectionDebugger(label, model));
	model.setValueIsAdjusting(true);
	model.addSelectionInterval(2, 2);
	model.addSelectionInterval(4, 4);
	// The label stays "start" while adjusting, even after two selections.
	assertEquals("start", label.getText());
	model.setValueIsAdjusting(false);
	assertEquals("2, 4", label.getText());
	model.clearSelection();
	assertEquals("none", label.getText());
    }
}
