/*
 * Integer ids for named bindable properties. The 21 constants use each value from 0 to 20 exactly
 * once, with _all as 0. Code refers to a property through its constant, so the names dataModel and
 * datamodel, which differ only in case, are two separate ids, 2 and 6.
 */
package com.talbevel.app.uilib;

public class BR {
  public static final int _all = 0;

  public static final int dataModel = 2;

  public static final int UserData = 5;

  public static final int datamodel = 6;

  public static final int datamodelcontent = 13;

  public static final int handler = 3;

  public static final int header = 18;

  public static final int isLoading = 15;

  public static final int kidsListModel = 12;

  public static final int loginViewModel = 20;

  public static final int talbevelActivityDescriptionViewModel = 11;

  public static final int talbevelHomeWorkViewModel = 10;

  public static final int talbevelTabActivityViewModel = 16;

  public static final int talbevelTabHomeWorkViewModel = 17;

  public static final int parentViewModel = 7;

  public static final int result = 14;

  public static final int resultviewmodel = 4;

  public static final int sampleviewmodel = 9;

  public static final int signViewModel = 19;

  public static final int student = 1;

  public static final int universityListModel = 8;
}
