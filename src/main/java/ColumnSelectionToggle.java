/*
 * Each time the listener fires, it reads the table's column-selection flag and sets the opposite,
 * so repeated events alternate it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

final class ColumnSelectionToggle implements ActionListener
{
    private final JTable table;

    ColumnSelectionToggle(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // There is no stored state: the table's current flag drives every flip.
        table.setColumnSelectionAllowed(!table.getColumnSelectionAllowed());
    }
}
