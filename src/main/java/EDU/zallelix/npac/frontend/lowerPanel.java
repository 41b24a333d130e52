/*
 * Holds a card stack of control panels, one slot per card number. addcard builds the panel chosen
 * by a numeric code, starts it and adds it under a name. showContents switches the visible card,
 * and clean stops and drops every panel before emptying the stack.
 */
package EDU.zallelix.npac.frontend;

import EDU.auburn.VGJ.gui.GraphWindow;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class lowerPanel extends JPanel 
{
   CardLayout card = new CardLayout();
   /**
    * Indexed by card number, so addcard needs no between 0 and maxn-1.
    */
   controls[] modules;
   String[] mnames;
   int i, j;
   public int maxn;
   GraphWindow GWindow;
   private int port;

   lowerPanel(GraphWindow GW, int ncards)
   {
     maxn = ncards;
     GWindow = GW;
     this.setLayout(card);
     modules = new controls[maxn];
   }
    
   public void addcard(String name, int no, int choice, String host, String portStr)
   {
      System.out.println("addcard "+name+" as card no. "+no+" for controls "+choice);
      System.out.println("Server: "+host);
      try{
        // If the port text is not a number, the error is printed and port keeps its previous
        // value, which is 0 on the first call.
        port = Integer.parseInt(portStr);
      } catch (Exception e)
      {
        System.err.println(e);
      }
      // Codes 1 to 14 pick a panel type, each given host, port and the window, and codes 9 and 11
      // also receive the card number. Any other code gets an empty controls0 panel.
      switch(choice) {
       case 1:
         modules[no] = new controls1(host, port, this.GWindow);
       break;

       case 2:
         modules[no] = new EditFileCtr(host, port, this.GWindow, no);
       break;

       case 3:
         modules[no] = new FileBrowserCtr(host, port, this.GWindow, no);
       break;

       case 4:
         modules[no] = new SaveAsCtr(host, port, this.GWindow, no);
       break;

       case 5:
         modules[no] = new controls5(host, port, this.GWindow);
       break;

       case 6:
         modules[no] = new controls6(host, port, this.GWindow);
       break;

       case 7:
         modules[no] = new controls7(host, port, this.GWindow);
       break;

       case 8:
         modules[no] = new MonitorProgress(host, port, this.GWindow);
       break;

       case 9:				  
         modules[no] = new controls9(host, port, this.GWindow,no);
       break;

       case 10:
         modules[no] = new controls10(host, port, this.GWindow);
       break;

       case 11:				  
         modules[no] = new controls11(host, port, this.GWindow,no);
       break;

       case 12:
         modules[no] = new controls12(host, port, this.GWindow);
       break;

       case 13:
         modules[no] = new URLControl(host, port, this.GWindow);
       break;

       case 14:
         modules[no] = new controls14(host, port, this.GWindow);
       break;

       default:
         modules[no] = new controls0();
         System.out.println("card "+no+" with no controls");
       break;
      }
     
      // the lookup thread starts once the panel is built
      modules[no].start();
      System.out.println("card name is now "+name);
      // The name is the key that showContents(String) later uses to bring this card forward.
      this.add(name, modules[no]);
      System.out.println("end of card add ");
   }

   public void clean() {
     // Each panel is stopped before its slot is cleared. All components are then removed, so the
     // stack can be filled again through addcard.
     for(int i=0; i<maxn; i++) {
       if(modules[i] != null) { 
         System.err.println("stop module " +i);
	 modules[i].stop();
	 modules[i] = null;
	}
     }
     this.removeAll();
   }

   public void showContents()
   {
     System.out.println("ShowContents called...");
     // Brings forward the card that comes last in the container.
     card.last(this);
   } 
   
   public void showContents(String s)
   {
     System.out.println("ShowContents called..."+s);
     card.show(this, s);
   }

   /**
    * Only reports which slots hold a panel; panels are already started in addcard.
    */
   public void startModules() {
     for(int i=0; i< maxn; i++) {
      if(modules[i] != null)  {
         System.err.println("start module "+i);
      }
     }
   }

} // end lowerPanel
