/*
 * Runs a command through a child process's standard input, optionally after a privilege line, then
 * waits for the process to exit. It appends any buffered output, or an exception message, to the
 * caller's builder. The return value is false only when an exception was caught.
 */
package org.android.agoo.process.shell;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ShellExecutor {
	public static boolean execute(String privilege,String shell, StringBuilder result) {
		boolean success = true;

		DataOutputStream dataOutputStream = null;
		DataInputStream dataInputStream = null;
		try {
			Process process = Runtime.getRuntime().exec("");
			dataInputStream = new DataInputStream(process.getInputStream());
			dataOutputStream = new DataOutputStream(process.getOutputStream());
			// privilege must not be null, since trim() is called on it; a blank value skips the
			// privilege line.
			if(!("").equals(privilege.trim())){
				dataOutputStream.writeBytes("" + privilege+"\n");
			}
			dataOutputStream.writeBytes(shell+" &\n");
			dataOutputStream.writeBytes("exit \n");
			dataOutputStream.flush();

			process.waitFor();

			byte[] outBytes = new byte[dataInputStream.available()];
			dataInputStream.read(outBytes);
			String outputString = new String(outBytes);
			if (outputString.length() != 0) {
				result.append(outputString);
			}
		} catch (Exception e) {
			success = false;
			result.append("Exception:" + e.getMessage());
		}

		return success;
	}
}
