/*
 * Builds one string naming every mounted file-system root, each followed by '|', so callers can
 * split it themselves.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

class RootLister {
	private static FileConnection fc = null;
	private static DataInputStream dis = null;
	private static DataOutputStream dos = null;

	public static String listRoots() {

		StringBuffer sb = new StringBuffer();

		try {
			//Enumeration of a list of exposed file systems
			Enumeration drives = FileSystemRegistry.listRoots();

			while (drives.hasMoreElements()) {
				String c = (String) drives.nextElement();
				// Roots "a/" and "b/" give "a/|b/|", with a trailing separator.
				sb.append(c).append('|');
			}

		} catch (Exception e) {
			// Any failure drops the roots gathered so far.
			return "";
		}

		return sb.toString();
	}

}
