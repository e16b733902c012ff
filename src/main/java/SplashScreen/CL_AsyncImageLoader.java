package SplashScreen;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * Loads the splash image apart from the start, then sizes the splash on it and repaints it.
 */
public class CL_AsyncImageLoader extends Thread {

	private CL_SplashScreen m_splash = null;
	private String m_sPath = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _sPath) {
		m_splash = _splash;
		m_sPath = _sPath;
	}

	public void run() {
		try {
			CL_SplashScreen.splashImage = ImageIO.read(new File(m_sPath));
			CL_SplashScreen.imageLoaded = CL_SplashScreen.splashImage != null;
			if (CL_SplashScreen.imageLoaded) {
				m_splash.positionAtCenter(CL_SplashScreen.splashImage.getWidth(null), CL_SplashScreen.splashImage.getHeight(null));
				m_splash.repaint();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
