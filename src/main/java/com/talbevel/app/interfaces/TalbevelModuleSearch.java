/*
 * Setup steps a module screen implements: bind views, load data, attach listeners, and map a
 * module name to a fragment name.
 */
package com.talbevel.app.interfaces;

import android.view.View;

public interface TalbevelModuleSearch {

	public void initView(View view);

	public void initData();

	public void setListenter();

	public String getSelectedFragmentName(String moduleName);

}
