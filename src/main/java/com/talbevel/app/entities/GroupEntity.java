package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.GroupListDTO;
import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the groups of a course from course_group.
 */
public class GroupEntity {

	private Context context;

	public GroupEntity(Context context) {
		this.context = context;
	}

	/*
	 * Groups of one course in name order; an empty list when the course has none.
	 */
	public List<GroupListDTO> getGroupList(String courseId) {
		List<GroupListDTO> groupList = new ArrayList<GroupListDTO>();
		ArrayList<ArrayList<String>> rows = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB(
				"course_group", new String[] { "id", "group_server_id", "group_name", "course_server_id" },
				"course_server_id = ?", new String[] { "" + courseId }, null, null, "group_name");
		for (int i = 0; i < rows.size(); i++) {
			GroupListDTO group = new GroupListDTO();
			group.setId(rows.get(i).get(0));
			group.setGroup_server_id(rows.get(i).get(1));
			group.setGroup_name(rows.get(i).get(2));
			group.setCourse_server_id(rows.get(i).get(3));
			groupList.add(group);
		}
		return groupList;
	}
}
