package com.talbevel.app.util.browse;

import java.util.Locale;

/**
 * One row of the file chooser: a name, a description ("Folder", "Parent Directory" or the file
 * size) and the full path. Rows sort by name, ignoring case.
 */
public class Option implements Comparable<Option> {

	private String name;
	private String data;
	private String path;

	public Option(String name, String data, String path) {
		this.name = name;
		this.data = data;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getPath() {
		return path;
	}

	@Override
	public int compareTo(Option o) {
		return this.name.toLowerCase(Locale.getDefault()).compareTo(o.getName().toLowerCase(Locale.getDefault()));
	}
}
