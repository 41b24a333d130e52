/*
 * Shows the selected indices of a list selection model as comma-separated text in a label, and
 * updates only once a change has finished adjusting.
 */
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectionDebugger implements ListSelectionListener{

    JLabel debugger;
    ListSelectionModel model;

    public SelectionDebugger(JLabel label,ListSelectionModel model)
    {
	debugger=label;
	this.model=model;
    }

    /**
     * Scans min through max inclusive and keeps the selected indices in ascending order; for
     * example, min 2 and max 5 with 2 and 4 selected give [2, 4].
     */
    protected int[] getSelectedIndices(int min,int max)
    {
	// A min or max of -1 means the selection is empty.
	if(min==-1 || max==-1)return new int[0];
	int []temp=new int[max-min+1];
	int count=0;
	for(int i=min;i<=max;i++)
	{
	    if(model.isSelectedIndex(i))
	    {
		temp[count++]=i;
	    }
	}
	int []result=new int[count];
	System.arraycopy(temp,0,result,0,count);
	return result;
    }

    public void valueChanged(ListSelectionEvent ev)
    {
	// Events sent while the selection is still adjusting, such as during a drag, are skipped, so
	// the label shows only the final state.
	if(ev.getValueIsAdjusting()){return;}
	StringBuffer text=new StringBuffer();
	int[] indices=getSelectedIndices(model.getMinSelectionIndex(),
					 model.getMaxSelectionIndex());
	if(indices.length==0)
	{
	    text.append("none");
	}
	else
	{
	    
	    // Every index except the last is followed by ", ", so [2, 4] becomes "2, 4".
	    for(int i=0;i<indices.length-1;i++)
	    {
		text.append(indices[i]);
		text.append(", ");
	    }
	    text.append(indices[indices.length-1]);
	}
	debugger.setText(text.toString());
    }
    
}
