/*
 * Holds a logging entry point whose body does nothing, so every log call in the scanning code is
 * discarded.
 */
package app.scan.log;

public class Logger {
	/**
	 * Both arguments are ignored, but callers still build their message strings, such as the frame
	 * text joined in FrameAssembler, before this returns.
	 */
	public static void log(String tag, String msg) {
		// No-op.
	}
}
