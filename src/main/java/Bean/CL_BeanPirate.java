package Bean;

/**
 * A user listed as a pirate.
 */
public class CL_BeanPirate {

	// VARIABLES PRIVEES
	private String m_sUser;

	// ACCESSEURS
	public String getUser(){
		return m_sUser;
	}

	// MUTATEURS
	public void setUser(String _value){
		m_sUser = _value;
	}
}
