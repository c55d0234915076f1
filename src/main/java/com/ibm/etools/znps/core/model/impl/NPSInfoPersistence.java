/*
 * Saves and reloads the NPSInfo table as npsinfo.properties in the plugin's state location, so
 * NPSCorePlugin.getDefault() must already have been set by start. I/O errors are logged rather
 * than thrown, and load then returns a table holding whatever was read before the error.
 */
package com.ibm.etools.znps.core.model.impl;

import com.ibm.etools.znps.core.NPSCorePlugin;
import com.ibm.etools.znps.core.model.INPSInfo;
import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

public class NPSInfoPersistence {

	private static final String FILENAME = "npsinfo.properties"; //$NON-NLS-1$

	
	public static void store(INPSInfo npsInfo) {
		
		IPath stateLocation = NPSCorePlugin.getDefault().getStateLocation();

		File file = stateLocation.append(FILENAME).toFile();
		// The old file is deleted before a fresh stream writes the whole table.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream outStream = null;
		try {
			// The cast requires npsInfo to be an NPSInfo, since only that Properties subclass
			// provides store.
			outStream = new FileOutputStream(file);
			((NPSInfo)npsInfo).store(outStream, null);
		} catch (FileNotFoundException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.etools.zusage.core", e); //$NON-NLS-1$ 
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.etools.zusage.core", e); //$NON-NLS-1$ 
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					// nothing more to do on close failure
				}
			}
		}
	}

	public static INPSInfo load() {
		IPath stateLocation = NPSCorePlugin.getDefault().getStateLocation();
		File file = stateLocation.append(FILENAME).toFile();
		NPSInfo props = new NPSInfo();
		// With no file yet, a fresh NPSInfo is returned, so the token and times start empty.
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				props.load(inputStream);
			} catch (FileNotFoundException e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.etools.zusage.core", e); //$NON-NLS-1$ 
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.etools.zusage.core", e); //$NON-NLS-1$ 
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						// nothing more to do on close failure
					}
				}
			}
		}
		return props;
	}
}
