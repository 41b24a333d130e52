/*
 * Lets a user pick a map sheet by clicking on an index map and then pick a cell within that sheet,
 * reporting the choice to a controls1 parent. Images come from the applet's getImage at
 * host:port/usgs/, and each load blocks on the MediaTracker before paint draws it. The mapMode
 * field carries state between clicks. On the index map, a click chooses a sheet by ring and zone
 * and switches to mode 1. A later click inside the sheet sets mode 3, sends the cell to the parent
 * and outlines it. The "show US map" menu item returns to the index map.
 */
package EDU.zallelix.npac.frontend;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class usgsFrame extends Frame 
      implements Runnable,ActionListener,MouseListener {

   private Thread runner;

   TextArea text1;
   TextArea text2;
   Image usgsMap;
   URL usgsMapURL;
   Applet app;
   int mapMode;        // 0: map set
   		       // 1: select region
		       // 3: zoom in

   int currMap;
   
   int currX;   // left upper corner of a rectangle
   int currY;
   int currW;   // width
   int currH;   // height

   int idx1x;
   int idx1y;
   controls1 parent_controls;  // handle to call parent's method to setValue
			       // of parameters

   MediaTracker tracker;
   int mapID;

   int ridx;  // segment index n1 (nth R)
   
   /**
    * x0 and y0 are the point from which click distance is measured; the negative y0 puts it above
    * the frame's top edge.
    */
   private final int x0 = 418;
   String [] ringLetters;
   String mapServer;
   int y0;
   /**
    * dr is the step in doubled distance between rings, and r1 is the doubled radius of the
    * innermost ring.
    */
   int dr;
   int r1;  

   public usgsFrame (Applet app,controls1 parent_controls, String host, int port) {

      super("mapFrame");

      this.app = app;
      mapServer = host+":"+port;
      mapServer += "/usgs/";
      System.err.println("--> mapServer = "+mapServer);

      y0 = -970;
      dr = 145;
      r1 = 2200;


      this.parent_controls = parent_controls;

      tracker = new MediaTracker(this);

      resize (850,600);

      addMouseListener(this);

	  mapMode = 0;  // indicates that regular map is set
          currMap = 0;

      try {
	 usgsMapURL = new URL("http://"+mapServer+"indexm.gif");
      } catch (MalformedURLException e) { System.err.println(e); }


      mapID = 0;
      System.err.println("get map");
      usgsMap = this.app.getImage(usgsMapURL);
      if(usgsMap != null) { System.err.println("map found"); }
      else { System.err.println("map not found!!!! "); }

      tracker.addImage(usgsMap,mapID);
      // Blocks the constructor until the index image has loaded or failed; an interrupt just ends
      // the wait early.
      try { tracker.waitForID(mapID); }
           catch (InterruptedException e) {}


      ActionListener menuExit = new ActionListener()
        {
          public void actionPerformed (ActionEvent evt)
          {
                usgsFrame.this.dispose();
          }
        };

      ActionListener loadUSmap = new ActionListener()
    	{
      	  public void actionPerformed (ActionEvent evt)
		{
		    mapMode = 0;  // indicates that regular map is set
		    // A fresh mapID makes the tracker wait on the new index image under its own ID.
		    mapID++;
		    newMap("indexm.gif");
		}
        };

      MenuBar mbar = new MenuBar();
      Menu fileMenu = new Menu("File");

      MenuItem item1 = new MenuItem("Exit WebFlow session");
      item1.addActionListener(menuExit);
      fileMenu.add(item1);
      mbar.add(fileMenu);

      Menu mapMenu = new Menu("US map");

      MenuItem item2 = new MenuItem("show US map");
      item2.addActionListener(loadUSmap);
      mapMenu.add(item2);
      mbar.add(mapMenu);

      setMenuBar(mbar);

      // The ring index selects a letter here, so ring 0 maps to "m" and ring 6 to "g";
      // newMap(String,int) ignores indices of 7 or more.
      ringLetters = new String[7];
      ringLetters[0] = "m";
      ringLetters[1] = "l";
      ringLetters[2] = "k";
      ringLetters[3] = "j";
      ringLetters[4] = "i";
      ringLetters[5] = "h";
      ringLetters[6] = "g";

	  System.err.println("now show the frame");

      show();
      this.repaint();
      start();
   }


    public void actionPerformed(ActionEvent evt) {
    }



   public boolean handleEvent (Event evt) {
       return true;
   }

   public void mouseClicked (MouseEvent evt) {
      int x = evt.getX();
      int y = evt.getY();

      int rawR;

      if( mapMode == 0 ) {   // not zoomed

	      rawR = (int)Math.sqrt((float)((x0-x)*(x0-x) + (y0-y)*(y0-y)));

	      // For rawR 1200 the result is (2400 - 2200)/145 + 1 = 2, and for rawR 1100 it is 0 + 1 =
	      // 1; any rawR below 1100 is ring 0.
	      if ( (2*rawR) < r1 ) { ridx = 0; }
      	      else  { ridx = (2*rawR - r1)/dr + 1; }

	      System.err.println("raw r="+rawR+"; R index="+ridx);
	      System.err.println("coordinates: "+x+","+y);

	      // Each zone is the band between two sloped lines and gives a sheet code from "10" to
	      // "19". currMap packs ring and code, so ring 2 in zone 1 loads "nk10.gif" and stores
	      // 210. Most zones cap the ring first, while zones 5 and 8 rely on newMap's limit of 7.
	      if(y > -3.02564*x+241.5641 && y < -3.84146*x+576.5976) { System.err.println("Zone 1");
					     if(ridx<5) { newMap("10",ridx);
                                                          currMap = ridx*100 + 10; }
					     else { System.err.println("this map does not exist: "+ridx+",10"); } }
	      if(y > -3.84146*x+576.5976 && y < -5.10667*x+1121.187) { System.err.println("Zone 2");
						  if(ridx<5) { newMap("11",ridx);
                                                          currMap = ridx*100 + 11; }
				       		  else { System.err.println("this map does not exist: "+ridx+",11"); } }
	      if(y > -5.10667*x+1121.187 && y < -7.77778*x+2221.222) {   System.err.println("Zone 3");
						if(ridx<6) { newMap("12",ridx);
 						     currMap = ridx*100 + 12; }
					else { System.err.println("this map does not exist: "+ridx+",12"); } }
	      if(y > -7.77778*x+2221.222 && y < -15.25*x+5350.75) { System.err.println("Zone 4");
							if(ridx<6) { newMap("13",ridx);
 						    currMap = ridx*100 + 13; }
 					else { System.err.println("this map does not exist: "+ridx+",13"); } }
	      if(y > -15.25*x+5350.75 && y < -244*x+101807) { System.err.println("Zone 5");
				  newMap("14",ridx);
 				  currMap = ridx*100 + 14; }
	      if(y > -244*x+101807 && y > 16.53846*x-7945.62) { System.err.println("Zone 6");
						 if(ridx<6) { newMap("15",ridx); 
 				    currMap = ridx*100 + 15; }
					else { System.err.println("this map does not exist: "+ridx+",15"); } }
	      if(y < 16.53846*x-7945.62 && y > 8*x-4366) { System.err.println("Zone 7");
					           if(ridx<6) { newMap("16",ridx); 
 				     currMap = ridx*100 + 16; }
					else { System.err.println("this map does not exist: "+ridx+",16"); } }
	      if(y < 8*x-4366 && y > 5.259259*x-3225.37) { System.err.println("Zone 8");
					    newMap("17",ridx);
 						   currMap = ridx*100 + 17; }
	      if(y < 5.259259*x-3225.37 && y > 3.943662*x-2687.28) { System.err.println("Zone 9");

		      	   if(ridx==0 || ridx<5) { newMap("18",ridx); 
 						   currMap = ridx*100 + 18; }
					else { System.err.println("this map does not exist: "+ridx+",18"); } }
	    if(y < 3.943662*x-2687.28 && y > 3.029412*x-2274.79) { System.err.println("Zone 10");

		      	   if(ridx==0 || ridx<3) { newMap("19",ridx); 
 						   currMap = ridx*100 + 19; }
					else { System.err.println("this map does not exist: "+ridx+",19"); } }
         }
      else {

	 // Only clicks inside the 635 by 470 area near the image origin choose a cell; other clicks
	 // leave the mode unchanged.
	 if(x>15&&x<650 && y>55&&y<525) {

	    mapMode = 3;  // zoom in
            // Cells are 65 by 90 pixels, so a click at (200, 200) gives idx1x = 3 and idx1y =
            // 235/90 - 1 = 1.
            idx1x = x/65;        // region
            idx1y = (y+35)/90 - 1;  // region

	    // The parent receives the sheet, column and row as tagged strings such as "MAPI210",
	    // "MAPX3" and "MAPY1".
	    parent_controls.setValue("MAPI"+currMap);
	    parent_controls.setValue("MAPX"+idx1x);
	    parent_controls.setValue("MAPY"+idx1y);


	    System.err.println("You selected map: "+idx1x+","+idx1y);

	    currW = 65;
	    currH = 90;

	    // For cell (3, 1) the outline starts at (195, 145).
	    currX = idx1x*currW;
	    currY = idx1y*currH+55;
			   
	    this.repaint();

	  }
      }


   }   // end of mouseClicked

   public void mouseEntered (MouseEvent evt) {

   }
   public void mouseExited (MouseEvent evt) {

   }
   public void mousePressed (MouseEvent evt) {
   }
   public void mouseReleased (MouseEvent evt) {
   }




   /**
    * Loads an image file by its full name and returns to mode 0, so the next click again chooses a
    * sheet from the index map.
    */
   public void newMap (String mapname) {

      try {
	 usgsMapURL = new URL("http://"+mapServer+mapname);
      } catch (MalformedURLException e) { System.err.println(e); }

      usgsMap = this.app.getImage(usgsMapURL);
      tracker.addImage(usgsMap,mapID);
      try { tracker.waitForID(mapID); }
           catch (InterruptedException e) {}

      mapMode = 0;

      this.repaint();
   }

   /**
    * Builds the name "n" + ring letter + code + ".gif" and loads it under the current mapID,
    * setting mode 1 so the next click selects a cell.
    */
   public void newMap (String mapName, int idx) {

      String mapname; 

      if( idx < 7 ) {
        mapname = "n"+ringLetters[idx]+mapName+".gif";
      } else { return;  }

      System.err.println("--> "+mapname);

      try {
	 usgsMapURL = new URL("http://"+mapServer+mapname);
      } catch (MalformedURLException e) { System.err.println(e); }

      usgsMap = this.app.getImage(usgsMapURL);
      tracker.addImage(usgsMap,mapID);
      mapMode = 1;
      try { tracker.waitForID(mapID); }
           catch (InterruptedException e) {}

      if(usgsMap != null) { this.repaint(); }

   }

   public void paint (Graphics g) {
      // Every image is drawn with its top-left at (15, 55).
      g.drawImage(usgsMap,15,55,this);

      if(mapMode == 3) {

	 g.setColor(Color.red);
	 // Three nested rectangles, each inset by one pixel, give a three-pixel-thick red outline.
	 g.drawRect(currX,currY,currW,currH);  

	 g.drawRect(currX+1,currY+1,currW-2,currH-2);  
	 g.drawRect(currX+2,currY+2,currW-4,currH-4);  

	 // Restores black so that later drawing with this Graphics is not red.
	 g.setColor(Color.black);
	  
       }
   }

   public void run() {

   }

   public void start() {
      // A thread is created only when runner is null, so a second call to start does not create
      // another one.
      if (runner == null) {
	 runner = new Thread(this);
	 runner.start();
      }
   }

   public void stop() {
      // Acts only after start; clearing runner lets start create a new thread later.
      if (runner != null) {
	 runner.stop();
	 runner = null;
	 getGraphics().dispose();
      }
   }

}
