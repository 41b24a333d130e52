/*
 * Each time the listener fires, it reads the table's row-selection flag and sets the opposite, so
 * repeated events alternate it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

final class RowSelectionToggle implements ActionListener
{
    private final JTable table;

    RowSelectionToggle(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // There is no stored state: the table's current flag drives every flip.
        table.setRowSelectionAllowed(!table.getRowSelectionAllowed());
    }
}
