package Bean;

/**
 * 
 * CL_BeanBar
 *
 * <P><B>Description: </B><BR>Class that describes the properties of a sidebar (name, visibility, grouping, width and position).
 * These properties are private members with standard accessors.
 * A second constructor enables the association with a name.
 * The sidebars are sortable depending on their name because the <br>Comparable</br> Interface is implemented.
 */
public class CL_BeanBar implements Comparable<Object>{

	// VARIABLES PRIVEES	
	private String m_sID;
	private String m_sName;
	private boolean m_isVisible;
	private boolean m_isGroup;
	/**
	 * Width starts at 20 for both constructors; the name-only constructor relies on this
	 * initializer, while constructor 1 sets it again.
	 */
	private int m_iWidth = 20;
	private int m_iX;
	private int m_iY;
	
	/**
	 * Constructor of CL_BeanBar object.
	 * Constructor 1.
	 */
	public CL_BeanBar(){
		m_sID = null;
		m_sName = null;
		m_isVisible = false;
		m_isGroup = false;
		m_iWidth = 20;
		m_iX = 0;
		m_iY = 0;
	}

	/**
	 * Constructor of CL_BeanBar object.
	 * Constructor 2.
	 */
	public CL_BeanBar(String _sBarName){
		// Only the name is set here, so the ID stays null, both flags false and X and Y 0. Apart
		// from its name, a bar built this way matches constructor 1.
		m_sName = _sBarName;
	}

	// ACCESSEURS
	/**
	 * Return the identifier (ID) of the sidebar
	 * @return String ID.
	 */
	public String getID(){
		return m_sID;
	}

	/**
	 * Return the name of the sidebar
	 * @return String Name.
	 */
	public String getName(){
		return m_sName;
	}

	/**
	 * Return the visibility of the sidebar
	 * @return boolean Visible.
	 */
	public boolean isVisible(){
		return m_isVisible;
	}

	/**
	 * Return the grouping of the sidebar
	 * @return boolean Grouping.
	 */
	public boolean isGroup(){
		return m_isGroup;
	}
	

	/**
	 * Return the width of the sidebar
	 * @return int Width.
	 */
	public int getWidth(){
		return m_iWidth;
	}

	/**
	 * Return the X position of the sidebar
	 * @return int X.
	 */
	public int getX(){
		return m_iX;
	}

	/**
	 * Return the Y position of the sidebar
	 * @return int Y.
	 */
	public int getY(){
		return m_iY;
	}

	// MUTATEURS
	/**
	 * Modify the identifier (ID) of the sidebar
	 * @param String _value.
	 */
	public void setID(String _value){
		m_sID = _value;
	}

	/**
	 * Modify the name of the sidebar
	 * @param String _value.
	 */
	public void setName(String _value){
		m_sName = _value;
	}

	/**
	 * Modify the visibility of the sidebar
	 * @param boolean _value.
	 */
	public void setVisible(boolean _value){
		m_isVisible = _value;
	}

	/**
	 * Modify the grouping of the sidebar
	 * @param boolean _value.
	 */
	public void setGroup(boolean _value){
		m_isGroup = _value;
	}

	/**
	 * Modify the width of the sidebar
	 * @param int _value.
	 */
	public void setWidth(int _value){
		m_iWidth = _value;
	}

	/**
	 * Modify the X position of the sidebar
	 * @param int _value.
	 */
	public void setX(int _value){
		m_iX = _value;
	}

	/**
	 * Modify the Y position of the sidebar
	 * @param int _value.
	 */
	public void setY(int _value){
		m_iY = _value;
	}

	/**
	 * Comparison between 2 object sidebar
	 * @param Object _o sidebar
	 */
	@Override
	public int compareTo(Object _o) {
		// Orders by name, case-sensitively. Throws ClassCastException when the argument is not a
		// CL_BeanBar, and NullPointerException when either name is null, as after constructor 1
		// without setName.
		return m_sName.compareTo(((CL_BeanBar)_o).getName());
	}
}
