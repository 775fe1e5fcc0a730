/*
 * Static string check that treats null, empty and whitespace-only input as empty.
 */
package cn.obvato.paush;

public class ExampleUtil {

	// null 或只有空白
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
