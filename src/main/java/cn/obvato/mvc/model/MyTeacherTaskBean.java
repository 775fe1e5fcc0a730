/*
 * Declares a serializable type with no fields or methods, so its instances carry no data.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MyTeacherTaskBean implements Serializable {
}
