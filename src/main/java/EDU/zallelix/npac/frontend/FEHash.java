/*
 * Maps module name strings to integer codes in a public Hashtable that the constructor fills.
 * Several names share a code; "FileBrowser", "InputFile", "InputFile_terminator",
 * "InputFile_osprey7" and "OutputFile" all map to 3. A code therefore cannot be turned back into a
 * single name.
 */
package EDU.zallelix.npac.frontend;

import java.util.Hashtable;

public class FEHash 
  {
   /**
    * Keys are exact, case-sensitive strings; Hashtable.get returns null for any name not listed.
    */
   public Hashtable ModuleNames = new Hashtable();	
	
   public FEHash(){
		  
      ModuleNames.put( "USGSmap"	,new Integer(1) );
      ModuleNames.put( "EditFile",new Integer(2) );
      ModuleNames.put( "FileBrowser",new Integer(3) );
      ModuleNames.put( "SaveAs"	,new Integer(4) );	   
      ModuleNames.put( "FileName",new Integer(5) );	
      ModuleNames.put( "GetFile"	,new Integer(6) );	
      ModuleNames.put( "PutFile"	,new Integer(7) );		
      // Shares 7 with "PutFile"; each put uses a new key, so no entry overwrites another.
      ModuleNames.put( "newFTP"	,new Integer(7) );			
      ModuleNames.put( "GAUSSIAN",new Integer(9) );			
      ModuleNames.put( "PBS"	,new Integer(9) );				
      ModuleNames.put( "GAMESS"	,new Integer(10) );
      ModuleNames.put( "GAUS2PDB",new Integer(11) );	
      ModuleNames.put( "GLOBUS"	,new Integer(11) );		
      ModuleNames.put( "writeFile",new Integer(12) );
		   
      ModuleNames.put( "InputFile",new Integer(3) );
      ModuleNames.put( "InputFile_terminator",new Integer(3) );
      ModuleNames.put( "InputFile_osprey7",new Integer(3) );
      ModuleNames.put( "OutputFile",new Integer(3) );
      ModuleNames.put( "DisplayURL",new Integer(13) );
		    
      ModuleNames.put( "MapURL",new Integer(14) );	
      ModuleNames.put( "GetURLcontents", new Integer(8));
      ModuleNames.put( "Unzip", new Integer(14));
      ModuleNames.put( "WMS", new Integer(14));
      ModuleNames.put( "SendFile", new Integer(4));
      ModuleNames.put( "CUSC2D", new Integer(14));
          }
	  
 }
