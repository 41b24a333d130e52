/*
 * Example of the table-selection listeners: three buttons flip the table's row, column and cell
 * selection, and the label below shows the selected rows through SelectionDebugger.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class SelectionExample
{
    /**
     * An 8-row, 4-column table of empty cells; the debugger listens on the table's row selection
     * model only.
     */
    public static void main(String[] args)
    {
	JTable table = new JTable(8, 4);
	JLabel selected = new JLabel("none");
	// The label and the same selection model go to the debugger, which writes the selected rows
	// into the label.
	table.getSelectionModel().addListSelectionListener(
	    new SelectionDebugger(selected, table.getSelectionModel()));
	JPanel buttons = new JPanel(new GridLayout(1, 3));
	JButton rows = new JButton("Rows");
	rows.addActionListener(new RowSelectionToggle(table));
	JButton columns = new JButton("Columns");
	columns.addActionListener(new ColumnSelectionToggle(table));
	JButton cells = new JButton("Cells");
	cells.addActionListener(new CellSelectionToggle(table));
	buttons.add(rows); buttons.add(columns); buttons.add(cells);
	JFrame frame = new JFrame("Selection example");
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	// The content pane uses BorderLayout, so these names place the buttons on top, the scrolled
	// table in the middle and the label at the bottom.
	frame.getContentPane().add("North", buttons);
	frame.getContentPane().add("Center", new JScrollPane(table));
	frame.getContentPane().add("South", selected);
	frame.pack();
	frame.setVisible(true);
    }
}
