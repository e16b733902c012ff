package Bean;

/**
 * 
 * CL_BeanFile
 *
 * <P><B>Description : </B><BR>Class that describes the properties of a file (name and path).
 * These properties are declared as private with the corresponding accessors.
 * A second constructor enables the association with a name and a path.
 * The Files are sortable depending on their name because the comparator <br>Comparable</br> is implemented.
 */
public class CL_BeanFile implements Comparable<Object>{

	// VARIABLES PRIVEES	
	private String m_sName;
	private String m_sPath;

	/**
	 * Constructor of CL_BeanFile object
	 * Constructor 1.
	 */
	public CL_BeanFile(){
		m_sName = null;
		m_sPath = null;
	}
	
	/**
	 * Constructor of CL_BeanFile object
	 * Constructor 2.
	 */
	public CL_BeanFile(String _sPath, String _sName){
		// Path comes first, then name, the reverse of the field order.
		m_sPath = _sPath;
		m_sName = _sName;
	}

	// ACCESSEURS
	/**
	 * Return the name of the file
	 * @return String Name.
	 */
	public String getName(){
		return m_sName;
	}

	/**
	 * Return the path of the file
	 * @return String Path.
	 */
	public String getPath(){
		return m_sPath;
	}

	// MUTATEURS
	/**
	 * Modify the name of the file
	 * @param String _value.
	 */
	public void setName(String _value){
		m_sName = _value;
	}
	
	/**
	 * Modify the path of the file
	 * @param String _value.
	 */
	public void setPath(String _value){
		m_sPath = _value;
	}

	/**
	 * Comparison between 2 Object files
	 * @param Object _o bean file
	 */
	@Override
	public int compareTo(Object _o) {
		// Both names are upper-cased so the order ignores case, e.g. "abc" sorts before "Bcd".
		// Upper-casing uses the default locale, and a null name on either side throws.
		return m_sName.toUpperCase().compareTo(((CL_BeanFile)_o).getName().toUpperCase());
	}
}
