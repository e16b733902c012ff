package Bean;

/**
 * Properties of a language (country and encoding of its translation file).
 */
public class CL_BeanLanguage {

	// VARIABLES PRIVEES
	private String m_sCountry;
	private String m_sEncoding;

	// ACCESSEURS
	public String getCountry(){
		return m_sCountry;
	}

	public String getEncoding(){
		return m_sEncoding;
	}

	// MUTATEURS
	public void setCountry(String _value){
		m_sCountry = _value;
	}

	public void setEncoding(String _value){
		m_sEncoding = _value;
	}
}
