package Bean;

/**
 * Properties of a button (ID, path and sidebar ID), sortable by path.
 */
public class CL_BeanButton implements Comparable<Object>{

	// VARIABLES PRIVEES
	private String m_sID;
	private String m_sPath;
	private String m_sBarID;
	
	/**
	 * Constructor of CL_BeanButton object.
	 * Constructor 1.
	 */
	public CL_BeanButton(){
		m_sID = null;
		m_sPath = null;
		m_sBarID = null;
	}
	
	/**
	 * Constructor of CL_BeanButton object.
	 * Constructor 2.
	 */
	public CL_BeanButton(String _sPath){
		m_sPath = _sPath;
		// Constructor 1 leaves the sidebar ID null, whereas this one links the button to sidebar
		// "0". The button ID stays null.
		m_sBarID = "0";
	}

	// ACCESSEURS
	/**
	 * Return the identifier (ID) associated with the button
	 * @return String ID.
	 */
	public String getID(){
		return m_sID;
	}

	/**
	 * Return the path of the button
	 * @return String Path.
	 */
	public String getPath(){
		return m_sPath;
	}
	
	/**
	 * Return the identifier (ID) associated with the sidebar
	 * @return String ID.
	 */
	public String getBarID(){
		return m_sBarID;
	}

	// MUTATEURS
	/**
	 * Modify the identifier (ID) associated with the button
	 * @param String _value.
	 */
	public void setID(String _value){
		m_sID = _value;
	}

	/**
	 * Modify the path of the button
	 * @param String _value.
	 */
	public void setPath(String _value){
		m_sPath = _value;
	}
	
	/**
	 * Modify the identifier (ID) associated with the sidebar
	 * @param String _value.
	 */
	public void setBarID(String _value){
		m_sBarID = _value;
	}

	@Override
	public int compareTo(Object _o) {
		// Orders by path, case-sensitively; throws when either path is null or the argument is not
		// a CL_BeanButton.
		return m_sPath.compareTo(((CL_BeanButton)_o).getPath());
	}
}
