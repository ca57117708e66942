package br.com.zenronor.dfe.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

  /**
   * INIFile is the class for reading and writing INI-Files.
   */
  public class INIFile {
	  private String filename = null;
	  private Map<String,String> newPairMap = null;
      // Section -> name-value pairs
      private Map<String,Map<String,String>> sectionMap = null;

    public INIFile(File file) {
      filename    = file.getAbsolutePath();
      sectionMap = new HashMap<String,Map<String,String>>();
    }

    public INIFile(String filename) {
      this.filename    = filename;
      sectionMap = new HashMap<String,Map<String,String>>();
    }

    public  String getProperty(String section, String name) {
      return getProperty(section, name, null);
    }

    /**
     * The default is returned both when the section and when the name is absent.
     */
    public  String getProperty(String section, String name, String defaultValue) {
      Map<String,String> hMap = sectionMap.get(section);

      if(hMap==null)
        return defaultValue;

      String value = hMap.get(name);
      if(value==null)
        value = defaultValue;
      return value;
    }
    public  void loadSection() throws IOException {
      BufferedReader fs = null;
      try {
        String name = null, value = null, line = null, section = null;
        Map<String,String> map = null;
        fs = new BufferedReader(new FileReader(filename));
        while((line = fs.readLine())!= null) {
          // comment -> ignore
    		if(line.trim().startsWith(";"))
    			continue;
          // blank line -> ignore
    		if(line.trim().length()==0)
    			continue;
          if(line.trim().startsWith("[")) {
        	  if(line.trim().length() > 0) {
          		  // A section is stored only when its map holds at least one pair, so an empty
          		  // section never appears and a repeated header replaces the earlier pairs.
          		  if(map != null && map.size() != 0)
          			  sectionMap.put(section, map);
        		  line = line.trim();
        		  // Drops the first and last characters, so "[geral]" gives section "geral", even
        		  // when the closing bracket is missing.
        		  section = line.substring(1,line.length()-1);
        		  map = new HashMap<String,String>();
         	  }
        	  continue;
          }
          name = null; value = null; line = line.trim();
		  // Only the first '=' splits name from value, so "a=b=c" gives name "a" and value "b=c".
		  if(line.indexOf("=") > -1) {
			  name = line.substring(0,line.indexOf("=")).trim();
			  value = line.substring(line.indexOf("=")+1,line.length()).trim();
		  } else {
			  // A line without '=' becomes a name with an empty value.
			  name = line;
			  value = "";
		  }
		  // A pair before any section header makes the file invalid.
		  if(map == null)
			  throw new IOException("Arquivo INI com conteúdo inválido.");
		  map.put(name, value);
        }
		// The last section has no following header to store it, so it is stored here.
		if(map != null && map.size() != 0)
			sectionMap.put(section, map); // l'ultima!
      } finally {
        if(fs != null)
         try {fs.close();} catch(Exception e){}
      }
    }
  /**
   * Prints the contents of the hashtable.
   */
  public void print() {
    Iterator<String> it = sectionMap.keySet().iterator();
    while(it.hasNext()) {
      String section = it.next();
      Map<String,String> map = sectionMap.get(section);
      Iterator<String> iter = map.keySet().iterator();
      while(iter.hasNext()) {
        String name = iter.next();
        String value = map.get(name);
        System.out.println(section+" : "+name+" : "+value);
      }
    }
  }

    /**
     * removes a key from a section.
     */
    public void removeProperty(String section, String name) {
      Map<String,String> hMap = sectionMap.get(section);
      // A missing section has nothing to remove.
      if(hMap != null)
        hMap.remove(name);
    }

  /**
   * Overwrites the whole file; section and key order follow the hash maps, not the order read, and
   * comments and empty sections are not written back.
   */
  public void saveSection() throws IOException {
    BufferedWriter fw = null;
    try {
      fw = new BufferedWriter(new FileWriter(filename));
      Iterator<String> it = sectionMap.keySet().iterator();
      while(it.hasNext()) {
        String section = it.next();
        fw.write("["+section+"]"); fw.newLine();
        Map<String,String> map = sectionMap.get(section);
        Iterator<String> iter = map.keySet().iterator();
        while(iter.hasNext()) {
          String name = iter.next();
          String value = map.get(name);
          // Pairs with a blank name are skipped on save.
          if(name!=null && name.trim().length()!=0) {
            fw.write(name+"="+value); fw.newLine();
          }
        }
      }
      // Closed here so a failed final flush reaches the caller; the close below is then a no-op.
      fw.close();
    } finally {
      if(fw != null)
        try {fw.close();} catch(Exception e){}
    }
  }

  /**
  * Set the attribute name in a section, if the section does not exists, it will be created otherwise
  * it will be update the attribute value.
  * @param section The section
  * @param name The attribute name
  * @param value The attribute value
  */
  public void setProperty(String section, String name, String value) {
    Map<String,String> hMap = sectionMap.get(section);
    if(hMap == null){
    	newPairMap = new HashMap<String,String>();
    	newPairMap.put(name,value);
    	sectionMap.put(section, newPairMap);
    }else{
    	hMap.put(name,value);
    }
  }
  }
