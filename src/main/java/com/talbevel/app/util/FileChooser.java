/*
 * Activity that lets the user browse the file system from the root directory and returns the
 * chosen file's path. fill lists one directory with folders first and files after, each group
 * sorted, plus a ".." entry for the parent. Tapping a folder or ".." sets currentDir and refills
 * the same list, and tapping a file finishes the activity with the path in the "FileSelectedPath"
 * extra.
 */
package com.talbevel.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.browse.FileArrayAdapter;
import com.talbevel.app.util.browse.Option;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class FileChooser extends Activity  {

	private File currentDir;
	private FileArrayAdapter adapter;
	private Logger MLog;
	private ListView fileListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Set current directory name to / for Linux
		currentDir = new File(File.separator);

		setContentView(R.layout.talbevel_file_chooserlist);
		fileListView = (ListView) findViewById(R.id.listfile);
		// Browsing starts at the root directory; later folders are entered by calling fill again.
		fill(currentDir);
	}
	private void fill(File f){
		f.listFiles();
		this.setTitle("Current Dir: "+f.getName());

		List<Option>dir = new ArrayList<Option>();
		List<Option>fls = new ArrayList<Option>();
		try{
			/**
			 * The filter hides .rc, .sh and .java files
			 * */
			File[] Subfiles = f.listFiles(new FileExtensionFilter());
			// listFiles gives null when f cannot be listed, leaving only the ".." entry.
			if(Subfiles!=null && Subfiles.length > 0){
			for(File ff: Subfiles){
				if(ff.isDirectory()){
					dir.add(new Option(ff.getName(),"Folder",ff.getAbsolutePath()));
				}else{
					// Files without an extension, e.g. "README", are left out, while folders are
					// shown whatever their name.
					if(!FilenameUtils.getExtension(ff.getName()).equals("")){
						fls.add(new Option(ff.getName(),"File Size: "+ff.length(),ff.getAbsolutePath()));
					}
				}
			}
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
			e.printStackTrace();
		}
		// The order comes from Option's own comparison; folders are then placed before files.
		Collections.sort(dir);
		Collections.sort(fls);
		dir.addAll(fls);
		// ".." goes on top except in a folder named "sdcard" in any case; at the root getParent()
		// is null, so that entry has a null path and tapping it does nothing.
		if(!f.getName().equalsIgnoreCase("sdcard"))
			dir.add(0,new Option("..","Parent Directory",f.getParent()));
		adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view,dir);
		fileListView.setAdapter(adapter);
		// The click listener is set again on each fill, so it always works with the adapter just
		// built.
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
					fileListView.getSelectedItemPosition();
				System.out.println("postion my  "+position);
				Option o = adapter.getItem(position);
				// Matching uses the Option's data text, "Folder" or "Parent Directory", ignoring
				// case; any other entry is treated as a file.
				if (o != null && o.getData().equalsIgnoreCase("folder")|| o.getData().equalsIgnoreCase("parent directory")) {
					if(o.getPath()!=null) {
						currentDir = new File(o.getPath());
						fill(currentDir);
					}
				} else
					onFileClick(o);
			}
		});
	}
	// Used to select the file from the list
	private void onFileClick(Option o){
		System.out.println("folder name "+currentDir+o.getName());
	Intent intent = new Intent();
	// The path joins currentDir and the name, e.g. "/sdcard" and "a.txt" give "/sdcard/a.txt".
	intent.putExtra("FileSelectedPath",currentDir+"/"+o.getName());
		
	// Result code 0 equals Activity.RESULT_CANCELED, so callers must read the extra under that
	// code.
	setResult(0, intent);
	finish();
	}

	/**
	 * Hides names ending in .rc, .sh or .java; the check runs on every entry, so a folder with
	 * such a name is hidden too.
	 */
	class FileExtensionFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			//this is for blocking .rc, .sh and .java files.
			
			  Boolean accepted = true; //By True that means showing all files.
			                  
			if(name.endsWith(".rc")||name.endsWith(".sh")||name.endsWith(".java")){ //block files with these extensions
			       accepted=false;
			}
			                 
			return accepted;
			
			}


	}
}
