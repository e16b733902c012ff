package Bean;

/**
 * Properties of a parameter (name and value).
 */
public class CL_BeanParameter {

	// VARIABLES PRIVEES
	private String m_sName;
	private String m_sValue;

	// ACCESSEURS
	public String getName(){
		return m_sName;
	}

	public String getValue(){
		return m_sValue;
	}

	// MUTATEURS
	public void setName(String _value){
		m_sName = _value;
	}

	public void setValue(String _value){
		m_sValue = _value;
	}
}
