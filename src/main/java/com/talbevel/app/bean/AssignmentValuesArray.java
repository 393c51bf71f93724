/*
 * Holds one private subtype string with no accessors; only reflection, as Gson uses, reaches it.
 */
package com.talbevel.app.bean;

public class AssignmentValuesArray {
    private String subtype;
}
